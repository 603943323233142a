/*
 * Wire message for the server's reply to a command, or for a message the server sends on its own.
 * The required fields are type, transactionId and errorCode, and the parameters list holds
 * key/value pairs. SimpleConnectionManager matches transactionId against its pending commands,
 * compares errorCode with EC_SUCCESS, and reads the reconnect server and wait-time keys from
 * parameters. As in the other messages, build checks the required fields, equality covers every
 * field, and the hash is cached.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CommandResponse extends Message {

  public static final CommandType DEFAULT_TYPE = CommandType.CT_LOGIN;
  public static final Integer DEFAULT_TRANSACTIONID = 0;
  /**
   * The constructor does not apply this default, so an unset errorCode stays null rather than
   * EC_SUCCESS.
   */
  public static final ErrorCode DEFAULT_ERRORCODE = ErrorCode.EC_SUCCESS;
  public static final List<KeyValue> DEFAULT_PARAMETERS = Collections.emptyList();

  /**
   * Command type
   */
  @ProtoField(type = Datatype.ENUM, label = Label.REQUIRED, tag = 1)
  public final CommandType type;

  /**
   * A number used to identify the transaction in the connection, should be the same as
   * the corresponding CommandRequest's transactionId.
   */
  @ProtoField(type = Datatype.INT32, label = Label.REQUIRED, tag = 2)
  public final Integer transactionId;

  /**
   * Error code.
   */
  @ProtoField(type = Datatype.ENUM, label = Label.REQUIRED, tag = 3)
  public final ErrorCode errorCode;

  /**
   * Parameters of the response.
   */
  @ProtoField(label = Label.REPEATED, tag = 4)
  public final List<KeyValue> parameters;

  /**
   * Reached only through Builder.build after its required-field check.
   */
  private CommandResponse(Builder builder) {
    super(builder);
    this.type = builder.type;
    this.transactionId = builder.transactionId;
    this.errorCode = builder.errorCode;
    this.parameters = immutableCopyOf(builder.parameters);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CommandResponse)) {
      return false;
    }
    CommandResponse o = (CommandResponse) other;
    // Equal only when type, transactionId, errorCode and parameters all match.
    return equals(type, o.type) && equals(transactionId, o.transactionId)
        && equals(errorCode, o.errorCode) && equals(parameters, o.parameters);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result =
          type != null ? type.hashCode() : 0;
      result =
          37 * result + (transactionId != null ? transactionId.hashCode() : 0);
      result =
          37 * result + (errorCode != null ? errorCode.hashCode() : 0);
      // A null parameters list adds 1, the same as an empty list's List.hashCode.
      result =
          37 * result + (parameters != null ? parameters.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CommandResponse> {

    public CommandType type;

    public Integer transactionId;

    public ErrorCode errorCode;

    public List<KeyValue> parameters;

    public Builder() {
    }

    /**
     * Copies all four fields from an existing response; a null message gives an empty builder.
     */
    public Builder(CommandResponse message) {
      super(message);
      if (message == null) {
        return;
      }
      this.type = message.type;
      this.transactionId = message.transactionId;
      this.errorCode = message.errorCode;
      this.parameters = copyOf(message.parameters);
    }

    public Builder type(CommandType type) {
      this.type = type;
      return this;
    }

    public Builder transactionId(Integer transactionId) {
      this.transactionId = transactionId;
      return this;
    }

    public Builder errorCode(ErrorCode errorCode) {
      this.errorCode = errorCode;
      return this;
    }

    public Builder parameters(List<KeyValue> parameters) {
      this.parameters = checkForNulls(parameters);
      return this;
    }

    @Override
    public CommandResponse build() {
      // Fails before construction when type, transactionId or errorCode is unset.
      checkRequiredFields();
      return new CommandResponse(this);
    }
  }
}
