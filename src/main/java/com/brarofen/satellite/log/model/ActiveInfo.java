/*
 * Immutable Wire protobuf message that carries one optional NormalInfo under tag 1. Instances come
 * only from the nested Builder, whose build passes the builder to the private constructor.
 * Equality and the cached hash both depend on that single field.
 */
package com.brarofen.satellite.log.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.brarofen.satellite.log.model.packages.NormalInfo;

public final class ActiveInfo extends Message
{
    @ProtoField(tag = 1)
    public final NormalInfo extras;

    private ActiveInfo(ActiveInfo.Builder builder)
    {
        super(builder);
        this.extras = builder.extras;
    }

    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        if (!(o instanceof ActiveInfo))
            return false;
        ActiveInfo activeInfo = (ActiveInfo)o;
        return equals(this.extras, activeInfo.extras);
    }

    public int hashCode()
    {
        // The inherited hashCode field caches the result, with zero meaning "not computed yet". A
        // message whose real hash is zero, such as one with null extras, therefore recomputes it
        // on every call.
        int result = this.hashCode;
        if (result != 0)
            return result;
        result = this.extras != null ? this.extras.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<ActiveInfo>
    {
        public NormalInfo extras;

        public Builder()
        {
        }

        /**
         * Starts the builder from an existing message so it can be changed into a new one. A null
         * argument leaves every field unset instead of throwing.
         */
        public Builder(ActiveInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.extras = info.extras;
        }

        public ActiveInfo build()
        {
            return new ActiveInfo(this);
        }

        public Builder extras(NormalInfo extras)
        {
            this.extras = extras;
            return this;
        }
    }
}
