/*
 * Wraps a repeated 32-bit integer list as a Wire message; the constructor stores the builder's
 * list through immutableCopyOf, and build runs no required-field check.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire Message for repeated base types.
 */

public final class BaseInts extends Message {

  public static final List<Integer> DEFAULT_VAL = Collections.emptyList();
  @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
  public final List<Integer> val;

  private BaseInts(Builder builder) {
    super(builder);
    this.val = immutableCopyOf(builder.val);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseInts)) return false;
    return equals(val, ((BaseInts) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // For [1, 2] the list hash is 31*(31*1+1)+2 = 994, cached after the first call; a null list
    // falls back to 1, the empty-list hash.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 1));
  }

  public static final class Builder extends Message.Builder<BaseInts> {

    public List<Integer> val;

    public Builder() {
      super();
    }

    public Builder(BaseInts message) {
      super(message);
      if (message == null) return;
      this.val = copyOf(message.val);
    }

    public Builder val(List<Integer> val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseInts build() {
      return new BaseInts(this);
    }
  }
}
