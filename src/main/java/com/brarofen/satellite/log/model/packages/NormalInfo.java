/*
 * Bundles an install time, a new-user flag and nested ClientInfo and DeviceInfo messages into one
 * immutable Wire protobuf message at tags 1 through 4. The nested Builder collects the values and
 * build() passes them to the private constructor, which copies the references. equals and hashCode
 * recurse into the nested messages, and each nested message caches its own hash.
 */
package com.brarofen.satellite.log.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 一般信息
 */
public final class NormalInfo extends Message {

  /**
   * create_date is INT64 on the wire; neither default is applied by the constructor, so unset
   * fields stay null.
   */
  public static final Long DEFAULT_CREATE_DATE = Long.valueOf(0L);
  public static final Boolean DEFAULT_IS_NEW = Boolean.valueOf(false);

  /**
   * 注册时间，应用安装时间
   */
  @ProtoField(type = Message.Datatype.INT64, tag = 1)
  public final Long create_date;

  /**
   * 是否是新用户
   */
  @ProtoField(type = Message.Datatype.BOOL, tag = 2)
  public final Boolean is_new;

  /**
   * With no type given, this tag is a nested message field whose type comes from the declared
   * class; deviceInfo at tag 4 works the same way.
   */
  @ProtoField(tag = 3)
  public final ClientInfo clientInfo;

  @ProtoField(tag = 4)
  public final DeviceInfo deviceInfo;

  private NormalInfo(Builder builder) {
    super(builder);
    this.create_date = builder.create_date;
    this.is_new = builder.is_new;
    this.clientInfo = builder.clientInfo;
    this.deviceInfo = builder.deviceInfo;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NormalInfo)) return false;
    NormalInfo other = (NormalInfo) o;
    return equals(create_date, other.create_date)
        && equals(is_new, other.is_new)
        && equals(clientInfo, other.clientInfo)
        && equals(deviceInfo, other.deviceInfo);
  }

  /**
   * Example with only is_new = true: 0 for create_date, then 1231, then 45547 and 1685239, with
   * both nested messages null adding nothing.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = create_date != null ? create_date.hashCode() : 0;
      result = result * 37 + (is_new != null ? is_new.hashCode() : 0);
      result = result * 37 + (clientInfo != null ? clientInfo.hashCode() : 0);
      result = result * 37 + (deviceInfo != null ? deviceInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<NormalInfo> {

    public Long create_date;
    public Boolean is_new;
    public ClientInfo clientInfo;
    public DeviceInfo deviceInfo;

    public Builder() {
    }

    /**
     * The nested ClientInfo and DeviceInfo are shared by reference, so the new builder points at
     * the same nested messages as the source.
     */
    public Builder(NormalInfo message) {
      super(message);
      if (message == null) return;
      this.create_date = message.create_date;
      this.is_new = message.is_new;
      this.clientInfo = message.clientInfo;
      this.deviceInfo = message.deviceInfo;
    }

    /**
     * 注册时间，应用安装时间
     */
    public final Builder create_date(Long create_date) {
      this.create_date = create_date;
      return this;
    }

    /**
     * 是否是新用户
     */
    public final Builder is_new(Boolean is_new) {
      this.is_new = is_new;
      return this;
    }

    public final Builder clientInfo(ClientInfo clientInfo) {
      this.clientInfo = clientInfo;
      return this;
    }

    public final Builder deviceInfo(DeviceInfo deviceInfo) {
      this.deviceInfo = deviceInfo;
      return this;
    }

    @Override
    public final NormalInfo build() {
      return new NormalInfo(this);
    }
  }
}
