/*
 * Immutable protobuf message, built with Square's Wire library, that pairs a ViewLogPackage with
 * an ExtraPackage under tags 1 and 2. Values are set on the mutable Builder, and build() hands the
 * builder to the private constructor, which copies each field once into final fields. equals and
 * hashCode compare those same two fields.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ClickEvent extends Message {

    @ProtoField(tag = 1)
    public final ViewLogPackage view_log_package;

    @ProtoField(tag = 2)
    public final ExtraPackage extra_package;

    private ClickEvent(Builder builder) {
        super(builder);
        this.view_log_package = builder.view_log_package;
        this.extra_package = builder.extra_package;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ClickEvent))
            return false;
        ClickEvent other = (ClickEvent) o;
        return equals(view_log_package, other.view_log_package)
                && equals(extra_package, other.extra_package);
    }

    @Override
    public final int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. So
        // a message whose hash works out to 0, for example when both fields are null, recomputes
        // it on each call.
        int result = hashCode;
        if (result == 0) {
            result = view_log_package != null ? view_log_package.hashCode() : 0;
            result = result * 37 + (extra_package != null ? extra_package.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ClickEvent> {

        public ViewLogPackage view_log_package;
        public ExtraPackage extra_package;

        public Builder() {
        }

        public Builder(ClickEvent message) {
            super(message);
            // A null source yields an empty builder, with both fields left null.
            if (message == null)
                return;
            this.view_log_package = message.view_log_package;
            this.extra_package = message.extra_package;
        }

        public final Builder view_log_package(ViewLogPackage view_log_package) {
            this.view_log_package = view_log_package;
            return this;
        }

        public final Builder extra_package(ExtraPackage extra_package) {
            this.extra_package = extra_package;
            return this;
        }

        @Override
        public final ClickEvent build() {
            return new ClickEvent(this);
        }
    }
}
