/*
 * Immutable Wire protobuf message that holds a NormalInfo (tag 1) and an error name string (tag
 * 2). It is created only through the nested Builder's build method. equals and hashCode both use
 * the same two fields, which keeps them consistent for hash-based collections.
 */
package com.brarofen.satellite.log.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.brarofen.satellite.log.model.packages.NormalInfo;

public final class ErrorInfo extends Message
{
    /**
     * Empty-string default declared for name. It is not applied by the constructor, so a name left
     * unset on the builder stays null.
     */
    public static final String DEFAULT_NAME = "";

    @ProtoField(tag = 1)
    public final NormalInfo extra;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String name;

    private ErrorInfo(ErrorInfo.Builder builder)
    {
        super(builder);
        this.extra = builder.extra;
        this.name = builder.name;
    }

    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        if (!(o instanceof ErrorInfo))
            return false;
        ErrorInfo errorInfo = (ErrorInfo)o;
        return (equals(this.extra, errorInfo.extra)) && (equals(this.name, errorInfo.name));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Combines extra's hash times 37 with name's hash, using 0 for null. For example, with
            // extra null and a name hashing to 9, the result is 0*37+9 = 9. The result is cached,
            // but a zero result is recomputed on every call.
            result = (this.extra != null ? this.extra.hashCode() : 0) * 37
                    + (this.name != null ? this.name.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ErrorInfo>
    {
        public NormalInfo extra;
        public String name;

        public Builder()
        {
        }

        /**
         * Copies extra and name from an existing message so a modified copy can be built. A null
         * argument leaves both fields null.
         */
        public Builder(ErrorInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.extra = info.extra;
            this.name = info.name;
        }

        public ErrorInfo build()
        {
            return new ErrorInfo(this);
        }

        public Builder extra(NormalInfo extra)
        {
            this.extra = extra;
            return this;
        }

        public Builder name(String name)
        {
            this.name = name;
            return this;
        }
    }
}
