/*
 * Describes the network a report was sent over as an immutable Wire protobuf message: connection
 * type, a nested GeoInfo location and the carrier name. The nested Builder collects the three
 * values and build() hands them to the private constructor. equals and hashCode delegate into
 * GeoInfo's own methods for the location. NetworkType maps each connection kind to the number
 * written on the wire.
 */
package com.brarofen.satellite.log.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * 网络信息
 */
public final class NetworkInfo extends Message {

  public static final String DEFAULT_SERVICE_PROVIDER = "";
  /**
   * Unlike the string default, this one is WIFI with wire value 1; the constructor does not apply
   * it, so an unset network_type stays null.
   */
  public static final NetworkType DEFAULT_NETWORK_TYPE = NetworkType.WIFI;

  /**
   * 当前网络类型
   */
  @ProtoField(type = Message.Datatype.ENUM, tag = 1)
  public final NetworkType network_type;

  /**
   * 所处位置
   */
  @ProtoField(tag = 2)
  public final GeoInfo geo_info;

  /**
   * 所处运营商名称
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 3)
  public final String service_provider;

  private NetworkInfo(Builder builder) {
    super(builder);
    this.network_type = builder.network_type;
    this.geo_info = builder.geo_info;
    this.service_provider = builder.service_provider;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NetworkInfo)) return false;
    NetworkInfo other = (NetworkInfo) o;
    return equals(network_type, other.network_type)
        && equals(geo_info, other.geo_info)
        && equals(service_provider, other.service_provider);
  }

  /**
   * An enum's hashCode is identity based, so this value can differ between JVM runs for equal
   * content, though equal messages hash alike within one run. GeoInfo computes and caches its own
   * hash.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = network_type != null ? network_type.hashCode() : 0;
      result = result * 37 + (geo_info != null ? geo_info.hashCode() : 0);
      result = result * 37 + (service_provider != null ? service_provider.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<NetworkInfo> {

    public NetworkType network_type;
    public GeoInfo geo_info;
    public String service_provider;

    public Builder() {
    }

    /**
     * The GeoInfo reference is shared rather than copied; its fields are final, so the builder and
     * the message see the same location values.
     */
    public Builder(NetworkInfo message) {
      super(message);
      if (message == null) return;
      this.network_type = message.network_type;
      this.geo_info = message.geo_info;
      this.service_provider = message.service_provider;
    }

    /**
     * 当前网络类型
     */
    public final Builder network_type(NetworkType network_type) {
      this.network_type = network_type;
      return this;
    }

    /**
     * 所处位置
     */
    public final Builder geo_info(GeoInfo geo_info) {
      this.geo_info = geo_info;
      return this;
    }

    /**
     * 所处运营商名称
     */
    public final Builder service_provider(String service_provider) {
      this.service_provider = service_provider;
      return this;
    }

    @Override
    public final NetworkInfo build() {
      return new NetworkInfo(this);
    }
  }

  /**
   * getValue, not the ordinal, gives the wire number: WIFI has ordinal 0 but value 1, and no
   * constant uses 0.
   */
  public enum NetworkType
      implements ProtoEnum {
    /**
     * Wifi网络
     */
    WIFI(1),

    /**
     * 2G 网络
     */
    MOBILE_2G(2),

    /**
     * 3G 网络
     */
    MOBILE_3G(3),

    /**
     * 4G 网络
     */
    MOBILE_4G(4);

    private final int value;

    private NetworkType(int value) {
      this.value = value;
    }

    /**
     * Return the constant's value.
     */
    @Override
    public final int getValue() {
      return value;
    }
  }
}
