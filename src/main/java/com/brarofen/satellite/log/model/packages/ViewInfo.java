/*
 * Carries a Wire protobuf message recording a UI interaction as an element kind, an action and a
 * name, built only through the nested Builder since the constructor is private. The two nested
 * enums give each constant the number written on the wire through getValue. The built message
 * copies builder fields unchanged, so unset fields stay null instead of taking the DEFAULT_
 * constants.
 */
package com.brarofen.satellite.log.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class ViewInfo extends Message {

  public static final Element DEFAULT_ELEMENT = Element.BUTTON;
  public static final Action DEFAULT_ACTION = Action.REDIRECT;
  public static final String DEFAULT_NAME = "";

  @ProtoField(tag = 1, type = Datatype.ENUM)
  public final Element element;

  @ProtoField(tag = 2, type = Datatype.ENUM)
  public final Action action;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String name;

  private ViewInfo(Builder builder) {
    super(builder);
    this.element = builder.element;
    this.action = builder.action;
    this.name = builder.name;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) { return true; }
    if (!(other instanceof ViewInfo)) { return false; }
    ViewInfo o = (ViewInfo) other;
    return equals(element, o.element)
        && equals(action, o.action)
        && equals(name, o.name);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Same 37-multiplier fold, cached in hashCode; with only name set to "a" the steps give 0,
      // then 0*37 + 0 = 0, then 0*37 + 97 = 97.
      result = element != null ? element.hashCode() : 0;
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * The constructor argument, not the ordinal, is the protobuf number: BUTTON has ordinal 0 but
   * encodes as 1, so reordering constants leaves the encoding alone while changing a number does
   * not.
   */
  public static enum Element implements ProtoEnum {
    BUTTON(1),
    TAB(2),
    INPUT(3),
    SPINNER(4),
    MENU_ITEM(5),
    LIST_ITEM(6),
    TEXT_LINK(7),
    CARD(8),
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

    private Element(int value) {
      this.value = value;
    }

    public final int getValue() {
      return value;
    }
  }

  public static enum Action implements ProtoEnum {
    REDIRECT(1),
    EXPAND(2),
    SEARCH(3),
    CLEAR_SEARCH_HISTORY(4),
    POPUP(5),
    INSTALL(6),
    DOWNLOAD(7),
    UPGRADE(8),
    OPEN(9),
    UNINSTALL(10),
    PLAY(11),
    READ(12),
    SUBSCRIBE(13),
    UNSUBSCRIBE(14),
    DOWNLOAD_ALL(15),
    UPGRADE_ALL(16),
    OPEN_URL(17),
    PAUSE(18),
    RESUME(19),
    REMOVE(20),
    SET_WALLPAPER(21),
    RETRY(22),
    SHARE(23),
    INFORMATION(24),
    ZOOM(25),
    CLEAR(26),
    FOCUS(27),
    /**
     * These two encode as 1001 and 1002 although their ordinals are 27 and 28.
     */
    LIGHT(1001),
    EXTERMINATE(1002);

    private final int value;

    private Action(int value) {
      this.value = value;
    }

    public final int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<ViewInfo> {

    public Element element;
    public Action action;
    public String name;

    public Builder() {
    }

    /**
     * A null message returns early, leaving all three fields null.
     */
    public Builder(ViewInfo message) {
      super(message);
      if (message == null) return;
      this.element = message.element;
      this.action = message.action;
      this.name = message.name;
    }

    public final Builder element(Element element) {
      this.element = element;
      return this;
    }

    public final Builder action(Action action) {
      this.action = action;
      return this;
    }

    public final Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public final ViewInfo build() {
      return new ViewInfo(this);
    }
  }
}
