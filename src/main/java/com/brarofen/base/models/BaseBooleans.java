/*
 * Wraps a repeated boolean list as a Wire message; the Builder collects a list, and build passes
 * it to the constructor, which stores it through immutableCopyOf, with no required-field check.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire Message for repeated base types.
 */

public final class BaseBooleans extends Message {

  public static final List<Boolean> DEFAULT_VAL = Collections.emptyList();
  @ProtoField(tag = 1, type = Message.Datatype.BOOL, label = Message.Label.REPEATED)
  public final List<Boolean> val;

  private BaseBooleans(Builder builder) {
    super(builder);
    this.val = immutableCopyOf(builder.val);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseBooleans)) return false;
    return equals(val, ((BaseBooleans) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A null list hashes to 1, the same value List.hashCode gives an empty list; [true] hashes to
    // 31*1+1231 = 1262, which is then cached in the inherited field.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 1));
  }

  public static final class Builder extends Message.Builder<BaseBooleans> {

    public List<Boolean> val;

    public Builder() {
      super();
    }

    public Builder(BaseBooleans message) {
      super(message);
      if (message == null) return;
      this.val = copyOf(message.val);
    }

    public Builder val(List<Boolean> val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseBooleans build() {
      return new BaseBooleans(this);
    }
  }
}
