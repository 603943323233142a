/*
 * Wraps one required double as a Wire message; Builder.build runs the required-field check, so a
 * builder whose val is still null cannot produce an instance.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BaseDouble extends Message {

  public static final Double DEFAULT_VAL = 0.0;
  @ProtoField(tag = 1, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
  public final Double val;

  private BaseDouble(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseDouble)) return false;
    return equals(val, ((BaseDouble) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Because 0 doubles as the not-computed marker, a val of 0.0, whose Double hash is 0, is
    // hashed again on each call instead of being cached.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<BaseDouble> {

    public Double val;

    public Builder() {
      super();
    }

    public Builder(BaseDouble message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(Double val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseDouble build() {
      checkRequiredFields();
      return new BaseDouble(this);
    }
  }
}
