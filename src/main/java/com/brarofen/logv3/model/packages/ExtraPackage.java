/*
 * Gathers up to seventeen optional sub-messages, each a different kind of package, into one
 * immutable Wire protocol-buffer message with field tags 1 through 17. Values are collected in the
 * nested Builder, which starts either empty or seeded from an existing message, is filled through
 * chained setters, and is frozen by build(), which hands the builder to the private constructor.
 * Equality and hashing both cover all seventeen fields, and the hash is computed lazily and cached
 * on the instance. No field is checked as required, so any of them may be null in a built message.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Instances can only come from Builder.build(), because the constructor is private; once built,
 * every field is final and cannot be reassigned.
 */
public final class ExtraPackage extends Message {

  /**
   * Each tag is the protobuf field number written on the wire, so changing a tag or reusing it for
   * another type makes previously encoded data decode into the wrong field; the field itself stays
   * null when the builder never set it.
   */
  @ProtoField(tag = 0x1)
  public final ResidualMemoryPackage residual_memory_package;

  @ProtoField(tag = 0x2)
  public final OrderPackage order_package;

  @ProtoField(tag = 0x3)
  public final CardPackage card_package;

  @ProtoField(tag = 0x4)
  public final UrlPackage url_package;

  @ProtoField(tag = 0x5)
  public final NotificationPackage notification_package;

  @ProtoField(tag = 0x6)
  public final SearchResultPackage search_result_package;

  @ProtoField(tag = 0x7)
  public final XibaibaiResultPackage xibaibai_result_package;

  @ProtoField(tag = 0x8)
  public final LaunchSourcePackage launch_source_package;

  @ProtoField(tag = 0x9)
  public final CleanResultPackage clean_result_package;

  @ProtoField(tag = 0xa)
  public final ContentPackage content_package;

  @ProtoField(tag = 0xb)
  public final ResourcePackage resource_package;

  @ProtoField(tag = 0xc)
  public final OpenTypePackage open_type_package;

  @ProtoField(tag = 0xd)
  public final StatisticsPackage statistics_package;

  @ProtoField(tag = 0xe)
  public final QueryMetaInfoPackage query_meta_info_package;

  @ProtoField(tag = 0xf)
  public final IASQueryInfoPackage ias_query_info_package;

  @ProtoField(tag = 0x10)
  public final IASSearchResultPackage ias_search_result_package;

  @ProtoField(tag = 0x11)
  public final StartpageCardPackage startpage_card_package;

  /**
   * super(builder) must run first, as Java requires, so the base Message takes its share of the
   * builder before the seventeen fields are read.
   */
  private ExtraPackage(Builder builder) {
    super(builder);
    // Each assignment stores the same object the builder referenced at build time, so later
    // changes to the builder's fields do not reach this instance.
    this.residual_memory_package = builder.residual_memory_package;
    this.order_package = builder.order_package;
    this.card_package = builder.card_package;
    this.url_package = builder.url_package;
    this.notification_package = builder.notification_package;
    this.search_result_package = builder.search_result_package;
    this.xibaibai_result_package = builder.xibaibai_result_package;
    this.launch_source_package = builder.launch_source_package;
    this.clean_result_package = builder.clean_result_package;
    this.content_package = builder.content_package;
    this.resource_package = builder.resource_package;
    this.open_type_package = builder.open_type_package;
    this.statistics_package = builder.statistics_package;
    this.query_meta_info_package = builder.query_meta_info_package;
    this.ias_query_info_package = builder.ias_query_info_package;
    this.ias_search_result_package = builder.ias_search_result_package;
    this.startpage_card_package = builder.startpage_card_package;
  }

