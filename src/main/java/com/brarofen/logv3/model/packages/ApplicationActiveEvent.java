/*
 * Wire message with a single nested ExtraPackage field at tag 1, created through its nested
 * Builder. equals and hashCode rest on that one field, and the hash is cached in the inherited
 * hashCode field. When extra_package is null the hash is 0 and is therefore recomputed on every
 * call.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ApplicationActiveEvent extends Message {

	@ProtoField(tag = 1)
	public final ExtraPackage extra_package;

	private ApplicationActiveEvent(Builder builder) {
		super(builder);
		this.extra_package = builder.extra_package;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ApplicationActiveEvent))
			return false;
		ApplicationActiveEvent o2 = (ApplicationActiveEvent) o;
		return equals(extra_package, o2.extra_package);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = extra_package != null ? extra_package.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<ApplicationActiveEvent> {

		public ExtraPackage extra_package;

		public Builder() {
		}

		/**
		 * Copies extra_package from an existing event; a null event leaves it null.
		 */
		public Builder(ApplicationActiveEvent message) {
			super(message);
			if (message == null)
				return;
			this.extra_package = message.extra_package;
		}

		public Builder extra_package(ExtraPackage extra_package) {
			this.extra_package = extra_package;
			return this;
		}

		@Override
		public ApplicationActiveEvent build() {
			return new ApplicationActiveEvent(this);
		}
	}
}
