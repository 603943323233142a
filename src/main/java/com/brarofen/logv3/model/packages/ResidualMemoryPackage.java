package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

/**
 * A log package that the client sends without fields of its own: the message and its Builder.
 */
public final class ResidualMemoryPackage extends Message {

  private ResidualMemoryPackage(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object o) {
    // Having no fields, any two instances are equal to each other.
    return o instanceof ResidualMemoryPackage;
  }

  @Override
  public int hashCode() {
    // Constant, because all instances are equal; equal messages must hash alike.
    return 0;
  }

  public static final class Builder extends Message.Builder<ResidualMemoryPackage> {

    public Builder() {
    }

    public Builder(ResidualMemoryPackage message) {
      super(message);
    }

    @Override
    public ResidualMemoryPackage build() {
      return new ResidualMemoryPackage(this);
    }
  }
}
