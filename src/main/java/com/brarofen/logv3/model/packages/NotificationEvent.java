package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

/**
 * A log package that the client sends without fields of its own: the message and its Builder.
 */
public final class NotificationEvent extends Message {

  private NotificationEvent(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object o) {
    // Having no fields, any two instances are equal to each other.
    return o instanceof NotificationEvent;
  }

  @Override
  public int hashCode() {
    // Constant, because all instances are equal; equal messages must hash alike.
    return 0;
  }

  public static final class Builder extends Message.Builder<NotificationEvent> {

    public Builder() {
    }

    public Builder(NotificationEvent message) {
      super(message);
    }

    @Override
    public NotificationEvent build() {
      return new NotificationEvent(this);
    }
  }
}
