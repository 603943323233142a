/*
 * Carries a URL, its normalized form and a Vertical category as an immutable protobuf message with
 * tags 1 to 3. A Builder collects the three values, optionally copied from an existing package,
 * and build fixes them in final fields. equals compares them in order, and hashCode folds them
 * with multiplier 37 into a cached value.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class UrlPackage extends Message
{
  public static final String DEFAULT_URL = "";
  public static final String DEFAULT_NORMALIZED_URL = "";
  /**
   * build applies none of these defaults, so an unset vertical stays null rather than becoming
   * APP.
   */
  public static final Vertical DEFAULT_VERTICAL = Vertical.APP;

  private UrlPackage(Builder builder)
  {
    super(builder);
    this.url = builder.url;
    this.normalized_url = builder.normalized_url;
    this.vertical = builder.vertical;
  }

  @ProtoField(type=Message.Datatype.STRING, tag=1)
  public final String url;

  @ProtoField(type=Message.Datatype.STRING, tag=2)
  public final String normalized_url;

  @ProtoField(type=Message.Datatype.ENUM, tag=3)
  public final Vertical vertical;

  public final boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof UrlPackage))
      return false;
    UrlPackage other = (UrlPackage)obj;
    return (equals(this.url, other.url))
      && (equals(this.normalized_url, other.normalized_url))
      && (equals(this.vertical, other.vertical));
  }

  public final int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Example: a url hash of 1, a normalized_url hash of 2 and a null vertical give (1 * 37 + 2)
      // * 37 + 0 = 1443.
      result = this.url != null ? this.url.hashCode() : 0;
      result = result * 37 + (this.normalized_url != null ? this.normalized_url.hashCode() : 0);
      // The vertical contributes its identity hash, which can vary from one JVM run to the next.
      result = result * 37 + (this.vertical != null ? this.vertical.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static enum Vertical
    implements ProtoEnum
  {
    /**
     * The numbers run from 0 to 12 without gaps, so each constant's value equals its ordinal;
     * getValue still supplies the wire number.
     */
    APP(0),
    SEARCH(1),
    GAME(2),
    VIDEO(3),
    WALLPAPER(4),
    EBOOK(5),
    XIBAIBAI(6),
    CLEAN(7),
    MYTHING(8),
    SYNC(9),
    SETTING(10),
    PLAYER(11),
    LAUNCHER(12);

    private final int value;

    private Vertical(int value)
    {
      this.value = value;
    }

    public final int getValue()
    {
      return this.value;
    }
  }

  public static final class Builder extends Message.Builder<UrlPackage>
  {
    public String url;
    public String normalized_url;
    public UrlPackage.Vertical vertical;

    public Builder()
    {
    }

    /**
     * A null argument leaves all three fields null.
     */
    public Builder(UrlPackage urlPackage)
    {
      super(urlPackage);
      if (urlPackage == null)
        return;
      this.url = urlPackage.url;
      this.normalized_url = urlPackage.normalized_url;
      this.vertical = urlPackage.vertical;
    }

    public final Builder url(String url)
    {
      this.url = url;
      return this;
    }

    public final Builder normalized_url(String normalized_url)
    {
      this.normalized_url = normalized_url;
      return this;
    }

    public final Builder vertical(UrlPackage.Vertical vertical)
    {
      this.vertical = vertical;
      return this;
    }

    public final UrlPackage build()
    {
      return new UrlPackage(this);
    }
  }
}
