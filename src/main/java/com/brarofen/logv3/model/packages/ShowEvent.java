/*
 * Holds an immutable protobuf message that pairs a view-log package (tag 1) with an extra package
 * (tag 2). Callers fill a Builder, which can start empty or be seeded from an existing event, and
 * build copies its references into final fields. equals and hashCode then use only those two
 * fields.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShowEvent extends Message
{

  /**
   * Takes the builder's current references, so changing the builder afterwards leaves this event
   * unchanged.
   */
  private ShowEvent(Builder builder)
  {
    super(builder);
    this.view_log_package = builder.view_log_package;
    this.extra_package = builder.extra_package;
  }

  @ProtoField(tag=1)
  public final ViewLogPackage view_log_package;

  @ProtoField(tag=2)
  public final ExtraPackage extra_package;

  public final boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof ShowEvent))
      return false;
    ShowEvent other = (ShowEvent)obj;
    return equals(this.view_log_package, other.view_log_package)
      && equals(this.extra_package, other.extra_package);
  }

  public final int hashCode()
  {
    // The inherited hashCode field caches the result and 0 means not yet computed, so an event
    // with both fields null recomputes its 0 on every call.
    int result = this.hashCode;
    if (result == 0)
    {
      int viewLogHash = this.view_log_package != null ? this.view_log_package.hashCode() : 0;
      int extraHash = this.extra_package != null ? this.extra_package.hashCode() : 0;
      // Example: a view-log hash of 2 and an extra hash of 5 give 5 + 2 * 37 = 79.
      result = extraHash + viewLogHash * 37;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ShowEvent>
  {
    public ViewLogPackage view_log_package;
    public ExtraPackage extra_package;

    public Builder()
    {
    }

    public Builder(ShowEvent event)
    {
      super(event);
      if (event == null)
        return;
      this.view_log_package = event.view_log_package;
      this.extra_package = event.extra_package;
    }

    public final Builder view_log_package(ViewLogPackage view_log_package)
    {
      this.view_log_package = view_log_package;
      return this;
    }

    public final Builder extra_package(ExtraPackage extra_package)
    {
      this.extra_package = extra_package;
      return this;
    }

    public final ShowEvent build()
    {
      return new ShowEvent(this);
    }
  }
}
