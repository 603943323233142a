/*
 * Holds a server host's IP address and name as an immutable Wire message, filled through its
 * nested Builder, with equality and a lazily cached hash over both fields.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ServerHostPackage extends Message {

    /**
     * The builder does not apply these defaults; unset fields stay null after build().
     */
    public static final String DEFAULT_HOST_IP = "";
    public static final String DEFAULT_HOST_NAME = "";

    /**
     * 服务端主机的IP地址
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String host_ip;

    /**
     * 服务端主机名
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String host_name;

    private ServerHostPackage(Builder builder) {
        super(builder);
        this.host_ip = builder.host_ip;
        this.host_name = builder.host_name;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ServerHostPackage)) return false;
        ServerHostPackage o = (ServerHostPackage) other;
        return equals(host_ip, o.host_ip)
                && equals(host_name, o.host_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: a null IP with a name hashing to n gives 0*37+n = n; if both are null the
            // result stays 0 and is recomputed on every call.
            result = host_ip != null ? host_ip.hashCode() : 0;
            result = result * 37 + (host_name != null ? host_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ServerHostPackage> {

        public String host_ip;
        public String host_name;

        public Builder() {
        }

        public Builder(ServerHostPackage message) {
            super(message);
            // A null source leaves an empty builder.
            if (message == null) return;
            this.host_ip = message.host_ip;
            this.host_name = message.host_name;
        }

        public Builder host_ip(String host_ip) {
            this.host_ip = host_ip;
            return this;
        }

        public Builder host_name(String host_name) {
            this.host_name = host_name;
            return this;
        }

        /**
         * No field is checked here, so the built message may carry null for either value.
         */
        @Override
        public ServerHostPackage build() {
            return new ServerHostPackage(this);
        }
    }
}