  @Override
  public final boolean equals(Object other) {
    // Identity match returns early without walking the seventeen comparisons.
    if (other == this) return true;
    // instanceof is also false for null, so equals(null) returns false here rather than failing on
    // the cast below.
    if (!(other instanceof ExtraPackage)) return false;
    ExtraPackage o = (ExtraPackage) other;
    // Fields are compared in tag order through the inherited two-argument equals helper, and the
    // && chain stops at the first field that differs.
    return equals(residual_memory_package, o.residual_memory_package)
        && equals(order_package, o.order_package)
        && equals(card_package, o.card_package)
        && equals(url_package, o.url_package)
        && equals(notification_package, o.notification_package)
        && equals(search_result_package, o.search_result_package)
        && equals(xibaibai_result_package, o.xibaibai_result_package)
        && equals(launch_source_package, o.launch_source_package)
        && equals(clean_result_package, o.clean_result_package)
        && equals(content_package, o.content_package)
        && equals(resource_package, o.resource_package)
        && equals(open_type_package, o.open_type_package)
        && equals(statistics_package, o.statistics_package)
        && equals(query_meta_info_package, o.query_meta_info_package)
        && equals(ias_query_info_package, o.ias_query_info_package)
        && equals(ias_search_result_package, o.ias_search_result_package)
        && equals(startpage_card_package, o.startpage_card_package);
  }

