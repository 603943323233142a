/*
 * Wraps a repeated 64-bit integer list as a Wire message, assembled through Builder and stored by
 * the constructor through immutableCopyOf, with no required-field check in build.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire Message for repeated base types.
 */

public final class BaseLongs extends Message {

  public static final List<Long> DEFAULT_VAL = Collections.emptyList();
  @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
  public final List<Long> val;

  private BaseLongs(Builder builder) {
    super(builder);
    this.val = immutableCopyOf(builder.val);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseLongs)) return false;
    return equals(val, ((BaseLongs) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The list hash starts at 1 and folds elements in as 31*h + hash; [5L] gives 31*1+5 = 36, and
    // a null list falls back to 1, as an empty list hashes.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 1));
  }

  public static final class Builder extends Message.Builder<BaseLongs> {

    public List<Long> val;

    public Builder() {
      super();
    }

    public Builder(BaseLongs message) {
      super(message);
      if (message == null) return;
      this.val = copyOf(message.val);
    }

    public Builder val(List<Long> val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseLongs build() {
      return new BaseLongs(this);
    }
  }
}
