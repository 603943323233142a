package com.brarofen.log;

public final class R {
    public static final class drawable {
        public static final int bg_explore_card_normal = 2130837562;
    }
    public static final class string {
        public static final int ago = 2131427448;
        public static final int and_so_on = 2131427449;
        public static final int app_name = 2131427450;
        public static final int days_ago = 2131427454;
        public static final int days_later = 2131427455;
        public static final int friday = 2131427457;
        public static final int last_week_prefix = 2131427459;
        public static final int monday = 2131427463;
        public static final int num_split_level_base = 2131427466;
        public static final int num_split_level_base_one = 2131427467;
        public static final int num_split_level_base_three = 2131427468;
        public static final int num_split_level_base_two = 2131427469;
        public static final int one_month = 2131427472;
        public static final int one_week = 2131427473;
        public static final int saturday = 2131427496;
        public static final int seperator_mark = 2131427497;
        public static final int sunday = 2131427500;
        public static final int thursday = 2131427501;
        public static final int today = 2131427502;
        public static final int tuesday = 2131427503;
        public static final int two_weeks = 2131427504;
        public static final int wednesday = 2131427536;
        public static final int yesterday = 2131427537;
    }
}
