/*
 * Defines two nested Wire protobuf messages for query info: an outer one holding an optional
 * bucket message (tag 2) and a ContentPackage (tag 3), and an inner one carrying two INT32 bucket
 * ids. Each message is immutable and is made only through its Builder, whose public fields the
 * private constructor copies into final fields when build() is called. Equality and hashing
 * compare fields pairwise through Message's null-tolerant helpers, and the outer message's hash
 * folds in the nested message's hash.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IASQueryInfoPackage extends Message {
  /**
   * Inner message with two optional INT32 fields; any field left unset in the builder stays null
   * after build().
   */
  public static final class IASBucketPackage extends Message {

    public static final Integer DEFAULT_USER_BUCKET_ID = -1;
    public static final Integer DEFAULT_SESSION_BUICKET_ID = -2;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer user_bucket_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer session_buicket_id;

    private IASBucketPackage(IASBucketPackage.Builder builder) {
      super(builder);
      this.user_bucket_id = builder.user_bucket_id;
      this.session_buicket_id = builder.session_buicket_id;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this)
        return true;
      if (!(o instanceof IASBucketPackage))
        return false;
      IASBucketPackage other = (IASBucketPackage) o;
      // Two messages are equal when both ids match, and Message.equals treats two nulls as equal,
      // so an unset field only matches another unset field.
      return equals(user_bucket_id, other.user_bucket_id)
          && equals(session_buicket_id, other.session_buicket_id);
    }

    @Override
    public final int hashCode() {
      // The result is cached in Message's hashCode field, where 0 means not yet computed, so a
      // result that really is 0 (both ids null) is recomputed on every call. Example: ids 3 and 5
      // give 3 * 37 + 5 = 116.
      int result = hashCode;
      if (result == 0) {
        result = user_bucket_id != null ? user_bucket_id.hashCode() : 0;
        result = result * 37 + (session_buicket_id != null ? session_buicket_id.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<IASBucketPackage> {

      public Integer user_bucket_id;
      public Integer session_buicket_id;

      public Builder() {
      }

      /**
       * Loads an existing message's fields for editing; a null argument returns early and leaves
       * an empty builder.
       */
      public Builder(IASBucketPackage iASBucketPackage) {
        super(iASBucketPackage);
        if (iASBucketPackage == null) {
          return;
        }
        this.user_bucket_id = iASBucketPackage.user_bucket_id;
        this.session_buicket_id = iASBucketPackage.session_buicket_id;
      }

      /**
       * Setters return the builder so calls can be chained before build().
       */
      public final IASBucketPackage.Builder user_bucket_id(Integer user_bucket_id) {
        this.user_bucket_id = user_bucket_id;
        return this;
      }

      public final IASBucketPackage.Builder session_buicket_id(Integer session_buicket_id) {
        this.session_buicket_id = session_buicket_id;
        return this;
      }

      @Override
      public final IASBucketPackage build() {
        // No field is checked, so build() succeeds even when every field is null.
        return new IASBucketPackage(this);
      }
    }
  }

  @ProtoField(tag = 2)
  public final IASBucketPackage ias_bucket_package;

  @ProtoField(tag = 3)
  public final ContentPackage ias_request_content_package;

  private IASQueryInfoPackage(IASQueryInfoPackage.Builder builder) {
    super(builder);
    this.ias_bucket_package = builder.ias_bucket_package;
    this.ias_request_content_package = builder.ias_request_content_package;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof IASQueryInfoPackage))
      return false;
    IASQueryInfoPackage other = (IASQueryInfoPackage) o;
    // The nested bucket message is compared with its own equals, so equality reaches into both
    // levels.
    return equals(ias_bucket_package, other.ias_bucket_package)
        && equals(ias_request_content_package, other.ias_request_content_package);
  }

  @Override
  public final int hashCode() {
    // Uses the same lazy caching as the inner message, with the nested hash folded in first: a
    // bucket hashing to 116 and a null content package give 116 * 37 + 0 = 4292.
    int result = hashCode;
    if (result == 0) {
      result = ias_bucket_package != null ? ias_bucket_package.hashCode() : 0;
      result = result * 37 + (ias_request_content_package != null
          ? ias_request_content_package.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<IASQueryInfoPackage> {

    public IASBucketPackage ias_bucket_package;
    public ContentPackage ias_request_content_package;

    public Builder() {
    }

    public Builder(IASQueryInfoPackage iASQueryInfoPackage) {
      super(iASQueryInfoPackage);
      if (iASQueryInfoPackage == null) {
        return;
      }
      // References are assigned, not cloned, so the builder and the source message point at the
      // same nested objects.
      this.ias_bucket_package = iASQueryInfoPackage.ias_bucket_package;
      this.ias_request_content_package = iASQueryInfoPackage.ias_request_content_package;
    }

    public final IASQueryInfoPackage.Builder ias_bucket_package(IASBucketPackage ias_bucket_package) {
      this.ias_bucket_package = ias_bucket_package;
      return this;
    }

    public final IASQueryInfoPackage.Builder ias_request_content_package(ContentPackage ias_request_content_package) {
      this.ias_request_content_package = ias_request_content_package;
      return this;
    }

    @Override
    public final IASQueryInfoPackage build() {
      return new IASQueryInfoPackage(this);
    }
  }
}
