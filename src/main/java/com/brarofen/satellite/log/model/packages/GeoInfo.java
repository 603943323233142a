/*
 * Holds an IP address string and a location string as an immutable Wire protobuf message at tags 1
 * and 2. It is built through the nested Builder, and equals and hashCode cover both fields.
 */
package com.brarofen.satellite.log.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 地址信息
 */
public final class GeoInfo extends Message {

  public static final String DEFAULT_IP = "";
  public static final String DEFAULT_POI = "";

  /**
   * IP 地址
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 1)
  public final String ip;

  /**
   * 所处位置
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 2)
  public final String poi;

  private GeoInfo(Builder builder) {
    super(builder);
    this.ip = builder.ip;
    this.poi = builder.poi;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GeoInfo)) return false;
    GeoInfo other = (GeoInfo) o;
    return equals(ip, other.ip)
        && equals(poi, other.poi);
  }

  /**
   * Example: only poi = "a" gives 0*37+97 = 97. With both fields null the result is 0, which is
   * never cached, so it is recomputed on every call.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = ip != null ? ip.hashCode() : 0;
      result = result * 37 + (poi != null ? poi.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GeoInfo> {

    public String ip;
    public String poi;

    public Builder() {
    }

    /**
     * A null message returns early, leaving ip and poi null.
     */
    public Builder(GeoInfo message) {
      super(message);
      if (message == null) return;
      this.ip = message.ip;
      this.poi = message.poi;
    }

    /**
     * IP 地址
     */
    public final Builder ip(String ip) {
      this.ip = ip;
      return this;
    }

    /**
     * 所处位置
     */
    public final Builder poi(String poi) {
      this.poi = poi;
      return this;
    }

    @Override
    public final GeoInfo build() {
      return new GeoInfo(this);
    }
  }
}
