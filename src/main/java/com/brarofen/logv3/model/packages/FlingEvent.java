package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

/**
 * A log package that the client sends without fields of its own: the message and its Builder.
 */
public final class FlingEvent extends Message {

  private FlingEvent(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object o) {
    // Having no fields, every instance equals every other.
    return o instanceof FlingEvent;
  }

  @Override
  public int hashCode() {
    // Always 0, in line with equals treating all instances as one.
    return 0;
  }

  public static final class Builder extends Message.Builder<FlingEvent> {

    public Builder() {
    }

    public Builder(FlingEvent message) {
      super(message);
    }

    @Override
    public FlingEvent build() {
      return new FlingEvent(this);
    }
  }
}
