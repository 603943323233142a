/*
 * Wraps a repeated string list as a Wire message; the Builder collects the list, and the
 * constructor stores it through immutableCopyOf, leaving build without a required-field check.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire Message for repeated base types.
 */

public final class BaseStrs extends Message {

  public static final List<String> DEFAULT_VAL = Collections.emptyList();
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
  public final List<String> val;

  private BaseStrs(Builder builder) {
    super(builder);
    this.val = immutableCopyOf(builder.val);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseStrs)) return false;
    return equals(val, ((BaseStrs) o).val);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A null list falls back to 1, equal to an empty list's hash; [""] hashes to 31*1+0 = 31, and
    // that non-zero value is cached in the inherited field.
    return result != 0 ? result : (hashCode = (val != null ? val.hashCode() : 1));
  }

  public static final class Builder extends Message.Builder<BaseStrs> {

    public List<String> val;

    public Builder() {
      super();
    }

    public Builder(BaseStrs message) {
      super(message);
      if (message == null) return;
      this.val = copyOf(message.val);
    }

    public Builder val(List<String> val) {
      this.val = val;
      return this;
    }

    @Override
    public BaseStrs build() {
      return new BaseStrs(this);
    }
  }
}
