/*
 * Stores string settings as key/value rows through DBFlow, with static helpers to seed, test,
 * write and read them. ensureDefaults writes three default entries through putSetting, and each
 * write is guarded by exists so values already stored stay untouched. findValue reads a value back
 * by key and returns null when no row matches.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class AppSetting extends BaseModel {

    private static final String TAG = AppSetting.class.getSimpleName();

    /**
     * Call this before reading these keys with findValue, which otherwise returns null for them.
     * Running it again is harmless because each put is guarded.
     */
    public static void ensureDefaults() {
        if (!AppSetting.exists("YEARS_FILE_LAST_CHECK")) {
            putSetting("YEARS_FILE_LAST_CHECK", "-1");
        }
        // 1 week in milliseconds (7 * 24 * 60 * 60 * 1000)
        if (!AppSetting.exists("PUSH_SERVICE_CHECK_TIMEOUT")) {
            putSetting("PUSH_SERVICE_CHECK_TIMEOUT", "604800000");
        }
        // 1 week in milliseconds (7 * 24 * 60 * 60 * 1000)
        if (!AppSetting.exists("YEAR_FILE_DOWNLAD_TIMEOUT")) {
            putSetting("YEAR_FILE_DOWNLAD_TIMEOUT", "604800000");
        }
    }

    public static boolean exists(String key) {

        AppSetting setting = new AppSetting();
        setting.setKey(key);
       return setting.exists();
    }


    public static boolean putSetting(String key, String value) {

        AppSetting setting = new AppSetting();
        setting.setKey(key);
        setting.setValue(value);
        setting.save();
        // Returns true unconditionally, because the outcome of save() is not inspected.
        return true;
    }

    public static String findValue(String key) {

        AppSetting setting = (AppSetting) SQLite.select().from(AppSetting.class)
                .where(AppSettingAdapter.KEY.eq(key))
                .querySingle();

        return setting != null ? setting.getValue() : null;
    }

    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
