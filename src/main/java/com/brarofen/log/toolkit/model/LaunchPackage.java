/*
 * Carries one launch record as a Wire protobuf message with four optional string fields, tagged 1
 * to 4. Callers fill a Builder through its chained setters and call build, which copies the four
 * fields into the immutable message; equals and hashCode look only at those fields.
 */
package com.brarofen.log.toolkit.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One start of the app: the logger that saw it, the activity, how it started (create, new_intent,
 * restart) and the intent's action.
 */
public final class LaunchPackage extends Message {

  /**
   * The tag numbers fix how each field is encoded on the wire, so changing one stops messages
   * already written from decoding into the same field.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String logger;
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String activity;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String launch_type;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String intent_action;

  private LaunchPackage(Builder builder) {
    super(builder);
    this.logger = builder.logger;
    this.activity = builder.activity;
    this.launch_type = builder.launch_type;
    this.intent_action = builder.intent_action;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LaunchPackage)) return false;
    // Each field is compared with the null-aware helper from Message, so two packages with null in
    // the same fields count as equal.
    LaunchPackage other = (LaunchPackage) o;
    return equals(logger, other.logger) && equals(activity, other.activity)
        && equals(launch_type, other.launch_type) && equals(intent_action, other.intent_action);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, where 0 means not yet computed; a package
    // whose fields are all null hashes to 0 and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = logger != null ? logger.hashCode() : 0;
      result = result * 37 + (activity != null ? activity.hashCode() : 0);
      result = result * 37 + (launch_type != null ? launch_type.hashCode() : 0);
      result = result * 37 + (intent_action != null ? intent_action.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LaunchPackage> {
    public String logger;
    public String activity;
    public String launch_type;
    public String intent_action;

    public Builder logger(String logger) {
      this.logger = logger;
      return this;
    }

    public Builder activity(String activity) {
      this.activity = activity;
      return this;
    }

    public Builder launch_type(String launch_type) {
      this.launch_type = launch_type;
      return this;
    }

    public Builder intent_action(String intent_action) {
      this.intent_action = intent_action;
      return this;
    }

    @Override
    public LaunchPackage build() {
      return new LaunchPackage(this);
    }
  }
}
