/*
 * Protocol Buffers message built with Wire that describes one client: a required id and client
 * type plus optional model, client id, address, network and auth fields and a repeated attribute
 * list. A message is made only through Builder.build, which checks the required fields and then
 * copies the builder's values into final fields. The constructor does not substitute the DEFAULT_
 * constants, so an unset field stays null. Equality compares all ten fields, and the hash is
 * computed once and cached in the inherited hashCode field.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ClientInfo extends Message {

  /**
   * Default values for absent fields; the constructor does not apply them.
   */
  public static final String DEFAULT_ID = "";
  public static final String DEFAULT_CLIENTID = "";
  public static final String DEFAULT_MODEL = "";
  public static final String DEFAULT_IP = "";
  public static final String DEFAULT_PORT = "";
  public static final ClientType DEFAULT_CLIENTTYPE = ClientType.CT_PC;
  public static final Integer DEFAULT_NETWORKTYPE = 0;
  public static final Boolean DEFAULT_ACCEPTCONNECTION = false;
  public static final String DEFAULT_AUTHCODE = "";
  public static final List<NameValue> DEFAULT_ATTRIBUTE = Collections.emptyList();

  /**
   * Device id.
   */
  @ProtoField(type = Datatype.STRING, label = Label.REQUIRED, tag = 1)
  public final String id;

  /**
   * Client type.
   */
  @ProtoField(type = Datatype.ENUM, label = Label.REQUIRED, tag = 2)
  public final ClientType clientType;

  /**
   * Device model
   */
  @ProtoField(type = Datatype.STRING, tag = 3)
  public final String model;

  /**
   * Optional; tag 4 on the wire.
   */
  @ProtoField(type = Datatype.STRING, tag = 4)
  public final String clientId;

  /**
   * IP address of the client.
   */
  @ProtoField(type = Datatype.STRING, tag = 5)
  public final String ip;

  /**
   * Network port of the client.
   */
  @ProtoField(type = Datatype.STRING, tag = 6)
  public final String port;

  /**
   * Network type.
   */
  @ProtoField(type = Datatype.INT32, tag = 7)
  public final Integer networkType;

  /**
   * Optional boolean, tag 8.
   */
  @ProtoField(type = Datatype.BOOL, tag = 8)
  public final Boolean acceptConnection;

  /**
   * Optional string, tag 9.
   */
  @ProtoField(type = Datatype.STRING, tag = 9)
  public final String authcode;

  /**
   * Attribute info
   */
  @ProtoField(label = Label.REPEATED, tag = 10)
  public final List<NameValue> attribute;

  /**
   * Scalar fields are assigned directly; the attribute list passes through immutableCopyOf.
   */
  private ClientInfo(Builder builder) {
    super(builder);
    this.id = builder.id;
    this.clientType = builder.clientType;
    this.model = builder.model;
    this.clientId = builder.clientId;
    this.ip = builder.ip;
    this.port = builder.port;
    this.networkType = builder.networkType;
    this.acceptConnection = builder.acceptConnection;
    this.authcode = builder.authcode;
    this.attribute = immutableCopyOf(builder.attribute);
  }

  /**
   * Two messages are equal when every one of the ten fields matches, using the inherited
   * null-aware helper.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ClientInfo)) {
      return false;
    }
    ClientInfo o = (ClientInfo) other;
    return equals(id, o.id) && equals(clientType, o.clientType)
        && equals(model, o.model) && equals(clientId, o.clientId)
        && equals(ip, o.ip) && equals(port, o.port)
        && equals(networkType, o.networkType)
        && equals(acceptConnection, o.acceptConnection)
        && equals(authcode, o.authcode) && equals(attribute, o.attribute);
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, so a message whose real hash is 0 recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result =
          id != null ? id.hashCode() : 0;
      result =
          37 * result + (clientType != null ? clientType.hashCode() : 0);
      result =
          37 * result + (model != null ? model.hashCode() : 0);
      result =
          37 * result + (clientId != null ? clientId.hashCode() : 0);
      result =
          37 * result + (ip != null ? ip.hashCode() : 0);
      result =
          37 * result + (port != null ? port.hashCode() : 0);
      result =
          37 * result + (networkType != null ? networkType.hashCode() : 0);
      result =
          37 * result + (acceptConnection != null ? acceptConnection.hashCode() : 0);
      result =
          37 * result + (authcode != null ? authcode.hashCode() : 0);
      // A null list adds 1 rather than 0; with every field null the result runs 0 through the
      // first nine steps and ends at 37*0+1 = 1.
      result =
          37 * result + (attribute != null ? attribute.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable builder whose public fields can be set directly or through the chained setters.
   */
  public static final class Builder extends Message.Builder<ClientInfo> {

    public String id;

    public ClientType clientType;

    public String model;

    public String clientId;

    public String ip;

    public String port;

    public Integer networkType;

    public Boolean acceptConnection;

    public String authcode;

    public List<NameValue> attribute;

    public Builder() {
    }

    /**
     * Copies every field from an existing message; a null message gives an empty builder.
     */
    public Builder(ClientInfo message) {
      super(message);
      if (message == null) {
        return;
      }
      this.id = message.id;
      this.clientType = message.clientType;
      this.model = message.model;
      this.clientId = message.clientId;
      this.ip = message.ip;
      this.port = message.port;
      this.networkType = message.networkType;
      this.acceptConnection = message.acceptConnection;
      this.authcode = message.authcode;
      this.attribute = copyOf(message.attribute);
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder clientType(ClientType clientType) {
      this.clientType = clientType;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder clientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    public Builder ip(String ip) {
      this.ip = ip;
      return this;
    }

    public Builder port(String port) {
      this.port = port;
      return this;
    }

    public Builder networkType(Integer networkType) {
      this.networkType = networkType;
      return this;
    }

    public Builder acceptConnection(Boolean acceptConnection) {
      this.acceptConnection = acceptConnection;
      return this;
    }

    public Builder authcode(String authcode) {
      this.authcode = authcode;
      return this;
    }

    public Builder attribute(List<NameValue> attribute) {
      // Unlike the scalar setters, the list passes through checkForNulls before it is stored.
      this.attribute = checkForNulls(attribute);
      return this;
    }

    @Override
    public ClientInfo build() {
      // The REQUIRED fields are id and clientType, so build fails before construction when either
      // is unset.
      checkRequiredFields();
      return new ClientInfo(this);
    }
  }
}
