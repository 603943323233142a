package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

/**
 * A log package that the client sends without fields of its own: the message and its Builder.
 */
public final class OpenTypePackage extends Message {

  private OpenTypePackage(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object o) {
    // Having no fields, every instance equals every other one.
    return o instanceof OpenTypePackage;
  }

  @Override
  public int hashCode() {
    // Always 0, in line with equals treating all instances as one.
    return 0;
  }

  public static final class Builder extends Message.Builder<OpenTypePackage> {

    public Builder() {
    }

    public Builder(OpenTypePackage message) {
      super(message);
    }

    @Override
    public OpenTypePackage build() {
      return new OpenTypePackage(this);
    }
  }
}
