/*
 * Immutable protobuf wrapper around one required 64-bit integer, built through the nested Builder,
 * which validates the field before it constructs the message.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LongValue extends Message {

    /**
     * Declared default only; the constructor does not replace an unset val with 0L.
     */
    public static final Long DEFAULT_VAL = 0L;

    /**
     * @required int64 val = 1;
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.INT64, tag = 1)
    public final Long val;

    private LongValue(LongValue.Builder builder) {
        super(builder);
        this.val = builder.val;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LongValue)) return false;
        LongValue o = (LongValue)other;
        return equals(val, o.val);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Cached hash, recomputed while it is 0; val 0L also hashes to 0, so that value is
            // rehashed on every call.
            result = val != null ? val.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LongValue> {

        public Long val;

        public Builder() {
            super();
        }

        public Builder(LongValue message) {
            super(message);
            // A null source leaves val null; set it with val(...) before build(), whose
            // checkRequiredFields covers this required field.
            if (message == null) return;
            this.val = message.val;
        }

        /**
         * @required int64 val = 1;
         */
        public final Builder val(Long val) {
            this.val = val;
            return this;
        }

        @Override
        public LongValue build() {
            checkRequiredFields();
            return new LongValue(this);
        }
    }
}
