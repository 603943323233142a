/*
 * Holds a client's source channels, version name and number, platform and language as an immutable
 * Wire protobuf message, with tags 1 through 6 fixing the wire layout. Values are gathered in the
 * mutable nested Builder, either from scratch or by copying an existing message. build() then
 * hands the builder to the private constructor, which copies each field once. equals and hashCode
 * cover the same six fields, and hashCode caches its result in the hash field inherited from
 * Message.
 */
package com.brarofen.satellite.log.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 客户端信息
 */
public final class ClientInfo extends Message {

  /**
   * Nothing in this class reads these defaults; the constructor copies builder fields as they are,
   * so an unset field stays null rather than becoming "" or 0.
   */
  public static final String DEFAULT_SOURCE = "";
  public static final String DEFAULT_FIRST_SOURCE = "";
  public static final String DEFAULT_VERSION_NAME = "";
  public static final Integer DEFAULT_VERSION_CODE = Integer.valueOf(0);
  public static final String DEFAULT_PLATFORM = "";
  public static final String DEFAULT_LANGUAGE = "";

  /**
   * 来源渠道
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 1)
  public final String source;

  /**
   * 第一来源渠道
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 2)
  public final String first_source;

  /**
   * 客户端的版本名称
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 3)
  public final String version_name;

  /**
   * 客户端的版本号
   */
  @ProtoField(type = Message.Datatype.INT32, tag = 4)
  public final Integer version_code;

  /**
   * 设备平台
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 5)
  public final String platform;

  /**
   * 所用语言
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 6)
  public final String language;

  /**
   * Only build() reaches this, so each instance is a snapshot of one builder, and later setter
   * calls on that builder do not change a message already built.
   */
  private ClientInfo(Builder builder) {
    super(builder);
    this.source = builder.source;
    this.first_source = builder.first_source;
    this.version_name = builder.version_name;
    this.version_code = builder.version_code;
    this.platform = builder.platform;
    this.language = builder.language;
  }

  /**
   * Compares all six fields with the null-aware helper from Message, so separately built messages
   * with equal values are equal, and no state held by the Message base takes part.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ClientInfo)) return false;
    ClientInfo other = (ClientInfo) o;
    return equals(source, other.source)
        && equals(first_source, other.first_source)
        && equals(version_name, other.version_name)
        && equals(version_code, other.version_code)
        && equals(platform, other.platform)
        && equals(language, other.language);
  }

  /**
   * A cached 0 means not yet computed, so a message whose fields hash to 0, such as one with every
   * field null, recomputes on each call. Example with only version_code = 5: 0, 0, 0, then 0*37+5
   * = 5, then 185 for platform and 6845 for language.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = source != null ? source.hashCode() : 0;
      result = result * 37 + (first_source != null ? first_source.hashCode() : 0);
      result = result * 37 + (version_name != null ? version_name.hashCode() : 0);
      result = result * 37 + (version_code != null ? version_code.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (language != null ? language.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ClientInfo> {

    public String source;
    public String first_source;
    public String version_name;
    public Integer version_code;
    public String platform;
    public String language;

    public Builder() {
    }

    /**
     * A null message returns early, leaving every field null just like the no-argument builder.
     */
    public Builder(ClientInfo message) {
      super(message);
      if (message == null) return;
      this.source = message.source;
      this.first_source = message.first_source;
      this.version_name = message.version_name;
      this.version_code = message.version_code;
      this.platform = message.platform;
      this.language = message.language;
    }

    /**
     * 来源渠道
     */
    public final Builder source(String source) {
      this.source = source;
      return this;
    }

    /**
     * 第一来源渠道
     */
    public final Builder first_source(String first_source) {
      this.first_source = first_source;
      return this;
    }

    /**
     * 客户端的版本名称
     */
    public final Builder version_name(String version_name) {
      this.version_name = version_name;
      return this;
    }

    /**
     * 客户端的版本号
     */
    public final Builder version_code(Integer version_code) {
      this.version_code = version_code;
      return this;
    }

    /**
     * 设备平台
     */
    public final Builder platform(String platform) {
      this.platform = platform;
      return this;
    }

    /**
     * 所用语言
     */
    public final Builder language(String language) {
      this.language = language;
      return this;
    }

    @Override
    public final ClientInfo build() {
      return new ClientInfo(this);
    }
  }
}
