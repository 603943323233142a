/*
 * Immutable Wire protobuf message describing a piece of content. It has six string fields for ids,
 * title, type, subtype and extra info, plus an IsFree enum flag under tag 5. Values go on the
 * Builder through chainable setters, and build() passes the builder to the private constructor,
 * which copies each value into a final field. equals compares all seven fields, and hashCode folds
 * them in tag order.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class ContentPackage extends Message {

    /**
     * Defaults are NO for the flag and the empty string for every text field. The builder does not
     * apply them, so unset fields are null in the built message.
     */
    public static final IsFree DEFAULT_IS_FREE = IsFree.NO;
    public static final String DEFAULT_CONTENT_ID = "";
    public static final String DEFAULT_EPISODE_ID = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_SUB_TYPE = "";
    public static final String DEFAULT_CONTENT_INFO = "";
    @ProtoField(type = Message.Datatype.STRING, tag = 1)
    public final String content_id;
    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String title;
    @ProtoField(type = Message.Datatype.STRING, tag = 3)
    public final String type;
    @ProtoField(type = Message.Datatype.STRING, tag = 4)
    public final String sub_type;
    /**
     * Encoded as the constant's wire number from getValue, not by its name.
     */
    @ProtoField(type = Message.Datatype.ENUM, tag = 5)
    public final IsFree is_free;
    @ProtoField(type = Message.Datatype.STRING, tag = 6)
    public final String episode_id;
    @ProtoField(type = Message.Datatype.STRING, tag = 7)
    public final String content_info;

    private ContentPackage(Builder builder) {
        super(builder);
        this.content_id = builder.content_id;
        this.title = builder.title;
        this.type = builder.type;
        this.sub_type = builder.sub_type;
        this.is_free = builder.is_free;
        this.episode_id = builder.episode_id;
        this.content_info = builder.content_info;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ContentPackage))
            return false;
        ContentPackage other = (ContentPackage) o;
        return equals(content_id, other.content_id)
                && equals(title, other.title)
                && equals(type, other.type)
                && equals(sub_type, other.sub_type)
                && equals(is_free, other.is_free)
                && equals(episode_id, other.episode_id)
                && equals(content_info, other.content_info);
    }

    @Override
    public final int hashCode() {
        // Caches the result in the inherited hashCode field, with 0 as the not-yet-computed
        // marker, so an all-null message recomputes its hash on each call. is_free contributes the
        // enum constant's identity hash, which can differ between runs, unlike the string fields.
        int result = hashCode;
        if (result == 0) {
            result = content_id != null ? content_id.hashCode() : 0;
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (sub_type != null ? sub_type.hashCode() : 0);
            result = result * 37 + (is_free != null ? is_free.hashCode() : 0);
            result = result * 37 + (episode_id != null ? episode_id.hashCode() : 0);
            result = result * 37 + (content_info != null ? content_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The numbers NO = 0 and YES = 1 are what appear in the encoded message, so renumbering them
     * changes how previously encoded data is read.
     */
    public static enum IsFree implements ProtoEnum {

        NO(0),
        YES(1);
        private final int value;

        private IsFree(int value) {
            this.value = value;
        }

        @Override
        public final int getValue() {
            return this.value;
        }
    }

    public static final class Builder extends Message.Builder<ContentPackage> {

        public String content_id;
        public String title;
        public String type;
        public String sub_type;
        public ContentPackage.IsFree is_free;
        public String episode_id;
        public String content_info;

        public Builder() {
        }

        public Builder(ContentPackage message) {
            super(message);
            // A null source leaves every field null, the same state as the no-argument
            // constructor.
            if (message == null) {
                return;
            }
            this.content_id = message.content_id;
            this.title = message.title;
            this.type = message.type;
            this.sub_type = message.sub_type;
            this.is_free = message.is_free;
            this.episode_id = message.episode_id;
            this.content_info = message.content_info;
        }

        public final Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        public final Builder title(String title) {
            this.title = title;
            return this;
        }

        public final Builder type(String type) {
            this.type = type;
            return this;
        }

        public final Builder sub_type(String sub_type) {
            this.sub_type = sub_type;
            return this;
        }

        /**
         * Passing null clears the flag. The built message then holds null, which equals and
         * hashCode treat as distinct from NO.
         */
        public final Builder is_free(ContentPackage.IsFree is_free) {
            this.is_free = is_free;
            return this;
        }

        public final Builder episode_id(String episode_id) {
            this.episode_id = episode_id;
            return this;
        }

        public final Builder content_info(String content_info) {
            this.content_info = content_info;
            return this;
        }

        @Override
        public final ContentPackage build() {
            return new ContentPackage(this);
        }
    }
}
