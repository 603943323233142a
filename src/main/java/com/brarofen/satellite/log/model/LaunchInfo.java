/*
 * Immutable Wire protobuf message that holds a NormalInfo (tag 1) and an intent string (tag 2).
 * Values are set on the nested Builder, and build hands them to the private constructor. equals
 * compares both fields, and hashCode mixes the same two fields, so equal messages always hash
 * alike.
 */
package com.brarofen.satellite.log.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.brarofen.satellite.log.model.packages.NormalInfo;

public final class LaunchInfo extends Message
{
    /**
     * Empty-string default declared for intent. The constructor copies the builder value as is, so
     * an unset intent remains null rather than "".
     */
    public static final String DEFAULT_INTENT = "";

    @ProtoField(tag = 1)
    public final NormalInfo extras;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String intent;

    private LaunchInfo(LaunchInfo.Builder builder)
    {
        super(builder);
        this.extras = builder.extras;
        this.intent = builder.intent;
    }

    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        if (!(o instanceof LaunchInfo))
            return false;
        LaunchInfo launchInfo = (LaunchInfo)o;
        return (equals(this.extras, launchInfo.extras)) && (equals(this.intent, launchInfo.intent));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Multiplies extras' hash by 37 and adds intent's hash, treating null as 0. For
            // example, extras hashing to 2 and intent hashing to 4 gives 2*37+4 = 78. A zero
            // result is not remembered and is recomputed each call.
            result = (this.extras != null ? this.extras.hashCode() : 0) * 37
                    + (this.intent != null ? this.intent.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LaunchInfo>
    {
        public NormalInfo extras;
        public String intent;

        public Builder()
        {
        }

        /**
         * Seeds the builder with an existing message's extras and intent so callers can change one
         * and rebuild. With a null argument both stay null.
         */
        public Builder(LaunchInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.extras = info.extras;
            this.intent = info.intent;
        }

        public LaunchInfo build()
        {
            return new LaunchInfo(this);
        }

        public Builder extras(NormalInfo extras)
        {
            this.extras = extras;
            return this;
        }

        public Builder intent(String intent)
        {
            this.intent = intent;
            return this;
        }
    }
}
