/*
 * Wraps one required float as a Wire message, created only through Builder, whose build checks
 * that val was set before the private constructor takes it.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BaseFloat extends Message {

  public static final Float DEFAULT_VAL = 0.0F;
  @ProtoField(tag = 1, type = Message.Datatype.FLOAT, label = Message.Label.REQUIRED)
  public final Float val;

  private BaseFloat(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseFloat)) return false;
    return equals(val, ((BaseFloat) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited hashCode field; a val of 0.0F hashes to 0, which reads
    // as not cached, so it is recomputed each time.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<BaseFloat> {

    public Float val;

    public Builder() {
      super();
    }

    public Builder(BaseFloat message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    /**
     * Returns the builder so setters and build can be chained.
     */
    public Builder val(Float val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseFloat build() {
      checkRequiredFields();
      return new BaseFloat(this);
    }
  }
}
