/*
 * Describes one task event as an immutable protobuf message of ten optional fields: an id, status,
 * result, an Action, error detail, result package, launch source, trigger source, a URL package
 * and an extra package. Callers fill a Builder, either empty or seeded from an existing event, and
 * build copies every builder field into the matching final field. equals compares all ten fields
 * and hashCode folds them with a multiplier of 37, caching the outcome. The nested Action enum
 * supplies the wire number for tag 4 through getValue.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class TaskEvent extends Message
{
  /**
   * build uses none of these DEFAULT_ constants, so any field left unset on the builder is null in
   * the built event and readers must handle null.
   */
  public static final Integer DEFAULT_ID = Integer.valueOf(0);
  public static final String DEFAULT_STATUS = "";
  public static final String DEFAULT_TASK_RESULT = "";
  public static final Action DEFAULT_ACTION = Action.DOWNLOAD;
  public static final String DEFAULT_ERROR_DETAIL = "";
  public static final String DEFAULT_RESULT_PACKAGE = "";
  public static final String DEFAULT_TRIGGER_SOURCE = "";

  /**
   * Copies references only, so the nested packages are shared with the builder, but later builder
   * assignments do not reach this event.
   */
  private TaskEvent(Builder builder)
  {
    super(builder);
    this.id = builder.id;
    this.status = builder.status;
    this.task_result = builder.task_result;
    this.action = builder.action;
    this.error_detail = builder.error_detail;
    this.result_package = builder.result_package;
    this.launch_source = builder.launch_source;
    this.trigger_source = builder.trigger_source;
    this.url_package = builder.url_package;
    this.extra_package = builder.extra_package;
  }

  @ProtoField(type=Message.Datatype.INT32, tag=1)
  public final Integer id;

  @ProtoField(type=Message.Datatype.STRING, tag=2)
  public final String status;

  @ProtoField(type=Message.Datatype.STRING, tag=3)
  public final String task_result;

  @ProtoField(type=Message.Datatype.ENUM, tag=4)
  public final Action action;

  @ProtoField(type=Message.Datatype.STRING, tag=5)
  public final String error_detail;

  @ProtoField(type=Message.Datatype.STRING, tag=6)
  public final String result_package;

  @ProtoField(tag=7)
  public final LaunchSourcePackage launch_source;

  @ProtoField(type=Message.Datatype.STRING, tag=8)
  public final String trigger_source;

  @ProtoField(tag=9)
  public final UrlPackage url_package;

  @ProtoField(tag=10)
  public final ExtraPackage extra_package;

  public final boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof TaskEvent))
      return false;
    TaskEvent other = (TaskEvent)obj;
    // The order only decides how soon a mismatch stops the comparison; all ten fields must match
    // for true.
    return (equals(this.id, other.id))
      && (equals(this.status, other.status))
      && (equals(this.task_result, other.task_result))
      && (equals(this.action, other.action))
      && (equals(this.error_detail, other.error_detail))
      && (equals(this.result_package, other.result_package))
      && (equals(this.launch_source, other.launch_source))
      && (equals(this.trigger_source, other.trigger_source))
      && (equals(this.url_package, other.url_package))
      && (equals(this.extra_package, other.extra_package));
  }

  public final int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Each step multiplies the running value by 37 and adds the next field's hash, wrapping on
      // int overflow. For id 2 and status hash 3 the first two steps give 2, then 2 * 37 + 3 = 77,
      // which the remaining eight steps keep multiplying.
      result = this.id != null ? this.id.hashCode() : 0;
      result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
      result = result * 37 + (this.task_result != null ? this.task_result.hashCode() : 0);
      // An enum's hashCode is its identity hash, so equal events can hash differently in separate
      // JVM runs, though the hash stays consistent within one run.
      result = result * 37 + (this.action != null ? this.action.hashCode() : 0);
      result = result * 37 + (this.error_detail != null ? this.error_detail.hashCode() : 0);
      result = result * 37 + (this.result_package != null ? this.result_package.hashCode() : 0);
      result = result * 37 + (this.launch_source != null ? this.launch_source.hashCode() : 0);
      result = result * 37 + (this.trigger_source != null ? this.trigger_source.hashCode() : 0);
      result = result * 37 + (this.url_package != null ? this.url_package.hashCode() : 0);
      result = result * 37 + (this.extra_package != null ? this.extra_package.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaskEvent>
  {
    public Integer id;
    public String status;
    public String task_result;
    public TaskEvent.Action action;
    public String error_detail;
    public String result_package;
    public LaunchSourcePackage launch_source;
    public String trigger_source;
    public UrlPackage url_package;
    public ExtraPackage extra_package;

    public Builder()
    {
    }

    /**
     * Passes the event to the base builder first; a null event leaves every field null, the same
     * as the no-argument constructor.
     */
    public Builder(TaskEvent event)
    {
      super(event);
      if (event == null)
        return;
      this.id = event.id;
      this.status = event.status;
      this.task_result = event.task_result;
      this.action = event.action;
      this.error_detail = event.error_detail;
      this.result_package = event.result_package;
      this.launch_source = event.launch_source;
      this.trigger_source = event.trigger_source;
      this.url_package = event.url_package;
      this.extra_package = event.extra_package;
    }

    public final Builder id(Integer id)
    {
      this.id = id;
      return this;
    }

    public final Builder status(String status)
    {
      this.status = status;
      return this;
    }

    public final Builder task_result(String task_result)
    {
      this.task_result = task_result;
      return this;
    }

    public final Builder action(TaskEvent.Action action)
    {
      this.action = action;
      return this;
    }

    public final Builder error_detail(String error_detail)
    {
      this.error_detail = error_detail;
      return this;
    }

    public final Builder result_package(String result_package)
    {
      this.result_package = result_package;
      return this;
    }

    public final Builder launch_source(LaunchSourcePackage launch_source)
    {
      this.launch_source = launch_source;
      return this;
    }

    public final Builder trigger_source(String trigger_source)
    {
      this.trigger_source = trigger_source;
      return this;
    }

    public final Builder url_package(UrlPackage url_package)
    {
      this.url_package = url_package;
      return this;
    }

    public final Builder extra_package(ExtraPackage extra_package)
    {
      this.extra_package = extra_package;
      return this;
    }

    /**
     * Performs no validation, so an empty builder yields an event with all fields null.
     */
    public final TaskEvent build()
    {
      return new TaskEvent(this);
    }
  }

  public static enum Action
    implements ProtoEnum
  {
    DOWNLOAD(0),
    CONNECT(1),
    PAY(2),
    TRANSFER(3),
    PLAY(4),
    READ(5),
    OPEN(6),
    SEARCH(7),
    LOGIN_IN(8),
    SIGN_UP(9),
    CLEAR(10),
    UPGRADE(11),
    SYNC(12),
    SHARE(13),
    APPLICATION_START(14),
    SELF_UPGRADE(15),
    ORDER(16),
    /**
     * The numbering skips 17, so from here on the wire value is one higher than the ordinal:
     * CONNECTION_SCAN_ADB has ordinal 17 but value 18, and SET_AS_WALLPAPER has ordinal 27 but
     * value 28.
     */
    CONNECTION_SCAN_ADB(18),
    CONNECTION_GET_DEVICE_INFO(19),
    CONNECTION_DOWNLOAD_DRIVER(20),
    CONNECTION_INSTALL_DRIVER(21),
    CONNECTION_ADB_IS_ONLINE(22),
    CONNECTION_GET_UDID(23),
    CONNECTION_CHECK_PROXY(24),
    CONNECTION_INSTALL_PROXY(25),
    CONNECTION_UPGRADE_PROXY(26),
    CONNECTION_FORWARD(27),
    SET_AS_WALLPAPER(28);

    private final int value;

    private Action(int value)
    {
      this.value = value;
    }

    /**
     * Returns the protobuf number declared with the constant, which ProtoEnum uses for encoding
     * instead of the ordinal.
     */
    public final int getValue()
    {
      return this.value;
    }
  }
}
