/*
 * Carries a Wire protobuf message of seven optional referral strings, created only through the
 * nested Builder since the constructor is private. Callers set fields on a Builder and call
 * build(); the message copies each field unchanged, so a field never set stays null rather than
 * taking its DEFAULT_ constant. A Builder can be seeded from an existing message to produce an
 * edited copy.
 */
package com.brarofen.satellite.log.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReferInfo extends Message {

  public static final String DEFAULT_REFER_ELEMENT = "";
  public static final String DEFAULT_REFER_NAME = "";
  public static final String DEFAULT_REFER_ACTION = "";
  public static final String DEFAULT_REFER_MODULE = "";
  public static final String DEFAULT_REFER_URL = "";
  public static final String DEFAULT_REFER_URL_NORMALIZE = "";
  public static final String DEFAULT_REFER_LAUNCH_SOURCE = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String refer_element;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String refer_name;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String refer_action;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String refer_module;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String refer_url;

  /**
   * The tag, not declaration order, fixes the encoding: this field is tag 7 though declared before
   * the tag 6 field, and changing a tag breaks reading of data already encoded.
   */
  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String refer_url_normalize;

  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String refer_launch_source;

  private ReferInfo(Builder builder) {
    super(builder);
    this.refer_element = builder.refer_element;
    this.refer_name = builder.refer_name;
    this.refer_action = builder.refer_action;
    this.refer_module = builder.refer_module;
    this.refer_url = builder.refer_url;
    this.refer_url_normalize = builder.refer_url_normalize;
    this.refer_launch_source = builder.refer_launch_source;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) { return true; }
    if (!(other instanceof ReferInfo)) { return false; }
    ReferInfo o = (ReferInfo) other;
    // Equal only when all seven fields match pairwise, checked in declaration order and stopping
    // at the first mismatch.
    return equals(refer_element, o.refer_element)
        && equals(refer_name, o.refer_name)
        && equals(refer_action, o.refer_action)
        && equals(refer_module, o.refer_module)
        && equals(refer_url, o.refer_url)
        && equals(refer_url_normalize, o.refer_url_normalize)
        && equals(refer_launch_source, o.refer_launch_source);
  }

  @Override
  public final int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; every
    // field is final so the cached value stays valid, and a true hash of 0 is simply recomputed on
    // each call.
    int result = hashCode;
    if (result == 0) {
      // Folds the fields in declaration order, multiplying by 37 before each addition and counting
      // null as 0; with only refer_launch_source set to "a", six steps give 0 and the last gives
      // 0*37 + 97 = 97.
      result = refer_element != null ? refer_element.hashCode() : 0;
      result = result * 37 + (refer_name != null ? refer_name.hashCode() : 0);
      result = result * 37 + (refer_action != null ? refer_action.hashCode() : 0);
      result = result * 37 + (refer_module != null ? refer_module.hashCode() : 0);
      result = result * 37 + (refer_url != null ? refer_url.hashCode() : 0);
      result = result * 37 + (refer_url_normalize != null ? refer_url_normalize.hashCode() : 0);
      result = result * 37 + (refer_launch_source != null ? refer_launch_source.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ReferInfo> {

    public String refer_element;
    public String refer_name;
    public String refer_action;
    public String refer_module;
    public String refer_url;
    public String refer_url_normalize;
    public String refer_launch_source;

    public Builder() {
    }

    /**
     * A null message returns early and leaves every field null, as the no-argument constructor
     * does.
     */
    public Builder(ReferInfo message) {
      super(message);
      if (message == null) return;
      this.refer_element = message.refer_element;
      this.refer_name = message.refer_name;
      this.refer_action = message.refer_action;
      this.refer_module = message.refer_module;
      this.refer_url = message.refer_url;
      this.refer_url_normalize = message.refer_url_normalize;
      this.refer_launch_source = message.refer_launch_source;
    }

    /**
     * Each setter stores its argument unchanged, null included, and returns this so calls can be
     * chained.
     */
    public final Builder refer_element(String refer_element) {
      this.refer_element = refer_element;
      return this;
    }

    public final Builder refer_name(String refer_name) {
      this.refer_name = refer_name;
      return this;
    }

    public final Builder refer_action(String refer_action) {
      this.refer_action = refer_action;
      return this;
    }

    public final Builder refer_module(String refer_module) {
      this.refer_module = refer_module;
      return this;
    }

    public final Builder refer_url(String refer_url) {
      this.refer_url = refer_url;
      return this;
    }

    public final Builder refer_url_normalize(String refer_url_normalize) {
      this.refer_url_normalize = refer_url_normalize;
      return this;
    }

    public final Builder refer_launch_source(String refer_launch_source) {
      this.refer_launch_source = refer_launch_source;
      return this;
    }

    @Override
    public final ReferInfo build() {
      // Each call makes a new message from the current values, so the builder can be edited and
      // built again without changing earlier results.
      return new ReferInfo(this);
    }
  }
}
