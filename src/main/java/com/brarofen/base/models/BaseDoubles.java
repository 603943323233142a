/*
 * Wraps a repeated double list as a Wire message; the Builder holds the list, and the constructor
 * stores it through immutableCopyOf, with no check that any element is present.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire Message for repeated base types.
 */

public final class BaseDoubles extends Message {

  public static final List<Double> DEFAULT_VAL = Collections.emptyList();
  @ProtoField(tag = 1, type = Message.Datatype.DOUBLE, label = Message.Label.REPEATED)
  public final List<Double> val;

  private BaseDoubles(Builder builder) {
    super(builder);
    this.val = immutableCopyOf(builder.val);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseDoubles)) return false;
    return equals(val, ((BaseDoubles) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // List hashing starts at 1 and folds in each element as 31*h + e.hashCode(); for [0.0] that is
    // 31*1+0 = 31, and a null list falls back to 1, the empty-list hash.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 1));
  }

  public static final class Builder extends Message.Builder<BaseDoubles> {

    public List<Double> val;

    public Builder() {
      super();
    }

    public Builder(BaseDoubles message) {
      super(message);
      if (message == null) return;
      this.val = copyOf(message.val);
    }

    public Builder val(List<Double> val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseDoubles build() {
      return new BaseDoubles(this);
    }
  }
}
