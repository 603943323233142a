package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

/**
 * A log package that the client sends without fields of its own: the message and its Builder.
 */
public final class CommonPackage extends Message {

  private CommonPackage(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object o) {
    // Having no fields, every instance equals every other one.
    return o instanceof CommonPackage;
  }

  @Override
  public int hashCode() {
    // Always 0, in line with equals treating all instances as one.
    return 0;
  }

  public static final class Builder extends Message.Builder<CommonPackage> {

    public Builder() {
    }

    public Builder(CommonPackage message) {
      super(message);
    }

    @Override
    public CommonPackage build() {
      return new CommonPackage(this);
    }
  }
}
