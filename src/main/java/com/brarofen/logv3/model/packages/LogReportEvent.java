/*
 * Immutable Wire protobuf message for one logged report. It holds a required uint64 random_id and
 * a required CommonPackage, an optional real-time flag, and optional event submessages under tags
 * 12 to 20. Instances come only from the nested Builder: its public fields are filled by chained
 * setters or copied from an existing report, and build() then freezes them through the private
 * constructor. equals and hashCode cover all twelve fields, and the hash is cached in the
 * inherited hashCode field once computed.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LogReportEvent extends Message {

    /**
     * The constructor copies builder values as they are, so an unset field stays null on the
     * instance rather than taking these values.
     */
    public static final Long DEFAULT_RANDOM_ID = 0L;
    public static final Boolean DEFAULT_REAL_TIME = false;

    /**
     * Tag numbers fix the wire encoding, so changing or reusing one breaks decoding of reports
     * already serialized with it.
     */
    @ProtoField(type = Datatype.UINT64, label = Label.REQUIRED, tag = 1)
    public final Long random_id;

    @ProtoField(label = Label.REQUIRED, tag = 2)
    public final CommonPackage common_package;

    @ProtoField(type = Datatype.BOOL, tag = 3)
    public final Boolean real_time;

    /**
     * build() checks only the two required fields, so a report may carry any number of these event
     * fields, including none.
     */
    @ProtoField(tag = 12)
    public final ClickEvent click_event;

    @ProtoField(tag = 13)
    public final FlingEvent fling_event;

    @ProtoField(tag = 14)
    public final ShowEvent show_event;

    @ProtoField(tag = 15)
    public final TaskEvent task_event;

    @ProtoField(tag = 16)
    public final SystemEvent system_event;

    @ProtoField(tag = 17)
    public final NotificationEvent notification_event;

    @ProtoField(tag = 18)
    public final ApplicationActiveEvent app_active_event;

    @ProtoField(tag = 19)
    public final ApplicationCrashEvent app_crash_event;

    @ProtoField(tag = 20)
    public final ApplicationStartEvent app_start_event;

    /**
     * Private so that only Builder.build() can create instances, after its required-field check;
     * each field is copied one to one from the builder.
     */
    private LogReportEvent(Builder builder) {
        super(builder);
        this.random_id = builder.random_id;
        this.common_package = builder.common_package;
        this.real_time = builder.real_time;
        this.click_event = builder.click_event;
        this.fling_event = builder.fling_event;
        this.show_event = builder.show_event;
        this.task_event = builder.task_event;
        this.system_event = builder.system_event;
        this.notification_event = builder.notification_event;
        this.app_active_event = builder.app_active_event;
        this.app_crash_event = builder.app_crash_event;
        this.app_start_event = builder.app_start_event;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LogReportEvent)) return false;
        LogReportEvent o = (LogReportEvent)other;
        // Two reports are equal only when all twelve fields match pairwise, with two nulls
        // counting as a match; an object of any other type never equals a report.
        return equals(random_id, o.random_id)
                && equals(common_package, o.common_package)
                && equals(real_time, o.real_time)
                && equals(click_event, o.click_event)
                && equals(fling_event, o.fling_event)
                && equals(show_event, o.show_event)
                && equals(task_event, o.task_event)
                && equals(system_event, o.system_event)
                && equals(notification_event, o.notification_event)
                && equals(app_active_event, o.app_active_event)
                && equals(app_crash_event, o.app_crash_event)
                && equals(app_start_event, o.app_start_event);
    }

    @Override
    public final int hashCode() {
        // The inherited hashCode field is a lazy cache in which 0 means not yet computed. A report
        // whose computed hash is itself 0 is recomputed on every call, which gives the same answer
        // each time because the fields are final.
        int result = hashCode;
        if (result == 0) {
            // Fields are folded in declaration order as result*37 + fieldHash, and a null
            // contributes 0; with only random_id = 1L set, the value is 1 multiplied by 37 eleven
            // times, wrapping on int overflow.
            result = random_id != null ? random_id.hashCode() : 0;
            result = result * 37 + (common_package != null ? common_package.hashCode() : 0);
            result = result * 37 + (real_time != null ? real_time.hashCode() : 0);
            result = result * 37 + (click_event != null ? click_event.hashCode() : 0);
            result = result * 37 + (fling_event != null ? fling_event.hashCode() : 0);
            result = result * 37 + (show_event != null ? show_event.hashCode() : 0);
            result = result * 37 + (task_event != null ? task_event.hashCode() : 0);
            result = result * 37 + (system_event != null ? system_event.hashCode() : 0);
            result = result * 37 + (notification_event != null ? notification_event.hashCode() : 0);
            result = result * 37 + (app_active_event != null ? app_active_event.hashCode() : 0);
            result = result * 37 + (app_crash_event != null ? app_crash_event.hashCode() : 0);
            result = result * 37 + (app_start_event != null ? app_start_event.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable and unsynchronized; callers can assign its public fields directly or through the
     * chained setters, each of which returns this.
     */
    public static final class Builder extends Message.Builder<LogReportEvent> {

        public Long random_id;
        public CommonPackage common_package;
        public Boolean real_time;
        public ClickEvent click_event;
        public FlingEvent fling_event;
        public ShowEvent show_event;
        public TaskEvent task_event;
        public SystemEvent system_event;
        public NotificationEvent notification_event;
        public ApplicationActiveEvent app_active_event;
        public ApplicationCrashEvent app_crash_event;
        public ApplicationStartEvent app_start_event;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing report so that a modified copy can be built; a null
         * message yields an empty builder, the same as the no-argument constructor.
         */
        public Builder(LogReportEvent message) {
            super(message);
            if (message == null) return;
            this.random_id = message.random_id;
            this.common_package = message.common_package;
            this.real_time = message.real_time;
            this.click_event = message.click_event;
            this.fling_event = message.fling_event;
            this.show_event = message.show_event;
            this.task_event = message.task_event;
            this.system_event = message.system_event;
            this.notification_event = message.notification_event;
            this.app_active_event = message.app_active_event;
            this.app_crash_event = message.app_crash_event;
            this.app_start_event = message.app_start_event;
        }

        public final Builder random_id(Long random_id) {
            this.random_id = random_id;
            return this;
        }

        public final Builder common_package(CommonPackage common_package) {
            this.common_package = common_package;
            return this;
        }

        public final Builder real_time(Boolean real_time) {
            this.real_time = real_time;
            return this;
        }

        public final Builder click_event(ClickEvent click_event) {
            this.click_event = click_event;
            return this;
        }

        public final Builder fling_event(FlingEvent fling_event) {
            this.fling_event = fling_event;
            return this;
        }

        public final Builder show_event(ShowEvent show_event) {
            this.show_event = show_event;
            return this;
        }

        public final Builder task_event(TaskEvent task_event) {
            this.task_event = task_event;
            return this;
        }

        public final Builder system_event(SystemEvent system_event) {
            this.system_event = system_event;
            return this;
        }

        public final Builder notification_event(NotificationEvent notification_event) {
            this.notification_event = notification_event;
            return this;
        }

        public final Builder app_active_event(ApplicationActiveEvent app_active_event) {
            this.app_active_event = app_active_event;
            return this;
        }

        public final Builder app_crash_event(ApplicationCrashEvent app_crash_event) {
            this.app_crash_event = app_crash_event;
            return this;
        }

        public final Builder app_start_event(ApplicationStartEvent app_start_event) {
            this.app_start_event = app_start_event;
            return this;
        }

        @Override
        public final LogReportEvent build() {
            // Rejects a builder whose random_id or common_package is still null, so both must be
            // set before building; all other fields may stay null.
            checkRequiredFields();
            return new LogReportEvent(this);
        }
    }
}
