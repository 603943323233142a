/*
 * Carries a bitmap's content as a required byte string in a Wire message; Builder.build checks
 * that content was set before the private constructor copies it, and equality and hashing look
 * only at content.
 */
package com.brarofen.base.models;

import com.squareup.wire.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Bitmap Wire Message.
 */

public final class Bitmap extends Message {

  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
  @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
  public final ByteString content;

  private Bitmap(Builder builder) {
    super(builder);
    this.content = builder.content;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Bitmap)) return false;
    return equals(content, ((Bitmap) o).content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited field with 0 as the empty marker, so content that hashes
    // to 0 is recomputed on each call.
    return result != 0 ? result : (hashCode = (content != null ? content.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<Bitmap> {

    public ByteString content;

    public Builder() {
      super();
    }

    public Builder(Bitmap message) {
      super(message);
      if (message == null) return;
      this.content = message.content;
    }

    public Builder content(ByteString content) {
      this.content = content;
      return this;
    }

    @Override
    public Bitmap build() {
      checkRequiredFields();
      return new Bitmap(this);
    }
  }
}
