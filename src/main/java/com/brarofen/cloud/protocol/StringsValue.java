/*
 * Immutable protobuf wrapper for a repeated list of strings, built through the nested Builder. The
 * constructor stores the list through immutableCopyOf, and equals and hashCode defer to the list's
 * own.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StringsValue extends Message {

    /**
     * Empty-list default declared for the field; the constructor does not read it.
     */
    public static final List<String> DEFAULT_VAL = Collections.emptyList();

    /**
     * @repeated string val = 1;
     */
    @ProtoField(label = Label.REPEATED, type = Datatype.STRING, tag = 1)
    public final List<String> val;

    private StringsValue(StringsValue.Builder builder) {
        super(builder);
        this.val = immutableCopyOf(builder.val);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StringsValue)) return false;
        StringsValue o = (StringsValue)other;
        return equals(val, o.val);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Cached in the inherited field; the list's hash follows List.hashCode, so ["a"] gives
            // 31 * 1 + 97 = 128.
            result = val != null ? val.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StringsValue> {

        public List<String> val;

        public Builder() {
            super();
        }

        public Builder(StringsValue message) {
            super(message);
            if (message == null) return;
            this.val = copyOf(message.val);
        }

        /**
         * @repeated string val = 1;
         */
        public final Builder val(List<String> val) {
            // Stored as passed; the constructor's immutableCopyOf runs only when build() is
            // called.
            this.val = val;
            return this;
        }

        @Override
        public StringsValue build() {
            // There is no required check, because the only field is repeated.
            return new StringsValue(this);
        }
    }
}
