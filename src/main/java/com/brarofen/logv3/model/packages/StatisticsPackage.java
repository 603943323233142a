/*
 * Wraps a single optional string id as an immutable protobuf message (tag 1), created through its
 * Builder and compared and hashed on that id alone.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StatisticsPackage extends Message
{
  /**
   * build does not apply this default, so an id left unset stays null.
   */
  public static final String DEFAULT_ID = "";

  private StatisticsPackage(Builder builder)
  {
    super(builder);
    this.id = builder.id;
  }

  @ProtoField(type=Message.Datatype.STRING, tag=1)
  public final String id;

  public final boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof StatisticsPackage))
      return false;
    return equals(this.id, ((StatisticsPackage)obj).id);
  }

  public final int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // The hash is the id string's own hash, or 0 for a null id; because 0 also marks an empty
      // cache, that case is recomputed on each call.
      result = this.id != null ? this.id.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<StatisticsPackage>
  {
    public String id;

    public Builder()
    {
    }

    public Builder(StatisticsPackage statisticsPackage)
    {
      super(statisticsPackage);
      if (statisticsPackage == null)
        return;
      this.id = statisticsPackage.id;
    }

    public final Builder id(String id)
    {
      this.id = id;
      return this;
    }

    public final StatisticsPackage build()
    {
      return new StatisticsPackage(this);
    }
  }
}
