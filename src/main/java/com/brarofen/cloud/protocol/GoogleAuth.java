/*
 * Immutable protobuf message with two optional strings, token (tag 1) and authcode (tag 2), built
 * through the nested Builder. Callers set fields on a Builder and call build() to get a message
 * whose final fields never change; equals and the cached hash both use the two fields.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GoogleAuth extends Message {

    /**
     * Declared defaults only; the constructor copies builder values as they are, so an unset field
     * stays null instead of taking this value.
     */
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_AUTHCODE = "";

    /**
     * @optional string token = 1;
     */
    @ProtoField(type = Datatype.STRING, tag = 1)
    public final String token;

    /**
     * @optional string authcode = 2;
     */
    @ProtoField(type = Datatype.STRING, tag = 2)
    public final String authcode;

    private GoogleAuth(GoogleAuth.Builder builder) {
        super(builder);
        this.token = builder.token;
        this.authcode = builder.authcode;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GoogleAuth)) return false;
        GoogleAuth o = (GoogleAuth)other;
        return equals(token, o.token)
                && equals(authcode, o.authcode);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, where 0 means not yet computed; token "a"
        // (hash 97) with a null authcode gives 97 * 37 + 0 = 3589.
        int result = hashCode;
        if (result == 0) {
            result = token != null ? token.hashCode() : 0;
            result = result * 37 + (authcode != null ? authcode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GoogleAuth> {

        public String token;
        public String authcode;

        public Builder() {
            super();
        }

        public Builder(GoogleAuth message) {
            super(message);
            // A null source leaves both fields null, the same as the empty constructor.
            if (message == null) return;
            this.token = message.token;
            this.authcode = message.authcode;
        }

        /**
         * @optional string token = 1;
         */
        public final Builder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * @optional string authcode = 2;
         */
        public final Builder authcode(String authcode) {
            this.authcode = authcode;
            return this;
        }

        @Override
        public GoogleAuth build() {
            // There is no required-field check, since both fields are optional.
            return new GoogleAuth(this);
        }
    }
}
