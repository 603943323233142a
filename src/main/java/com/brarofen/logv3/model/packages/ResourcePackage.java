/*
 * Defines an immutable Wire protobuf message that identifies a resource by type, provider name,
 * resource ID and episode ID. Values are gathered in the mutable nested Builder and become final
 * fields when build() hands the builder to the private constructor. Equality and the cached hash
 * both cover exactly these four fields, and the nested enum maps each resource type to the integer
 * written on the wire.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class ResourcePackage extends Message {

    /**
     * These defaults are declared but the builder never copies them in, so a field left unset is
     * null after build().
     */
    public static final ResourceType DEFAULT_RESOURCE_TYPE = ResourceType.WDJ_HOSTED;
    public static final String DEFAULT_PROVIDER_NAME = "";
    public static final String DEFAULT_RESOURCE_ID = "";
    public static final String DEFAULT_EPISODE_ID = "";

    /**
     * 资源的类型
     */
    @ProtoField(tag = 1, type = Datatype.ENUM)
    public final ResourceType resource_type;

    /**
     * 合作方定制资源的提供方名称
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String provider_name;

    /**
     * 资源（包括节目序列）的ID
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String resource_id;

    /**
     * 剧集资源ID
     */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String episode_id;

    /**
     * Only reached through Builder.build(); later changes to the builder do not alter an already
     * built message.
     */
    private ResourcePackage(Builder builder) {
        super(builder);
        this.resource_type = builder.resource_type;
        this.provider_name = builder.provider_name;
        this.resource_id = builder.resource_id;
        this.episode_id = builder.episode_id;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResourcePackage)) return false;
        ResourcePackage o = (ResourcePackage) other;
        return equals(resource_type, o.resource_type)
                && equals(provider_name, o.provider_name)
                && equals(resource_id, o.resource_id)
                && equals(episode_id, o.episode_id);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose fields combine to 0, such as one with every field null, recomputes on each
        // call.
        int result = hashCode;
        if (result == 0) {
            // Example: a resource_type hashing to t with the other three fields null gives
            // ((t*37+0)*37+0)*37+0 = t*50653.
            result = resource_type != null ? resource_type.hashCode() : 0;
            result = result * 37 + (provider_name != null ? provider_name.hashCode() : 0);
            result = result * 37 + (resource_id != null ? resource_id.hashCode() : 0);
            result = result * 37 + (episode_id != null ? episode_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResourcePackage> {

        public ResourceType resource_type;
        public String provider_name;
        public String resource_id;
        public String episode_id;

        public Builder() {
        }

        public Builder(ResourcePackage message) {
            super(message);
            // A null source yields an empty builder instead of failing.
            if (message == null) return;
            this.resource_type = message.resource_type;
            this.provider_name = message.provider_name;
            this.resource_id = message.resource_id;
            this.episode_id = message.episode_id;
        }

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public Builder resource_type(ResourceType resource_type) {
            this.resource_type = resource_type;
            return this;
        }

        public Builder provider_name(String provider_name) {
            this.provider_name = provider_name;
            return this;
        }

        public Builder resource_id(String resource_id) {
            this.resource_id = resource_id;
            return this;
        }

        public Builder episode_id(String episode_id) {
            this.episode_id = episode_id;
            return this;
        }

        @Override
        public ResourcePackage build() {
            return new ResourcePackage(this);
        }
    }

    /**
     * getValue() supplies 0, 1 or 2 for encoding, so reordering the constants is harmless but
     * changing a number would make already encoded data decode to a different type.
     */
    public enum ResourceType implements ProtoEnum {
        /**
         * 自有托管的资源
         */
        WDJ_HOSTED(0),

        /**
         * 与厂商合作的公版资源
         */
        PARTNER_COMMON(1),

        /**
         * 与某些厂商合作的私版定制资源
         */
        PARTNER_PRIVATE(2);

        private final int value;

        private ResourceType(int value) {
            this.value = value;
        }

        @Override public int getValue() {
            return value;
        }
    }
}
