/*
 * Immutable protobuf request that names a PipeType and carries a list of KeyValue parameters. A
 * Builder gathers the type and the list, and build() validates the required type through
 * checkRequiredFields. The constructor then passes the list through immutableCopyOf before storing
 * it, and equals and hashCode use both fields.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PipeRequest extends Message {

    public static final PipeType DEFAULT_TYPE = PipeType.PT_PIPE;
    /**
     * The empty-list default is declared but not read here; the constructor's immutableCopyOf call
     * settles what an unset list becomes.
     */
    public static final List<KeyValue> DEFAULT_PARAMETERS = Collections.emptyList();

    /**
     * @required PipeType type = 1;
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.ENUM, tag = 1)
    public final PipeType type;

    /**
     * @repeated KeyValue parameters = 2;
     */
    @ProtoField(label = Label.REPEATED, tag = 2)
    public final List<KeyValue> parameters;

    private PipeRequest(PipeRequest.Builder builder) {
        super(builder);
        this.type = builder.type;
        this.parameters = immutableCopyOf(builder.parameters);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PipeRequest)) return false;
        PipeRequest o = (PipeRequest)other;
        return equals(type, o.type)
                && equals(parameters, o.parameters);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            // A null list adds 1, the same value an empty List hashes to, so null and empty
            // parameters give the same hash.
            result = result * 37 + (parameters != null ? parameters.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PipeRequest> {

        public PipeType type;
        public List<KeyValue> parameters;

        public Builder() {
            super();
        }

        public Builder(PipeRequest message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            // Parameters go through copyOf, while type, an enum, is assigned directly.
            this.parameters = copyOf(message.parameters);
        }

        /**
         * @required PipeType type = 1;
         */
        public final Builder type(PipeType type) {
            this.type = type;
            return this;
        }

        /**
         * @repeated KeyValue parameters = 2;
         */
        public final Builder parameters(List<KeyValue> parameters) {
            this.parameters = checkForNulls(parameters);
            return this;
        }

        @Override
        public PipeRequest build() {
            checkRequiredFields();
            // checkRequiredFields covers type; the repeated parameters field has no required
            // label.
            return new PipeRequest(this);
        }
    }
}
