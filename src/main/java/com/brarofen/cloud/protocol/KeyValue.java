/*
 * Immutable protobuf message that pairs a KEY with an opaque byte payload, and both are required.
 * PipeRequest and PipeResponse carry lists of these as their parameters; a Builder collects the
 * two fields and build() creates the message.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class KeyValue extends Message {

    /**
     * Declared defaults that the constructor does not apply, so the fields hold exactly what the
     * builder had.
     */
    public static final KEY DEFAULT_KEY = KEY.KEY_ID;
    public static final ByteString DEFAULT_VALUE = ByteString.EMPTY;

    /**
     * @required KEY key = 1;
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.ENUM, tag = 1)
    public final KEY key;

    /**
     * @required bytes value = 2;
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 2)
    public final ByteString value;

    private KeyValue(KeyValue.Builder builder) {
        super(builder);
        this.key = builder.key;
        this.value = builder.value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof KeyValue)) return false;
        KeyValue o = (KeyValue)other;
        return equals(key, o.key)
                && equals(value, o.value);
    }

    @Override
    public int hashCode() {
        // Cached hash, recomputed while the result is 0; the enum's hash and the payload's hash
        // combine as key * 37 + value.
        int result = hashCode;
        if (result == 0) {
            result = key != null ? key.hashCode() : 0;
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<KeyValue> {

        public KEY key;
        public ByteString value;

        public Builder() {
            super();
        }

        public Builder(KeyValue message) {
            super(message);
            if (message == null) return;
            this.key = message.key;
            this.value = message.value;
        }

        /**
         * @required KEY key = 1;
         */
        public final Builder key(KEY key) {
            this.key = key;
            return this;
        }

        /**
         * @required bytes value = 2;
         */
        public final Builder value(ByteString value) {
            this.value = value;
            return this;
        }

        @Override
        public KeyValue build() {
            // checkRequiredFields runs before the constructor, so both required fields are
            // validated before any message exists.
            checkRequiredFields();
            return new KeyValue(this);
        }
    }
}
