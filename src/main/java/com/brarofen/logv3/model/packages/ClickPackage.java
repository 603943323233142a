/*
 * Immutable Wire protobuf message describing a click. It holds four string fields (element, title,
 * action, module) under tags 1 to 4 and a nested UrlPackage under tag 5. The Builder collects
 * values through chainable setters, and build() passes the builder to the private constructor,
 * which copies them into final fields. equals and hashCode both walk the same five fields in tag
 * order.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ClickPackage extends Message {

    /**
     * These defaults are all the empty string, but a field left unset on the builder stays null in
     * the built message rather than taking its default.
     */
    public static final String DEFAULT_ELEMENT = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_ACTION = "";
    public static final String DEFAULT_MODULE = "";

    @ProtoField(type = Message.Datatype.STRING, tag = 1)
    public final String element;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String title;

    @ProtoField(type = Message.Datatype.STRING, tag = 3)
    public final String action;

    @ProtoField(type = Message.Datatype.STRING, tag = 4)
    public final String module;

    /**
     * Tag numbers identify fields in the encoded bytes, so changing one breaks reading of messages
     * encoded earlier.
     */
    @ProtoField(tag = 5)
    public final UrlPackage url;

    private ClickPackage(Builder builder) {
        super(builder);
        this.element = builder.element;
        this.title = builder.title;
        this.action = builder.action;
        this.module = builder.module;
        this.url = builder.url;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ClickPackage))
            return false;
        ClickPackage other = (ClickPackage)o;
        // The class is final, so the instanceof test above is enough for symmetric equality. Any
        // field added to the message must be added here and in hashCode to keep the two
        // consistent.
        return equals(element, other.element)
                && equals(title, other.title)
                && equals(action, other.action)
                && equals(module, other.module)
                && equals(url, other.url);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, using 0
            // for null. With only element set, to a string whose hash is 5, the result is 5 times
            // 37 to the fourth power, 9370805. Larger values wrap silently on int overflow.
            result = element != null ? element.hashCode() : 0;
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            result = result * 37 + (module != null ? module.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ClickPackage> {

        public String element;
        public String title;
        public String action;
        public String module;
        public UrlPackage url;
        
        public Builder() {
        }

        public Builder(ClickPackage message) {
            super(message);
            if (message == null)
                return;
            this.element = message.element;
            this.title = message.title;
            this.action = message.action;
            this.module = message.module;
            this.url = message.url;
        }

        public final Builder element(String element) {
            this.element = element;
            return this;
        }
        public final Builder title(String title) {
            this.title = title;
            return this;
        }
        public final Builder action(String action) {
            this.action = action;
            return this;
        }
        public final Builder module(String module) {
            this.module = module;
            return this;
        }
        public final Builder url(UrlPackage url) {
            this.url = url;
            return this;
        }

        @Override
        public final ClickPackage build() {
            return new ClickPackage(this);
        }
    }

}
