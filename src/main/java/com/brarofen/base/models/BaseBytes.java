/*
 * Wraps one optional byte string as a Wire message; unlike the required wrappers, build skips the
 * required-field check, so val may stay null.
 */
package com.brarofen.base.models;

import com.squareup.wire.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BaseBytes extends Message {

  public static final ByteString DEFAULT_VAL = ByteString.EMPTY;
  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString val;

  private BaseBytes(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseBytes)) return false;
    return equals(val, ((BaseBytes) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty, so a null val, which hashes to 0, is recomputed on every call
    // rather than stored.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<BaseBytes> {

    public ByteString val;

    public Builder() {
      super();
    }

    public Builder(BaseBytes message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(ByteString val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseBytes build() {
      // No checkRequiredFields call here, because the field carries no REQUIRED label.
      return new BaseBytes(this);
    }
  }
}
