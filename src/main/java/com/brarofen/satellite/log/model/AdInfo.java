/*
 * Immutable Wire protobuf message that pairs a NormalInfo (tag 1) with an event string (tag 2),
 * built only through the nested Builder. equals and hashCode both cover exactly these two fields,
 * so messages with equal extra and event behave as one key in hash-based collections.
 */
package com.brarofen.satellite.log.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.brarofen.satellite.log.model.packages.NormalInfo;

public final class AdInfo extends Message
{
    /**
     * Empty-string default declared for event. The constructor does not apply it, so an event
     * never set on the builder stays null.
     */
    public static final String DEFAULT_EVENT = "";

    @ProtoField(tag = 1)
    public final NormalInfo extra;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String event;

    private AdInfo(AdInfo.Builder builder)
    {
        super(builder);
        this.extra = builder.extra;
        this.event = builder.event;
    }

    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        if (!(o instanceof AdInfo))
            return false;
        AdInfo adInfo = (AdInfo)o;
        return (equals(this.extra, adInfo.extra)) && (equals(this.event, adInfo.event));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Hashes the fields in tag order with multiplier 37, counting null as 0. For example,
            // extra null and an event hashing to 5 gives 0*37+5 = 5. A result of 0 is never cached
            // and is recomputed each time.
            result = (this.extra != null ? this.extra.hashCode() : 0) * 37
                    + (this.event != null ? this.event.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AdInfo>
    {
        public NormalInfo extra;
        public String event;

        public Builder()
        {
        }

        /**
         * Copies both fields from an existing message for editing. With a null argument the
         * builder keeps null fields.
         */
        public Builder(AdInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.extra = info.extra;
            this.event = info.event;
        }

        public AdInfo build()
        {
            return new AdInfo(this);
        }

        public Builder extra(NormalInfo extra)
        {
            this.extra = extra;
            return this;
        }

        public Builder event(String event)
        {
            this.event = event;
            return this;
        }
    }
}
