/*
 * Immutable protobuf message holding a required name string and a required value string. A Builder
 * gathers both, and build() validates them through checkRequiredFields before it constructs the
 * message; equals and hashCode compare and combine both strings.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NameValue extends Message {

    /**
     * Declared defaults; the constructor never substitutes them, so the fields hold what the
     * builder held.
     */
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_VALUE = "";

    /**
     * @required string name = 1;
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 1)
    public final String name;

    /**
     * @required string value = 2;
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 2)
    public final String value;

    private NameValue(NameValue.Builder builder) {
        super(builder);
        this.name = builder.name;
        this.value = builder.value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NameValue)) return false;
        NameValue o = (NameValue)other;
        return equals(name, o.name)
                && equals(value, o.value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: name "a" (97) and value "b" (98) give 97 * 37 + 98 = 3687, which is cached
            // in the inherited field unless the result is 0.
            result = name != null ? name.hashCode() : 0;
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NameValue> {

        public String name;
        public String value;

        public Builder() {
            super();
        }

        public Builder(NameValue message) {
            super(message);
            // A null source leaves both fields null, so name(...) and value(...) must be set
            // before build().
            if (message == null) return;
            this.name = message.name;
            this.value = message.value;
        }

        /**
         * @required string name = 1;
         */
        public final Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * @required string value = 2;
         */
        public final Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public NameValue build() {
            // Validation happens here, because the private constructor copies the fields without
            // any checks.
            checkRequiredFields();
            return new NameValue(this);
        }
    }
}
