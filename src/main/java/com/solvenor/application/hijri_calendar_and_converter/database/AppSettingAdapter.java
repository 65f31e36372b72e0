package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.q;

/**
 * Table mapping for AppSetting. The key is the primary key; a null value is kept as SQL NULL.
 */
public final class AppSettingAdapter extends com.raizlabs.android.dbflow.f.i {

    public static final com.raizlabs.android.dbflow.e.a.a.c KEY = new com.raizlabs.android.dbflow.e.a.a.c(AppSetting.class, "key");

    public AppSettingAdapter(com.raizlabs.android.dbflow.config.g holderDefinition, com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class a() {
        return AppSetting.class;
    }

    /**
     * The key condition uses only the key, so delete and b() match on it alone.
     */
    @Override
    public com.raizlabs.android.dbflow.e.a.e b(Object model) {
        com.raizlabs.android.dbflow.e.a.e conditions = com.raizlabs.android.dbflow.e.a.e.h();
        conditions.a(KEY.a(((AppSetting) model).getKey()));
        return conditions;
    }

    @Override
    public void a(ContentValues values, Object model) {
        AppSetting setting = (AppSetting) model;
        values.put("`key`", setting.getKey());
        values.put("`value`", setting.getValue());
    }

    /**
     * Offsets position+1 and position+2 follow the column order of the INSERT in h().
     */
    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, Object model, int position) {
        AppSetting setting = (AppSetting) model;
        if (setting.getKey() != null) {
            statement.a(position + 1, setting.getKey());
        } else {
            statement.a(position + 1);
        }

        if (setting.getValue() != null) {
            statement.a(position + 2, setting.getValue());
        } else {
            statement.a(position + 2);
        }
    }

    /**
     * A missing column (index -1) or a NULL value gives null.
     */
    @Override
    public void a(Cursor cursor, Object model) {
        AppSetting setting = (AppSetting) model;
        int columnIndex = cursor.getColumnIndex("key");
        setting.setKey(columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);

        columnIndex = cursor.getColumnIndex("value");
        setting.setValue(columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
    }

    /**
     * Deletes by key only.
     */
    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return q.b().a(AppSetting.class).a(this.b(model)).b(databaseWrapper);
    }

    @Override
    public final String b() {
        return "`AppSetting`";
    }

    @Override
    public final String h() {
        return "INSERT INTO `AppSetting`(`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final String i() {
        return "CREATE TABLE IF NOT EXISTS `AppSetting`(`key` TEXT,`value` TEXT, PRIMARY KEY(`key`));";
    }

    @Override
    public Object k() {
        return new AppSetting();
    }
}
