/*
 * Wire protobuf message describing where a launch came from: a launch source string, a sub-source
 * string and a nested UrlPackage for the landing page. Values are staged in the mutable Builder
 * and frozen into final fields by build(), which validates nothing. Equality and the lazily cached
 * hash cover all three fields in declaration order.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LaunchSourcePackage extends Message {
  /**
   * build() does not substitute these constants; a field never set in the builder is null on the
   * message.
   */
  public static final String DEFAULT_LAUNCH_SOURCE = "UNKNOWN";
  public static final String DEFAULT_LAUNCH_SUB_SOURCE = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final java.lang.String launch_source;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final java.lang.String launch_sub_source;

  @ProtoField(tag = 3)
  public final UrlPackage landing_page;

  private LaunchSourcePackage(LaunchSourcePackage.Builder builder) {
    super(builder);
    this.launch_source = builder.launch_source;
    this.launch_sub_source = builder.launch_sub_source;
    this.landing_page = builder.landing_page;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof LaunchSourcePackage))
      return false;
    LaunchSourcePackage other = (LaunchSourcePackage) o;
    // All three fields must match; Message.equals treats two nulls as equal, and landing_page is
    // compared through UrlPackage's own equals.
    return equals(launch_source, other.launch_source)
        && equals(launch_sub_source, other.launch_sub_source)
        && equals(landing_page, other.landing_page);
  }

  @Override
  public final int hashCode() {
    // Each field's hash is folded in with the multiplier 37 in declaration order, so swapping the
    // source and sub-source values changes the result. With every field null the result is 0,
    // which leaves the cache unset, so the hash is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = launch_source != null ? launch_source.hashCode() : 0;
      result = result * 37 + (launch_sub_source != null ? launch_sub_source.hashCode() : 0);
      result = result * 37 + (landing_page != null ? landing_page.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LaunchSourcePackage> {

    public String launch_source;
    public String launch_sub_source;
    public UrlPackage landing_page;

    public Builder() {
    }

    /**
     * A null message gives an empty builder; otherwise the strings and the landing_page reference
     * are carried over, so the new builder shares the same UrlPackage object.
     */
    public Builder(LaunchSourcePackage launchSourcePackage) {
      super(launchSourcePackage);
      if (launchSourcePackage == null) {
        return;
      }
      this.launch_source = launchSourcePackage.launch_source;
      this.launch_sub_source = launchSourcePackage.launch_sub_source;
      this.landing_page = launchSourcePackage.landing_page;
    }

    /**
     * Setters return this so calls can chain, as in new
     * Builder().launch_source(s).landing_page(p).build().
     */
    public final LaunchSourcePackage.Builder launch_source(java.lang.String launch_source) {
      this.launch_source = launch_source;
      return this;
    }

    public final LaunchSourcePackage.Builder launch_sub_source(java.lang.String launch_sub_source) {
      this.launch_sub_source = launch_sub_source;
      return this;
    }

    public final LaunchSourcePackage.Builder landing_page(UrlPackage landing_page) {
      this.landing_page = landing_page;
      return this;
    }

    @Override
    public final LaunchSourcePackage build() {
      return new LaunchSourcePackage(this);
    }
  }
}
