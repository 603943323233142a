/*
 * Wraps one required 32-bit integer as a Wire message; Builder.build runs the required-field check
 * before the private constructor copies val.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BaseInt extends Message {

  public static final Integer DEFAULT_VAL = 0;
  @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer val;

  private BaseInt(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseInt)) return false;
    return equals(val, ((BaseInt) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Integer hashes to its own value, so val 7 caches 7, while val 0 hashes to 0, the
    // not-computed marker, and is recomputed on every call.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<BaseInt> {

    public Integer val;

    public Builder() {
      super();
    }

    /**
     * Seeds a builder from an existing message so one field can be changed; a null message gives
     * an empty builder.
     */
    public Builder(BaseInt message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(Integer val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseInt build() {
      checkRequiredFields();
      return new BaseInt(this);
    }
  }
}
