/*
 * Immutable Wire protobuf message describing a page view. It holds a url (tag 1), a module name
 * (2), a ViewInfo (3), a normalized url (4 is extras, 5 url_normalize), a ReferInfo (6) and a
 * FromInfo (7). The nested Builder gathers these seven values, and build hands them to the private
 * constructor. equals and hashCode both walk the fields in tag order, url first and fromPackage
 * last.
 */
package com.brarofen.satellite.log.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.brarofen.satellite.log.model.packages.FromInfo;
import com.brarofen.satellite.log.model.packages.NormalInfo;
import com.brarofen.satellite.log.model.packages.ReferInfo;
import com.brarofen.satellite.log.model.packages.ViewInfo;

public final class ViewLogInfo extends Message
{
    /**
     * Empty-string defaults declared for the three string fields. The constructor does not apply
     * them, so unset strings stay null.
     */
    public static final String DEFAULT_MODULE = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_URL_NORMALIZE = "";

    /**
     * These fields are declared in a different order from their tags. Only the tag numbers in the
     * annotations define the wire layout, so changing a tag changes the encoding while reordering
     * declarations does not.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String module;
    @ProtoField(tag = 4)
    public final NormalInfo extras;
    @ProtoField(tag = 7)
    public final FromInfo fromPackage;
    @ProtoField(tag = 6)
    public final ReferInfo referPackage;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String url;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String url_normalize;
    @ProtoField(tag = 3)
    public final ViewInfo viewPackage;

    private ViewLogInfo(ViewLogInfo.Builder builder)
    {
        super(builder);
        this.url = builder.url;
        this.module = builder.module;
        this.viewPackage = builder.viewPackage;
        this.url_normalize = builder.url_normalize;
        this.extras = builder.extras;
        this.referPackage = builder.referPackage;
        this.fromPackage = builder.fromPackage;
    }

    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        if (!(o instanceof ViewLogInfo))
            return false;
        ViewLogInfo viewLogInfo = (ViewLogInfo)o;
        // Compares the first six fields in tag order with null-tolerant equality and
        // short-circuits on the first difference. fromPackage is then compared last and alone
        // decides the outcome once the rest match.
        if ((equals(this.url, viewLogInfo.url)) && (equals(this.module, viewLogInfo.module)) && (equals(this.viewPackage, viewLogInfo.viewPackage)) && (equals(this.url_normalize, viewLogInfo.url_normalize)) && (equals(this.extras, viewLogInfo.extras)) && (equals(this.referPackage, viewLogInfo.referPackage)))
        {
            boolean bool = equals(this.fromPackage, viewLogInfo.fromPackage);
            if (bool == true)
                return true;
        }
        return false;
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Folds the seven field hashes in tag order, multiplying the running value by 37
            // before each addition, with 0 for null and silent int overflow. For example, with
            // only url hashing to 1 set, the five further multiplications by 37 give 37^6 =
            // 2565726409. That wraps to -1729240887 as an int. A result of 0 is not cached and is
            // recomputed each call.
            result = ((((((this.url != null ? this.url.hashCode() : 0) * 37
                    + (this.module != null ? this.module.hashCode() : 0)) * 37
                    + (this.viewPackage != null ? this.viewPackage.hashCode() : 0)) * 37
                    + (this.url_normalize != null ? this.url_normalize.hashCode() : 0)) * 37
                    + (this.extras != null ? this.extras.hashCode() : 0)) * 37
                    + (this.referPackage != null ? this.referPackage.hashCode() : 0)) * 37
                    + (this.fromPackage != null ? this.fromPackage.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ViewLogInfo>
    {
        public String module;
        public NormalInfo extras;
        public FromInfo fromPackage;
        public ReferInfo referPackage;
        public String url;
        public String url_normalize;
        public ViewInfo viewPackage;

        public Builder()
        {
        }

        /**
         * Copies all seven fields from an existing message for editing. A null argument leaves
         * them all null.
         */
        public Builder(ViewLogInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.url = info.url;
            this.module = info.module;
            this.viewPackage = info.viewPackage;
            this.url_normalize = info.url_normalize;
            this.extras = info.extras;
            this.referPackage = info.referPackage;
            this.fromPackage = info.fromPackage;
        }

        public ViewLogInfo build()
        {
            return new ViewLogInfo(this);
        }

        /**
         * Setters overwrite one field each and return this so calls can be chained. Passing null
         * unsets a field before build.
         */
        public Builder extras(NormalInfo extras)
        {
            this.extras = extras;
            return this;
        }

        public Builder fromPackage(FromInfo fromPackage)
        {
            this.fromPackage = fromPackage;
            return this;
        }

        public Builder module(String module)
        {
            this.module = module;
            return this;
        }

        public Builder referPackage(ReferInfo referPackage)
        {
            this.referPackage = referPackage;
            return this;
        }

        public Builder url(String url)
        {
            this.url = url;
            return this;
        }

        public Builder url_normalize(String url_normalize)
        {
            this.url_normalize = url_normalize;
            return this;
        }

        public Builder viewPackage(ViewInfo viewPackage)
        {
            this.viewPackage = viewPackage;
            return this;
        }
    }
}
