/*
 * Immutable protobuf response that carries a PipeType, an ErrorCode and a list of KeyValue
 * parameters. Callers fill a Builder, and build() validates the two required enums through
 * checkRequiredFields. The private constructor then stores them and passes the parameter list
 * through immutableCopyOf. Equality compares all three fields, and the hash combines them in
 * declaration order and caches the result.
 */
package com.brarofen.cloud.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PipeResponse extends Message {

    public static final PipeType DEFAULT_TYPE = PipeType.PT_PIPE;
    /**
     * EC_SUCCESS is only the declared default; an unset errorCode stays null in the builder and
     * falls under the required check in build().
     */
    public static final ErrorCode DEFAULT_ERRORCODE = ErrorCode.EC_SUCCESS;
    public static final List<KeyValue> DEFAULT_PARAMETERS = Collections.emptyList();

    /**
     * @required PipeType type = 1;
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.ENUM, tag = 1)
    public final PipeType type;

    /**
     * @required ErrorCode errorCode = 2;
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.ENUM, tag = 2)
    public final ErrorCode errorCode;

    /**
     * @repeated KeyValue parameters = 3;
     */
    @ProtoField(label = Label.REPEATED, tag = 3)
    public final List<KeyValue> parameters;

    private PipeResponse(PipeResponse.Builder builder) {
        super(builder);
        this.type = builder.type;
        this.errorCode = builder.errorCode;
        this.parameters = immutableCopyOf(builder.parameters);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PipeResponse)) return false;
        PipeResponse o = (PipeResponse)other;
        return equals(type, o.type)
                && equals(errorCode, o.errorCode)
                && equals(parameters, o.parameters);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (errorCode != null ? errorCode.hashCode() : 0);
            // Fields fold in order as (type * 37 + errorCode) * 37 + parameters, and null
            // parameters count as 1, the hash of an empty List; the cached value is recomputed
            // whenever it is 0.
            result = result * 37 + (parameters != null ? parameters.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PipeResponse> {

        public PipeType type;
        public ErrorCode errorCode;
        public List<KeyValue> parameters;

        public Builder() {
            super();
        }

        public Builder(PipeResponse message) {
            super(message);
            // A null source leaves all three fields null, so type and errorCode must be set again
            // before build().
            if (message == null) return;
            this.type = message.type;
            this.errorCode = message.errorCode;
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
         * @required ErrorCode errorCode = 2;
         */
        public final Builder errorCode(ErrorCode errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        /**
         * @repeated KeyValue parameters = 3;
         */
        public final Builder parameters(List<KeyValue> parameters) {
            // Unlike the two enum setters, this one passes the list through checkForNulls before
            // storing it.
            this.parameters = checkForNulls(parameters);
            return this;
        }

        @Override
        public PipeResponse build() {
            checkRequiredFields();
            return new PipeResponse(this);
        }
    }
}
