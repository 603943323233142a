package com.brarofen.rpc;

public final class R {
  public static final class drawable {
    public static final int bg_explore_card_normal = 0x7f02003a;
  }

  public static final class string {
    public static final int ago              = 0x7f0b0078;
    public static final int and_so_on        = 0x7f0b0079;

    /** 应用名称 */
    public static final int app_name         = 0x7f0b007a;
    public static final int days_ago         = 0x7f0b007e;
    public static final int days_later       = 0x7f0b007f;
    public static final int friday           = 0x7f0b0081;
    public static final int last_week_prefix = 0x7f0b0083;
    public static final int monday           = 0x7f0b0087;
    public static final int num_split_level_base = 0x7f0b008a;
    public static final int num_split_level_base_one = 0x7f0b008b;
    public static final int num_split_level_base_three = 0x7f0b008c;
    public static final int num_split_level_base_two = 0x7f0b008d;
    public static final int one_month        = 0x7f0b0090;
    public static final int one_week         = 0x7f0b0091;
    public static final int saturday         = 0x7f0b00a8;
    public static final int seperator_mark   = 0x7f0b00a9;
    public static final int sunday           = 0x7f0b00ac;
    public static final int thursday         = 0x7f0b00ad;
    public static final int today            = 0x7f0b00ae;
    public static final int tuesday          = 0x7f0b00af;
    public static final int two_weeks        = 0x7f0b00b0;
    public static final int wednesday        = 0x7f0b00d0;
    public static final int yesterday        = 0x7f0b00d1;
  }
}
