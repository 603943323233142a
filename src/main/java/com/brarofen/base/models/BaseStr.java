/*
 * Wraps one optional string as a Wire message; build skips the required-field check, so val may be
 * null.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BaseStr extends Message {

  public static final String DEFAULT_VAL = "";
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String val;

  private BaseStr(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseStr)) return false;
    return equals(val, ((BaseStr) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The empty string hashes to 0, as does a null val, so both are recomputed each call because 0
    // marks the cache as unfilled.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<BaseStr> {

    public String val;

    public Builder() {
      super();
    }

    public Builder(BaseStr message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(String val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseStr build() {
      // No required-field check, matching the field's lack of a REQUIRED label.
      return new BaseStr(this);
    }
  }
}
