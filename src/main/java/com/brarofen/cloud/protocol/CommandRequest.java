/*
 * Wire message for one command request: a required command type and transactionId plus repeated
 * key/value parameters and name/value attributes. The transactionId is the number a
 * CommandResponse carries back, which SimpleConnectionManager uses to find the pending command.
 * Builder.build checks the required fields, and the private constructor copies the builder's
 * values. Equality compares all four fields, and the hash is cached after its first computation.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CommandRequest extends Message {

  /**
   * Defaults for absent fields; the constructor does not substitute them.
   */
  public static final CommandType DEFAULT_TYPE = CommandType.CT_LOGIN;
  public static final Integer DEFAULT_TRANSACTIONID = 0;
  public static final List<KeyValue> DEFAULT_PARAMETER = Collections.emptyList();
  public static final List<NameValue> DEFAULT_ATTRIBUTE = Collections.emptyList();

  /**
   * Command type
   */
  @ProtoField(type = Datatype.ENUM, label = Label.REQUIRED, tag = 1)
  public final CommandType type;

  /**
   * A number used to identify the transaction in the connection.
   */
  @ProtoField(type = Datatype.INT32, label = Label.REQUIRED, tag = 2)
  public final Integer transactionId;

  /**
   * Parameters for this command.
   */
  @ProtoField(label = Label.REPEATED, tag = 3)
  public final List<KeyValue> parameter;

  /**
   * Attributes, can be omitted.
   */
  @ProtoField(label = Label.REPEATED, tag = 4)
  public final List<NameValue> attribute;

  /**
   * Only reachable through Builder.build, after the required-field check.
   */
  private CommandRequest(Builder builder) {
    super(builder);
    this.type = builder.type;
    this.transactionId = builder.transactionId;
    this.parameter = immutableCopyOf(builder.parameter);
    this.attribute = immutableCopyOf(builder.attribute);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CommandRequest)) {
      return false;
    }
    CommandRequest o = (CommandRequest) other;
    // Equal only when type, transactionId and both lists all match.
    return equals(type, o.type) && equals(transactionId, o.transactionId)
        && equals(parameter, o.parameter) && equals(attribute, o.attribute);
  }

  @Override
  public int hashCode() {
    // With type hash t and transactionId 5, the steps give 37*t+5, and each null list then adds 1
    // after multiplying by 37.
    int result = hashCode;
    if (result == 0) {
      result =
          type != null ? type.hashCode() : 0;
      result =
          37 * result + (transactionId != null ? transactionId.hashCode() : 0);
      result =
          37 * result + (parameter != null ? parameter.hashCode() : 1);
      result =
          37 * result + (attribute != null ? attribute.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CommandRequest> {

    public CommandType type;

    public Integer transactionId;

    public List<KeyValue> parameter;

    public List<NameValue> attribute;

    public Builder() {
    }

    /**
     * Copies all four fields; a null message gives an empty builder.
     */
    public Builder(CommandRequest message) {
      super(message);
      if (message == null) {
        return;
      }
      this.type = message.type;
      this.transactionId = message.transactionId;
      this.parameter = copyOf(message.parameter);
      this.attribute = copyOf(message.attribute);
    }

    public Builder type(CommandType type) {
      this.type = type;
      return this;
    }

    public Builder transactionId(Integer transactionId) {
      this.transactionId = transactionId;
      return this;
    }

    /**
     * The list passes through checkForNulls before it is stored.
     */
    public Builder parameter(List<KeyValue> parameter) {
      this.parameter = checkForNulls(parameter);
      return this;
    }

    public Builder attribute(List<NameValue> attribute) {
      this.attribute = checkForNulls(attribute);
      return this;
    }

    @Override
    public CommandRequest build() {
      // Fails before construction when type or transactionId is unset.
      checkRequiredFields();
      return new CommandRequest(this);
    }
  }
}
