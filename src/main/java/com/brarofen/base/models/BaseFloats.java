/*
 * Wraps a repeated float list as a Wire message; build hands the builder's list to the
 * constructor, which stores it through immutableCopyOf and never checks required fields.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire Message for repeated base types.
 */

public final class BaseFloats extends Message {

  public static final List<Float> DEFAULT_VAL = Collections.emptyList();
  @ProtoField(tag = 1, type = Message.Datatype.FLOAT, label = Message.Label.REPEATED)
  public final List<Float> val;

  private BaseFloats(Builder builder) {
    super(builder);
    this.val = immutableCopyOf(builder.val);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseFloats)) return false;
    return equals(val, ((BaseFloats) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Falling back to 1 for a null list matches the hash of an empty list, so both cases give the
    // same number; any non-zero result is cached after the first call.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 1));
  }

  public static final class Builder extends Message.Builder<BaseFloats> {

    public List<Float> val;

    public Builder() {
      super();
    }

    public Builder(BaseFloats message) {
      super(message);
      if (message == null) return;
      this.val = copyOf(message.val);
    }

    public Builder val(List<Float> val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseFloats build() {
      return new BaseFloats(this);
    }
  }
}
