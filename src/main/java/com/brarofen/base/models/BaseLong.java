/*
 * Wraps one required 64-bit integer as a Wire message; Builder.build checks that val was set, then
 * the private constructor copies it.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BaseLong extends Message {

  public static final Long DEFAULT_VAL = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
  public final Long val;

  private BaseLong(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseLong)) return false;
    return equals(val, ((BaseLong) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Long hashes by folding its high and low 32 bits with XOR, so 5L gives 5; a zero result is
    // treated as not cached and recomputed.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<BaseLong> {

    public Long val;

    public Builder() {
      super();
    }

    public Builder(BaseLong message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    /**
     * Leaving val null here makes build fail the required-field check.
     */
    public Builder val(Long val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseLong build() {
      checkRequiredFields();
      return new BaseLong(this);
    }
  }
}
