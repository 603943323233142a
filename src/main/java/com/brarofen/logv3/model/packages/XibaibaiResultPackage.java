/*
 * An immutable Wire protobuf message with a single string id under tag 1, built through its nested
 * Builder and compared and hashed on that id alone.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class XibaibaiResultPackage extends Message
{
  /**
   * Not applied by the constructor, so an id never set on the Builder stays null.
   */
  public static final String DEFAULT_ID = "";

  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String id;

  private XibaibaiResultPackage(Builder builder)
  {
    super(builder);
    this.id = builder.id;
  }

  @Override
  public final boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof XibaibaiResultPackage))
      return false;
    return equals(this.id, ((XibaibaiResultPackage)other).id);
  }

  @Override
  public final int hashCode()
  {
    // the result is cached in the message's hashCode field; 0 means not computed yet
    int result = this.hashCode;
    if (result != 0)
      return result;
    // The hash equals id.hashCode(), or 0 for a null id. A null id, or an id whose hash is 0, is
    // recomputed on every call, since 0 marks an empty cache.
    if (this.id != null)
      result = this.id.hashCode();
    else
      result = 0;
    this.hashCode = result;
    return result;
  }

  public static final class Builder extends Message.Builder<XibaibaiResultPackage>
  {
    public String id;

    public Builder()
    {
    }

    /**
     * A null source yields an empty builder.
     */
    public Builder(XibaibaiResultPackage source)
    {
      super(source);
      if (source == null)
        return;
      this.id = source.id;
    }

    @Override
    public final XibaibaiResultPackage build()
    {
      return new XibaibaiResultPackage(this);
    }

    public final Builder id(String id)
    {
      this.id = id;
      return this;
    }
  }
}
