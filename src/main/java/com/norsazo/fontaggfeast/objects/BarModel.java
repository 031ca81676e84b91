/*
 * Defines constant keys, each prefixed with bar_, for a bar's id, server id, name, phone, address,
 * image, menu update, weekly schedule and distance. The schedule uses three families of seven keys
 * whose numeric suffix runs 1 to 7, one per day.
 */
package com.norsazo.fontaggfeast.objects;

public class BarModel {

    public static final String ID = "bar_id";
    public static final String SERVER_ID = "bar_server_id";
    public static final String NAME = "bar_name";
    public static final String PHONE = "bar_phone";
    public static final String ADDRESS = "bar_address";
    public static final String IMG = "bar_img";
    public static final String UPDATED = "bar_menu_updated";

    // working hours
    public static final String NWD1 = "bar_is_non_working_day_1";
    public static final String NWD2 = "bar_is_non_working_day_2";
    public static final String NWD3 = "bar_is_non_working_day_3";
    public static final String NWD4 = "bar_is_non_working_day_4";
    public static final String NWD5 = "bar_is_non_working_day_5";
    public static final String NWD6 = "bar_is_non_working_day_6";
    public static final String NWD7 = "bar_is_non_working_day_7";

    /**
     * Start-time keys reuse the 1 to 7 suffixes of the non-working-day keys, so one index names
     * both the day-off key and the start key for the same day, for example 3 gives
     * bar_is_non_working_day_3 and bar_start_time_3.
     */
    public static final String ST1 = "bar_start_time_1";
    public static final String ST2 = "bar_start_time_2";
    public static final String ST3 = "bar_start_time_3";
    public static final String ST4 = "bar_start_time_4";
    public static final String ST5 = "bar_start_time_5";
    public static final String ST6 = "bar_start_time_6";
    public static final String ST7 = "bar_start_time_7";

    /**
     * End-time keys follow the same 1 to 7 suffixes, so index 3 also gives bar_end_time_3.
     */
    public static final String ET1 = "bar_end_time_1";
    public static final String ET2 = "bar_end_time_2";
    public static final String ET3 = "bar_end_time_3";
    public static final String ET4 = "bar_end_time_4";
    public static final String ET5 = "bar_end_time_5";
    public static final String ET6 = "bar_end_time_6";
    public static final String ET7 = "bar_end_time_7";

    /**
     * Key for the bar's distance, kept apart from the per-day schedule keys.
     */
    public static final String DISTANCE = "bar_distance";

}
