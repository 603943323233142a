/*
 * Models an immutable protobuf message carrying an optional debug string (tag 1) and an extra
 * package (tag 2). A Builder, empty or copied from an existing event, gathers the values and build
 * freezes them into final fields. equals compares those fields one by one, and hashCode combines
 * them and caches the result.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SystemEvent extends Message
{
  /**
   * build does not apply this default, so an unset debug stays null.
   */
  public static final String DEFAULT_DEBUG = "";

  private SystemEvent(Builder builder)
  {
    super(builder);
    this.debug = builder.debug;
    this.extra_package = builder.extra_package;
  }

  @ProtoField(type=Message.Datatype.STRING, tag=1)
  public final String debug;

  @ProtoField(tag=2)
  public final ExtraPackage extra_package;

  public final boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof SystemEvent))
      return false;
    SystemEvent other = (SystemEvent)obj;
    return equals(this.debug, other.debug)
      && equals(this.extra_package, other.extra_package);
  }

  public final int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      int debugHash = this.debug != null ? this.debug.hashCode() : 0;
      int extraHash = this.extra_package != null ? this.extra_package.hashCode() : 0;
      // For example, a debug hash of 1 and an extra hash of 0 give 0 + 1 * 37 = 37; a result of 0
      // is not cached and is recomputed on the next call.
      result = extraHash + debugHash * 37;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SystemEvent>
  {
    public String debug;
    public ExtraPackage extra_package;

    public Builder()
    {
    }

    public Builder(SystemEvent event)
    {
      super(event);
      if (event == null)
        return;
      this.debug = event.debug;
      this.extra_package = event.extra_package;
    }

    public final Builder debug(String debug)
    {
      this.debug = debug;
      return this;
    }

    public final Builder extra_package(ExtraPackage extra_package)
    {
      this.extra_package = extra_package;
      return this;
    }

    public final SystemEvent build()
    {
      return new SystemEvent(this);
    }
  }
}
