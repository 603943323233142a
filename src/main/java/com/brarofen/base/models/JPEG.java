/*
 * Carries JPEG content as a required byte string in a Wire message, built through Builder, whose
 * build refuses a builder with content unset.
 */
package com.brarofen.base.models;

import com.squareup.wire.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * JPEG Wire Message.
 */

public final class JPEG extends Message {

  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
  @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
  public final ByteString content;

  private JPEG(Builder builder) {
    super(builder);
    this.content = builder.content;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof JPEG)) return false;
    // Equality compares only content, so two messages with the same bytes are equal; the final
    // class means instanceof admits no subtypes.
    return equals(content, ((JPEG) o).content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = (content != null ? content.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<JPEG> {

    public ByteString content;

    public Builder() {
      super();
    }

    /**
     * A null message leaves content unset, so build on that builder fails the required-field
     * check.
     */
    public Builder(JPEG message) {
      super(message);
      if (message == null) return;
      this.content = message.content;
    }

    public Builder content(ByteString content) {
      this.content = content;
      return this;
    }

    @Override
    public JPEG build() {
      checkRequiredFields();
      return new JPEG(this);
    }
  }
}
