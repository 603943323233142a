/*
 * Describes a device as an immutable Wire protobuf message using tags 1 through 9: model, brand,
 * screen size, Android and ROM versions, root flag, storage totals and OS. A caller fills the
 * nested Builder through its chained setters or by copying an existing message. build() then
 * passes the builder to the private constructor, which copies each field. equals and hashCode
 * cover the same nine fields in declaration order. The hash is cached in the field inherited from
 * Message once a nonzero value has been computed.
 */
package com.brarofen.satellite.log.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 设备信息
 */
public final class DeviceInfo extends Message {

  public static final String DEFAULT_MODEL = "";
  public static final String DEFAULT_BRAND = "";
  public static final String DEFAULT_SCREEN_SIZE = "";
  public static final String DEFAULT_ANDROID_VERSION = "";
  /**
   * The constructor never applies these defaults, so an is_root that was never set stays null, and
   * equals treats that as different from false.
   */
  public static final Boolean DEFAULT_IS_ROOT = Boolean.valueOf(false);
  public static final String DEFAULT_ROM_VERSION = "";
  /**
   * sd_size and sd_rest travel as INT64 and are held as Long, and no relation between the two
   * values is enforced here.
   */
  public static final Long DEFAULT_SD_SIZE = Long.valueOf(0L);
  public static final Long DEFAULT_SD_REST = Long.valueOf(0L);
  public static final String DEFAULT_OS = "";

  /**
   * 设备型号
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 1)
  public final String model;

  /**
   * 设备的品牌，制造商
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 2)
  public final String brand;

  /**
   * 设备的屏幕分辨率
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 3)
  public final String screen_size;

  /**
   * 设备的安卓版本
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 4)
  public final String android_version;

  /**
   * 设备是否root过
   */
  @ProtoField(type = Message.Datatype.BOOL, tag = 5)
  public final Boolean is_root;

  /**
   * 设备的系统版本
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 6)
  public final String rom_version;

  /**
   * 设备存储卡的总大小
   */
  @ProtoField(type = Message.Datatype.INT64, tag = 7)
  public final Long sd_size;

  /**
   * 设备存储卡的剩余容量
   */
  @ProtoField(type = Message.Datatype.INT64, tag = 8)
  public final Long sd_rest;

  /**
   * 设备的操作系统
   */
  @ProtoField(type = Message.Datatype.STRING, tag = 9)
  public final String os;

  /**
   * Only build() reaches this, so each instance is a snapshot of one builder and is unaffected by
   * later setter calls on it.
   */
  private DeviceInfo(Builder builder) {
    super(builder);
    this.model = builder.model;
    this.brand = builder.brand;
    this.screen_size = builder.screen_size;
    this.android_version = builder.android_version;
    this.is_root = builder.is_root;
    this.rom_version = builder.rom_version;
    this.sd_size = builder.sd_size;
    this.sd_rest = builder.sd_rest;
    this.os = builder.os;
  }

  /**
   * All nine fields must match through the null-aware Message helper, so a null field and a field
   * set to its DEFAULT_ value compare unequal.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DeviceInfo)) return false;
    DeviceInfo other = (DeviceInfo) o;
    return equals(model, other.model)
        && equals(brand, other.brand)
        && equals(screen_size, other.screen_size)
        && equals(android_version, other.android_version)
        && equals(is_root, other.is_root)
        && equals(rom_version, other.rom_version)
        && equals(sd_size, other.sd_size)
        && equals(sd_rest, other.sd_rest)
        && equals(os, other.os);
  }

  /**
   * Int multiplication wraps on overflow. Example with only is_root = true: 0 through
   * android_version, then 1231 for is_root, then 45547, 1685239 and 62353843. For os, 62353843*37
   * = 2307092191, which wraps to -1987875105. A true result of 0 is recomputed on each call,
   * because 0 marks the cache as empty.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = model != null ? model.hashCode() : 0;
      result = result * 37 + (brand != null ? brand.hashCode() : 0);
      result = result * 37 + (screen_size != null ? screen_size.hashCode() : 0);
      result = result * 37 + (android_version != null ? android_version.hashCode() : 0);
      result = result * 37 + (is_root != null ? is_root.hashCode() : 0);
      result = result * 37 + (rom_version != null ? rom_version.hashCode() : 0);
      result = result * 37 + (sd_size != null ? sd_size.hashCode() : 0);
      result = result * 37 + (sd_rest != null ? sd_rest.hashCode() : 0);
      result = result * 37 + (os != null ? os.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DeviceInfo> {

    public String model;
    public String brand;
    public String screen_size;
    public String android_version;
    public Boolean is_root;
    public String rom_version;
    public Long sd_size;
    public Long sd_rest;
    public String os;

    public Builder() {
    }

    /**
     * Copies the nine references from message; a null message returns early and leaves every field
     * null.
     */
    public Builder(DeviceInfo message) {
      super(message);
      if (message == null) return;
      this.model = message.model;
      this.brand = message.brand;
      this.screen_size = message.screen_size;
      this.android_version = message.android_version;
      this.is_root = message.is_root;
      this.rom_version = message.rom_version;
      this.sd_size = message.sd_size;
      this.sd_rest = message.sd_rest;
      this.os = message.os;
    }

    /**
     * 设备型号
     */
    public final Builder model(String model) {
      this.model = model;
      return this;
    }

    /**
     * 设备的品牌，制造商
     */
    public final Builder brand(String brand) {
      this.brand = brand;
      return this;
    }

    /**
     * 设备的屏幕分辨率
     */
    public final Builder screen_size(String screen_size) {
      this.screen_size = screen_size;
      return this;
    }

    /**
     * 设备的安卓版本
     */
    public final Builder android_version(String android_version) {
      this.android_version = android_version;
      return this;
    }

    /**
     * 设备是否root过
     */
    public final Builder is_root(Boolean is_root) {
      this.is_root = is_root;
      return this;
    }

    /**
     * 设备的系统版本
     */
    public final Builder rom_version(String rom_version) {
      this.rom_version = rom_version;
      return this;
    }

    /**
     * 设备存储卡的总大小
     */
    public final Builder sd_size(Long sd_size) {
      this.sd_size = sd_size;
      return this;
    }

    /**
     * 设备存储卡的剩余容量
     */
    public final Builder sd_rest(Long sd_rest) {
      this.sd_rest = sd_rest;
      return this;
    }

    /**
     * 设备的操作系统
     */
    public final Builder os(String os) {
      this.os = os;
      return this;
    }

    @Override
    public final DeviceInfo build() {
      return new DeviceInfo(this);
    }
  }
}
