/*
 * Records where a reported event came from as an immutable Wire protobuf message of seven strings:
 * element, name, action, module, raw and normalized URL, and launch source. Values are set on the
 * nested Builder, and build() passes it to the private constructor, which copies each field.
 * from_url_normalize carries tag 7 and from_launch_source carries tag 6, so declaration order
 * differs from tag order. Encoded field numbers follow the tags, while equals and hashCode follow
 * declaration order.
 */
package com.brarofen.satellite.log.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 来源记录
 */
public final class FromInfo extends Message {

  /**
   * The constructor does not substitute these defaults, so any field not set on the builder stays
   * null in the built message.
   */
  public static final String DEFAULT_FROM_ELEMENT = "";
  public static final String DEFAULT_FROM_NAME = "";
  public static final String DEFAULT_FROM_ACTION = "";
  public static final String DEFAULT_FROM_MODULE = "";
  public static final String DEFAULT_FROM_URL = "";
  /**
   * Tag 7 belongs to from_url_normalize even though it is declared before from_launch_source at
   * tag 6. Changing either tag would make data already encoded decode into the wrong field.
   */
  public static final String DEFAULT_FROM_URL_NORMALIZE = "";
  public static final String DEFAULT_FROM_LAUNCH_SOURCE = "";

  /**
   * 来源元素名称
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 1)
  public final String from_element;

  /**
   * 来源名称
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 2)
  public final String from_name;

  /**
   * 来源 event_action
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 3)
  public final String from_action;

  /**
   * 来源模块，和 from_element 对应的模块名称
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 4)
  public final String from_module;

  /**
   * 来源链接，表示当前上报事件操作的来源链接。
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 5)
  public final String from_url;

  /**
   * 来源链接，标准化后的链接
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 7)
  public final String from_url_normalize;

  /**
   * 唤醒来源
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 6)
  public final String from_launch_source;

  /**
   * Only build() reaches this, so each message is a snapshot of one builder's seven strings.
   */
  private FromInfo(Builder builder) {
    super(builder);
    this.from_element = builder.from_element;
    this.from_name = builder.from_name;
    this.from_action = builder.from_action;
    this.from_module = builder.from_module;
    this.from_url = builder.from_url;
    this.from_url_normalize = builder.from_url_normalize;
    this.from_launch_source = builder.from_launch_source;
  }

  /**
   * All seven strings must match through the null-aware Message helper, so comparison is exact and
   * case-sensitive, and a null field differs from "".
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FromInfo)) return false;
    FromInfo other = (FromInfo) o;
    return equals(from_element, other.from_element)
        && equals(from_name, other.from_name)
        && equals(from_action, other.from_action)
        && equals(from_module, other.from_module)
        && equals(from_url, other.from_url)
        && equals(from_url_normalize, other.from_url_normalize)
        && equals(from_launch_source, other.from_launch_source);
  }

  /**
   * Example with only from_element = "a": 97, 3589, 132793, 4913341 and 181793617. Then 6726363829
   * wraps to -1863570763, and the last step gives -232641495. A result of 0 is recomputed on each
   * call, because 0 marks the cache as empty.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = from_element != null ? from_element.hashCode() : 0;
      result = result * 37 + (from_name != null ? from_name.hashCode() : 0);
      result = result * 37 + (from_action != null ? from_action.hashCode() : 0);
      result = result * 37 + (from_module != null ? from_module.hashCode() : 0);
      result = result * 37 + (from_url != null ? from_url.hashCode() : 0);
      result = result * 37 + (from_url_normalize != null ? from_url_normalize.hashCode() : 0);
      result = result * 37 + (from_launch_source != null ? from_launch_source.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FromInfo> {

    public String from_element;
    public String from_name;
    public String from_action;
    public String from_module;
    public String from_url;
    public String from_url_normalize;
    public String from_launch_source;

    public Builder() {
    }

    /**
     * Copies all seven references from message; a null message returns early and leaves every
     * field null.
     */
    public Builder(FromInfo message) {
      super(message);
      if (message == null) return;
      this.from_element = message.from_element;
      this.from_name = message.from_name;
      this.from_action = message.from_action;
      this.from_module = message.from_module;
      this.from_url = message.from_url;
      this.from_url_normalize = message.from_url_normalize;
      this.from_launch_source = message.from_launch_source;
    }

    /**
     * 来源元素名称
     */
    public final Builder from_element(String from_element) {
      this.from_element = from_element;
      return this;
    }

    /**
     * 来源名称
     */
    public final Builder from_name(String from_name) {
      this.from_name = from_name;
      return this;
    }

    /**
     * 来源 event_action
     */
    public final Builder from_action(String from_action) {
      this.from_action = from_action;
      return this;
    }

    /**
     * 来源模块，和 from_element 对应的模块名称
     */
    public final Builder from_module(String from_module) {
      this.from_module = from_module;
      return this;
    }

    /**
     * 来源链接，表示当前上报事件操作的来源链接。
     */
    public final Builder from_url(String from_url) {
      this.from_url = from_url;
      return this;
    }

    /**
     * 来源链接，标准化后的链接
     */
    public final Builder from_url_normalize(String from_url_normalize) {
      this.from_url_normalize = from_url_normalize;
      return this;
    }

    /**
     * 唤醒来源
     */
    public final Builder from_launch_source(String from_launch_source) {
      this.from_launch_source = from_launch_source;
      return this;
    }

    @Override
    public final FromInfo build() {
      return new FromInfo(this);
    }
  }
}
