/*
 * Wraps one required boolean as a Wire message, built through the nested Builder, whose build call
 * checks that val was set before the private constructor copies it across.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire Message for base types.
 */

public final class BaseBoolean extends Message {

  public static final Boolean DEFAULT_VAL = false;
  @ProtoField(tag = 1, type = Message.Datatype.BOOL, label = Message.Label.REQUIRED)
  public final Boolean val;

  private BaseBoolean(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseBoolean)) return false;
    return equals(val, ((BaseBoolean) o).val);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; Boolean
    // hashes are 1231 for true and 1237 for false, so a set value is cached after the first call.
    int result = hashCode;
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<BaseBoolean> {

    public Boolean val;

    public Builder() {
      super();
    }

    public Builder(BaseBoolean message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(Boolean val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseBoolean build() {
      checkRequiredFields();
      return new BaseBoolean(this);
    }
  }
}
