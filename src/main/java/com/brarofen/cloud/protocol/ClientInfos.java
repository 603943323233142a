/*
 * Wire message holding a repeated list of ClientInfo entries and nothing else. It has no required
 * field, so build constructs without checks. Its hash is cached after the first call.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ClientInfos extends Message {

  public static final List<ClientInfo> DEFAULT_CLIENTINFO = Collections.emptyList();

  /**
   * Client info
   */
  @ProtoField(label = Label.REPEATED, tag = 1)
  public final List<ClientInfo> clientInfo;

  private ClientInfos(Builder builder) {
    super(builder);
    this.clientInfo = immutableCopyOf(builder.clientInfo);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ClientInfos)) {
      return false;
    }
    return equals(clientInfo, ((ClientInfos) other).clientInfo);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // An unset list hashes to 1, and an empty list also hashes to 1 by List.hashCode, so both give
    // the same value.
    return result != 0 ? result : (hashCode
        = clientInfo != null ? clientInfo.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<ClientInfos> {

    public List<ClientInfo> clientInfo;

    public Builder() {
    }

    public Builder(ClientInfos message) {
      super(message);
      if (message == null) {
        return;
      }
      this.clientInfo = copyOf(message.clientInfo);
    }

    public Builder clientInfo(List<ClientInfo> clientInfo) {
      this.clientInfo = checkForNulls(clientInfo);
      return this;
    }

    @Override
    public ClientInfos build() {
      // No required fields, so no checkRequiredFields call.
      return new ClientInfos(this);
    }
  }
}
