/*
 * Immutable Wire protobuf message that records an upgrade as previous and current version names
 * and codes plus a NormalInfo. The wire tags run 1–5 from previous name to normalInfo, independent
 * of declaration order. The nested Builder collects the five values, and build passes them to the
 * private constructor. equals and hashCode walk the fields in the same tag order, so equal
 * messages hash alike.
 */
package com.brarofen.satellite.log.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.brarofen.satellite.log.model.packages.NormalInfo;

public final class UpgradeInfo extends Message
{
    public static final String DEFAULT_CURRENT_VERSION_NAME = "";
    public static final String DEFAULT_PREVIOUS_VERSION_NAME = "";
    /**
     * Zero defaults declared for both version codes. The constructor does not substitute them, so
     * a code never set on the builder stays null, and null and 0 compare as different values.
     */
    public static final Integer DEFAULT_PREVIOUS_VERSION_CODE = Integer.valueOf(0);
    public static final Integer DEFAULT_CURRENT_VERSION_CODE = Integer.valueOf(0);

    /**
     * These fields are declared out of tag order. Only the tag in each annotation decides the
     * field number, so reordering the declarations does not change the encoding.
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String current_version_name;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer current_version_code;
    @ProtoField(tag = 5)
    public final NormalInfo normalInfo;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String previous_version_name;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer previous_version_code;

    private UpgradeInfo(UpgradeInfo.Builder builder)
    {
        super(builder);
        this.previous_version_name = builder.previous_version_name;
        this.previous_version_code = builder.previous_version_code;
        this.current_version_name = builder.current_version_name;
        this.current_version_code = builder.current_version_code;
        this.normalInfo = builder.normalInfo;
    }

    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        if (!(o instanceof UpgradeInfo))
            return false;
        UpgradeInfo upgradeInfo = (UpgradeInfo)o;
        // Compares the four version fields with null-tolerant equality and stops at the first
        // mismatch. normalInfo is checked last and decides the result only when the other four
        // already match.
        if ((equals(this.previous_version_name, upgradeInfo.previous_version_name)) && (equals(this.previous_version_code, upgradeInfo.previous_version_code)) && (equals(this.current_version_name, upgradeInfo.current_version_name)) && (equals(this.current_version_code, upgradeInfo.current_version_code)))
        {
            boolean bool = equals(this.normalInfo, upgradeInfo.normalInfo);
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
            // Horner-style hash over the fields in tag order with multiplier 37, using 0 for null
            // and letting int overflow wrap. For example, with only current_version_code = 3 set:
            // previous name and code give 0, then 0*37+0 = 0, then 0*37+3 = 3, then 3*37+0 = 111.
            // Zero is treated as "not cached", so an all-null message recomputes each time.
            result = ((((this.previous_version_name != null ? this.previous_version_name.hashCode() : 0) * 37
                    + (this.previous_version_code != null ? this.previous_version_code.hashCode() : 0)) * 37
                    + (this.current_version_name != null ? this.current_version_name.hashCode() : 0)) * 37
                    + (this.current_version_code != null ? this.current_version_code.hashCode() : 0)) * 37
                    + (this.normalInfo != null ? this.normalInfo.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UpgradeInfo>
    {
        public String current_version_name;
        public Integer current_version_code;
        public NormalInfo normalInfo;
        public String previous_version_name;
        public Integer previous_version_code;

        public Builder()
        {
        }

        /**
         * Copies all five fields from an existing message so callers can change some of them and
         * rebuild. A null argument leaves every field null.
         */
        public Builder(UpgradeInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.previous_version_name = info.previous_version_name;
            this.previous_version_code = info.previous_version_code;
            this.current_version_name = info.current_version_name;
            this.current_version_code = info.current_version_code;
            this.normalInfo = info.normalInfo;
        }

        public UpgradeInfo build()
        {
            return new UpgradeInfo(this);
        }

        /**
         * Each setter overwrites one field and returns this for chaining. Passing null clears the
         * field again before build.
         */
        public Builder current_version_code(Integer current_version_code)
        {
            this.current_version_code = current_version_code;
            return this;
        }

        public Builder current_version_name(String current_version_name)
        {
            this.current_version_name = current_version_name;
            return this;
        }

        public Builder normalInfo(NormalInfo normalInfo)
        {
            this.normalInfo = normalInfo;
            return this;
        }

        public Builder previous_version_code(Integer previous_version_code)
        {
            this.previous_version_code = previous_version_code;
            return this;
        }

        public Builder previous_version_name(String previous_version_name)
        {
            this.previous_version_name = previous_version_name;
            return this;
        }
    }
}
