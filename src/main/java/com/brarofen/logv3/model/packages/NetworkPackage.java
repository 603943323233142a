/*
 * Immutable Wire protobuf message describing network context as five optional strings: network
 * type, ISP, local IP, remote IP and poi. It is assembled in its nested Builder and frozen by
 * build(). equals and hashCode cover all five fields, and the hash is cached after first use.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NetworkPackage extends Message {

    /**
     * These are empty strings, but unset fields stay null on the instance because the constructor
     * copies builder values unchanged.
     */
    public static final String DEFAULT_NETWORK_TYPE = "";
    public static final String DEFAULT_ISP = "";
    public static final String DEFAULT_LOCAL_IP = "";
    public static final String DEFAULT_REMOTE_IP = "";
    public static final String DEFAULT_POI = "";

    @ProtoField(type = Datatype.STRING, tag = 1)
    public final String network_type;

    @ProtoField(type = Datatype.STRING, tag = 2)
    public final String isp;

    @ProtoField(type = Datatype.STRING, tag = 3)
    public final String local_ip;

    @ProtoField(type = Datatype.STRING, tag = 4)
    public final String remote_ip;

    @ProtoField(type = Datatype.STRING, tag = 5)
    public final String poi;

    private NetworkPackage(Builder builder) {
        super(builder);
        this.network_type = builder.network_type;
        this.isp = builder.isp;
        this.local_ip = builder.local_ip;
        this.remote_ip = builder.remote_ip;
        this.poi = builder.poi;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NetworkPackage)) return false;
        NetworkPackage o = (NetworkPackage)other;
        // Equal only when all five strings match pairwise, with null matching null.
        return equals(network_type, o.network_type)
                && equals(isp, o.isp)
                && equals(local_ip, o.local_ip)
                && equals(remote_ip, o.remote_ip)
                && equals(poi, o.poi);
    }

    @Override
    public final int hashCode() {
        // Lazy cache in the inherited field, where 0 means not computed. With only network_type
        // set to a string whose hash is h, the result is h*37^4 = h*1874161, wrapping on overflow.
        int result = hashCode;
        if (result == 0) {
            result = network_type != null ? network_type.hashCode() : 0;
            result = result * 37 + (isp != null ? isp.hashCode() : 0);
            result = result * 37 + (local_ip != null ? local_ip.hashCode() : 0);
            result = result * 37 + (remote_ip != null ? remote_ip.hashCode() : 0);
            result = result * 37 + (poi != null ? poi.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NetworkPackage> {

        public String network_type;
        public String isp;
        public String local_ip;
        public String remote_ip;
        public String poi;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; otherwise all five strings are copied so the
         * result can be edited and rebuilt.
         */
        public Builder(NetworkPackage message) {
            super(message);
            if (message == null) return;
            this.network_type = message.network_type;
            this.isp = message.isp;
            this.local_ip = message.local_ip;
            this.remote_ip = message.remote_ip;
            this.poi = message.poi;
        }

        public final Builder network_type(String network_type) {
            this.network_type = network_type;
            return this;
        }

        public final Builder isp(String isp) {
            this.isp = isp;
            return this;
        }

        public final Builder local_ip(String local_ip) {
            this.local_ip = local_ip;
            return this;
        }

        public final Builder remote_ip(String remote_ip) {
            this.remote_ip = remote_ip;
            return this;
        }

        public final Builder poi(String poi) {
            this.poi = poi;
            return this;
        }

        /**
         * No field is marked required, so there is no required-field check here; an empty builder
         * yields a message with all five fields null.
         */
        @Override
        public final NetworkPackage build() {
            return new NetworkPackage(this);
        }
    }
}
