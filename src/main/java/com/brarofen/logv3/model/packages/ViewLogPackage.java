/*
 * An immutable Wire protobuf message describing a logged UI view event: a name, an optional URL
 * sub-message, the kind of element and the action taken on it, a module string and two click
 * sub-messages. Instances are made only through the nested Builder, whose public fields or chained
 * setters are filled and then copied once into the final fields by build(). equals and hashCode
 * both walk the seven fields in tag order, and hashCode caches its result in the base message. The
 * two nested enums carry the numeric values that go on the wire.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class ViewLogPackage extends Message
{
  /**
   * The DEFAULT_ constants are not applied by the constructor, so a field left unset on the
   * Builder stays null on the built message.
   */
  public static final String DEFAULT_NAME = "";
  public static final Element DEFAULT_ELEMENT = Element.BUTTON;
  public static final Action DEFAULT_ACTION = Action.REDIRECT;
  public static final String DEFAULT_MODULE = "";

  /**
   * Tags 1 to 7 are the protobuf field numbers used for encoding, so changing one makes already
   * encoded data decode into the wrong field.
   */
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String name;

  @ProtoField(tag=2)
  public final UrlPackage url_package;

  @ProtoField(tag=3, type=Message.Datatype.ENUM)
  public final Element element;

  @ProtoField(tag=4, type=Message.Datatype.ENUM)
  public final Action action;

  @ProtoField(tag=5, type=Message.Datatype.STRING)
  public final String module;

  @ProtoField(tag=6)
  public final ClickPackage refer_package;

  @ProtoField(tag=7)
  public final ClickPackage from_package;

  /**
   * Copies every builder field by reference; reassigning the builder's fields afterwards does not
   * touch these final ones, so the builder can be reused.
   */
  private ViewLogPackage(Builder builder)
  {
    super(builder);
    this.name = builder.name;
    this.url_package = builder.url_package;
    this.element = builder.element;
    this.action = builder.action;
    this.module = builder.module;
    this.refer_package = builder.refer_package;
    this.from_package = builder.from_package;
  }

  @Override
  public final boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof ViewLogPackage))
      return false;
    ViewLogPackage otherPackage = (ViewLogPackage)other;
    // Compares with the base Message helper in tag order and stops at the first differing field,
    // so two messages with identical fields are equal whichever builder made them.
    return (equals(this.name, otherPackage.name)) && (equals(this.url_package, otherPackage.url_package)) && (equals(this.element, otherPackage.element)) && (equals(this.action, otherPackage.action)) && (equals(this.module, otherPackage.module)) && (equals(this.refer_package, otherPackage.refer_package)) && (equals(this.from_package, otherPackage.from_package));
  }

  @Override
  public final int hashCode()
  {
    // the result is cached in the message's hashCode field; 0 means not computed yet
    int result = this.hashCode;
    if (result == 0)
    {
      // Folds the seven field hashes in tag order as h = h * 37 + field, with null counting as 0.
      // For example, with only name set, the result is name.hashCode() multiplied by 37 six times.
      // A message whose combined hash is exactly 0 is recomputed on every call, because 0 marks
      // the cache as empty.
      result = ((((((this.name != null ? this.name.hashCode() : 0) * 37
          + (this.url_package != null ? this.url_package.hashCode() : 0)) * 37
          + (this.element != null ? this.element.hashCode() : 0)) * 37
          + (this.action != null ? this.action.hashCode() : 0)) * 37
          + (this.module != null ? this.module.hashCode() : 0)) * 37
          + (this.refer_package != null ? this.refer_package.hashCode() : 0)) * 37
          + (this.from_package != null ? this.from_package.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static enum Element
    implements ProtoEnum
  {
    /**
     * Wire numbers start at 1 and are contiguous, and getValue returns them rather than the
     * ordinal, so reordering constants is harmless but changing a number alters encoded data.
     */
    BUTTON(1),
    TAB(2),
    INPUT_BOX(3),
    TEXT_LINK(4),
    CARD(5),
    SPINNER(6),
    MENU_ITEM(7),
    LIST_ITEM(8),
    LABEL(9),
    PROGRESS(10),
    BACK(11),
    HEADER(12),
    SUB_ACTION(13),
    POPUP_BUTTON(14),
    PAGE(15),
    ICON(16),
    SLIDE(17),
    PICTURE(18);

    private final int value;

    private Element(int value)
    {
      this.value = value;
    }

    @Override
    public final int getValue()
    {
      return this.value;
    }
  }

  public static enum Action
    implements ProtoEnum
  {
    /**
     * Uses the same scheme as Element: each constant's wire number is fixed by its constructor
     * argument, not by its position.
     */
    REDIRECT(1),
    EXPAND(2),
    SEARCH(3),
    CLEAR_SEARCH_HISTORY(4),
    POPUP(5),
    SUBSCRIBE(6),
    UNSUBSCRIBE(7),
    DOWNLOAD_ALL(8),
    UPGRADE_ALL(9),
    OPEN_URL(10),
    PAUSE(11),
    RESUME(12),
    REMOVE(13),
    SET_WALLPAPER(14),
    RETRY(15),
    SHARE(16),
    INFORMATION(17),
    ZOOM(18),
    CLEAR(19),
    FOCUS(20),
    DRAG(21),
    SET(22);

    private final int value;

    private Action(int value)
    {
      this.value = value;
    }

    @Override
    public final int getValue()
    {
      return this.value;
    }
  }

  public static final class Builder extends Message.Builder<ViewLogPackage>
  {
    public String module;
    public String name;
    public ClickPackage refer_package;
    public ClickPackage from_package;
    public UrlPackage url_package;
    public ViewLogPackage.Element element;
    public ViewLogPackage.Action action;

    public Builder()
    {
    }

    /**
     * Starts from an existing message so a caller can change some fields and build a copy; nested
     * messages are shared with the source. A null source gives an empty builder, the same as the
     * no-argument constructor.
     */
    public Builder(ViewLogPackage source)
    {
      super(source);
      if (source == null)
        return;
      this.name = source.name;
      this.url_package = source.url_package;
      this.element = source.element;
      this.action = source.action;
      this.module = source.module;
      this.refer_package = source.refer_package;
      this.from_package = source.from_package;
    }

    /**
     * Each setter assigns its field and returns this, so calls can be chained before build().
     */
    public final Builder action(ViewLogPackage.Action action)
    {
      this.action = action;
      return this;
    }

    @Override
    public final ViewLogPackage build()
    {
      // No validation happens here, so any combination of null fields builds successfully.
      return new ViewLogPackage(this);
    }

    public final Builder element(ViewLogPackage.Element element)
    {
      this.element = element;
      return this;
    }

    public final Builder from_package(ClickPackage from_package)
    {
      this.from_package = from_package;
      return this;
    }

    public final Builder module(String module)
    {
      this.module = module;
      return this;
    }

    public final Builder name(String name)
    {
      this.name = name;
      return this;
    }

    public final Builder refer_package(ClickPackage refer_package)
    {
      this.refer_package = refer_package;
      return this;
    }

    public final Builder url_package(UrlPackage url_package)
    {
      this.url_package = url_package;
      return this;
    }
  }
}
