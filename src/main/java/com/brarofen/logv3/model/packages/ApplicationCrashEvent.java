/*
 * Wire message describing an application crash: a message string, a signed 32-bit count of
 * activities in the stack, two ClickPackage messages, refer_package and from_package, and an
 * ExtraPackage. It is immutable and built through the nested Builder, whose public fields and
 * chained setters are copied into the message by build(). equals requires all five fields to
 * match, and hashCode folds them together in declaration order and caches the result.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class ApplicationCrashEvent extends Message {

	/**
	 * Defaults exist only for the two scalar fields and are not applied by the constructor.
	 */
	public static final String DEFAULT_CRASH_MESSAGE = "";
	public static final Integer DEFAULT_ACTIVITIES_IN_STACK = 0;

	@ProtoField(tag = 1, type = STRING)
	public final String crash_message;

	@ProtoField(tag = 2, type = INT32)
	public final Integer activities_in_stack;

	/**
	 * refer_package and from_package are both ClickPackage messages, so MessageAdapter.toFieldMap
	 * flattens them to the same field names and throws when both hold a value for the same field.
	 */
	@ProtoField(tag = 3)
	public final ClickPackage refer_package;

	@ProtoField(tag = 4)
	public final ClickPackage from_package;

	@ProtoField(tag = 5)
	public final ExtraPackage extra_package;

	/**
	 * Unset builder fields stay null in the message.
	 */
	private ApplicationCrashEvent(Builder builder) {
		super(builder);
		this.crash_message = builder.crash_message;
		this.activities_in_stack = builder.activities_in_stack;
		this.refer_package = builder.refer_package;
		this.from_package = builder.from_package;
		this.extra_package = builder.extra_package;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ApplicationCrashEvent))
			return false;
		ApplicationCrashEvent o2 = (ApplicationCrashEvent) o;
		return equals(crash_message, o2.crash_message)
				&& equals(activities_in_stack, o2.activities_in_stack)
				&& equals(refer_package, o2.refer_package)
				&& equals(from_package, o2.from_package)
				&& equals(extra_package, o2.extra_package);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Fields are mixed in declaration order with a factor of 37; with only
			// activities_in_stack = 3 set the result goes 0, 3, 111, 4107, then 151959.
			result = crash_message != null ? crash_message.hashCode() : 0;
			result = result * 37
					+ (activities_in_stack != null ? activities_in_stack
							.hashCode() : 0);
			result = result * 37 + (refer_package != null ? refer_package
					.hashCode() : 0);
			result = result * 37
					+ (from_package != null ? from_package.hashCode() : 0);
			result = result * 37
					+ (extra_package != null ? extra_package.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<ApplicationCrashEvent> {

		public String crash_message;
		public Integer activities_in_stack;
		public ClickPackage refer_package;

		public ClickPackage from_package;
		public ExtraPackage extra_package;

		public Builder() {
		}

		/**
		 * Copies all five fields from an existing event; a null event leaves them null.
		 */
		public Builder(ApplicationCrashEvent message) {
			super(message);
			if (message == null)
				return;
			this.crash_message = message.crash_message;
			this.activities_in_stack = message.activities_in_stack;
			this.refer_package = message.refer_package;
			this.from_package = message.from_package;
			this.extra_package = message.extra_package;
		}

		public Builder crash_message(String crash_message) {
			this.crash_message = crash_message;
			return this;
		}

		public Builder activities_in_stack(Integer activities_in_stack) {
			this.activities_in_stack = activities_in_stack;
			return this;
		}

		public Builder refer_package(ClickPackage refer_package) {
			this.refer_package = refer_package;
			return this;
		}

		public Builder from_package(ClickPackage from_package) {
			this.from_package = from_package;
			return this;
		}

		public Builder extra_package(ExtraPackage extra_package) {
			this.extra_package = extra_package;
			return this;
		}

		@Override
		public ApplicationCrashEvent build() {
			return new ApplicationCrashEvent(this);
		}
	}
}