  @Override
  public final int hashCode() {
    // The inherited hashCode field serves as a cache, where 0 means not yet computed; because all
    // fields are final, a cached value never goes stale.
    int result = hashCode;
    // When every field is null the result stays 0, so nothing is cached and the loop-free
    // computation simply reruns on each call.
    if (result == 0) {
      result = residual_memory_package != null ? residual_memory_package.hashCode() : 0;
      // Worked example: with residual hash 2, order hash 3 and the rest null, result is 2 * 37 + 3
      // = 77 here, and each of the fifteen later steps multiplies by 37 and adds 0; int overflow
      // just wraps.
      result = result * 37 + (order_package != null ? order_package.hashCode() : 0);
      result = result * 37 + (card_package != null ? card_package.hashCode() : 0);
      result = result * 37 + (url_package != null ? url_package.hashCode() : 0);
      result = result * 37 + (notification_package != null ? notification_package.hashCode() : 0);
      result = result * 37 + (search_result_package != null ? search_result_package.hashCode() : 0);
      result = result * 37 + (xibaibai_result_package != null ? xibaibai_result_package.hashCode() : 0);
      result = result * 37 + (launch_source_package != null ? launch_source_package.hashCode() : 0);
      result = result * 37 + (clean_result_package != null ? clean_result_package.hashCode() : 0);
      result = result * 37 + (content_package != null ? content_package.hashCode() : 0);
      result = result * 37 + (resource_package != null ? resource_package.hashCode() : 0);
      result = result * 37 + (open_type_package != null ? open_type_package.hashCode() : 0);
      result = result * 37 + (statistics_package != null ? statistics_package.hashCode() : 0);
      result = result * 37 + (query_meta_info_package != null ? query_meta_info_package.hashCode() : 0);
      result = result * 37 + (ias_query_info_package != null ? ias_query_info_package.hashCode() : 0);
      result = result * 37 + (ias_search_result_package != null ? ias_search_result_package.hashCode() : 0);
      result = result * 37 + (startpage_card_package != null ? startpage_card_package.hashCode() : 0);
      // Storing the result lets every later call return it from the check above; two threads
      // racing here compute and store the same value.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable collector for an ExtraPackage; its public fields can be set directly or through the
   * chained setters, and it can be reused after build().
   */
  public static final class Builder extends Message.Builder<ExtraPackage> {

    public ResidualMemoryPackage residual_memory_package;
    public OrderPackage order_package;
    public CardPackage card_package;
    public UrlPackage url_package;
    public NotificationPackage notification_package;
    public SearchResultPackage search_result_package;
    public XibaibaiResultPackage xibaibai_result_package;
    public LaunchSourcePackage launch_source_package;
    public CleanResultPackage clean_result_package;
    public ContentPackage content_package;
    public ResourcePackage resource_package;
    public OpenTypePackage open_type_package;
    public StatisticsPackage statistics_package;
    public QueryMetaInfoPackage query_meta_info_package;
    public IASQueryInfoPackage ias_query_info_package;
    public IASSearchResultPackage ias_search_result_package;
    public StartpageCardPackage startpage_card_package;

    /**
     * Starts with all seventeen fields null, which builds a message carrying no sub-packages.
     */
    public Builder() {
    }

    /**
     * Seeds the builder from an existing message, so changing a few fields and calling build()
     * yields an edited copy while the original stays untouched.
     */
    public Builder(ExtraPackage message) {
      super(message);
      // A null message still goes through super(message) and then leaves every field null, giving
      // the same result as the empty constructor.
      if (message == null) return;
      // References are shared with the source message rather than duplicated, so the builder and
      // the message point at the same sub-package objects.
      this.residual_memory_package = message.residual_memory_package;
      this.order_package = message.order_package;
      this.card_package = message.card_package;
      this.url_package = message.url_package;
      this.notification_package = message.notification_package;
      this.search_result_package = message.search_result_package;
      this.xibaibai_result_package = message.xibaibai_result_package;
      this.launch_source_package = message.launch_source_package;
      this.clean_result_package = message.clean_result_package;
      this.content_package = message.content_package;
      this.resource_package = message.resource_package;
      this.open_type_package = message.open_type_package;
      this.statistics_package = message.statistics_package;
      this.query_meta_info_package = message.query_meta_info_package;
      this.ias_query_info_package = message.ias_query_info_package;
      this.ias_search_result_package = message.ias_search_result_package;
      this.startpage_card_package = message.startpage_card_package;
    }

    /**
     * Passing null clears the field; returning this lets calls be chained, for example new
     * Builder().order_package(o).card_package(c).build().
     */
    public final ExtraPackage.Builder residual_memory_package(ResidualMemoryPackage residual_memory_package) {
      this.residual_memory_package = residual_memory_package;
      return this;
    }

    public final ExtraPackage.Builder order_package(OrderPackage order_package) {
      this.order_package = order_package;
      return this;
    }

    public final ExtraPackage.Builder card_package(CardPackage card_package) {
      this.card_package = card_package;
      return this;
    }

    public final ExtraPackage.Builder url_package(UrlPackage url_package) {
      this.url_package = url_package;
      return this;
    }

    public final ExtraPackage.Builder notification_package(NotificationPackage notification_package) {
      this.notification_package = notification_package;
      return this;
    }

    public final ExtraPackage.Builder search_result_package(SearchResultPackage search_result_package) {
      this.search_result_package = search_result_package;
      return this;
    }

    /**
     * Like every setter here, it only assigns and returns the builder; no value is checked, so an
     * unset or null package simply ends up null in the built message.
     */
    public final ExtraPackage.Builder xibaibai_result_package(XibaibaiResultPackage xibaibai_result_package) {
      this.xibaibai_result_package = xibaibai_result_package;
      return this;
    }

    public final ExtraPackage.Builder launch_source_package(LaunchSourcePackage launch_source_package) {
      this.launch_source_package = launch_source_package;
      return this;
    }

    public final ExtraPackage.Builder clean_result_package(CleanResultPackage clean_result_package) {
      this.clean_result_package = clean_result_package;
      return this;
    }

    public final ExtraPackage.Builder content_package(ContentPackage content_package) {
      this.content_package = content_package;
      return this;
    }

    public final ExtraPackage.Builder resource_package(ResourcePackage resource_package) {
      this.resource_package = resource_package;
      return this;
    }

    public final ExtraPackage.Builder open_type_package(OpenTypePackage open_type_package) {
      this.open_type_package = open_type_package;
      return this;
    }

    public final ExtraPackage.Builder statistics_package(StatisticsPackage statistics_package) {
      this.statistics_package = statistics_package;
      return this;
    }

    public final ExtraPackage.Builder query_meta_info_package(QueryMetaInfoPackage query_meta_info_package) {
      this.query_meta_info_package = query_meta_info_package;
      return this;
    }

    public final ExtraPackage.Builder ias_query_info_package(IASQueryInfoPackage ias_query_info_package) {
      this.ias_query_info_package = ias_query_info_package;
      return this;
    }

    public final ExtraPackage.Builder ias_search_result_package(IASSearchResultPackage ias_search_result_package) {
      this.ias_search_result_package = ias_search_result_package;
      return this;
    }

    public final ExtraPackage.Builder startpage_card_package(StartpageCardPackage startpage_card_package) {
      this.startpage_card_package = startpage_card_package;
      return this;
    }

    /**
     * Builds with no validation of which fields are present; each call creates a new ExtraPackage
     * from the builder's current values.
     */
    @Override
    public final ExtraPackage build() {
      // Hands the builder itself to the private constructor, which copies the field references
      // into the new message's final fields.
      return new ExtraPackage(this);
    }
  }
}
