/*
 * Registers the five table adapters with the DBFlow holder so every table has its mapping once the
 * database definition is built.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Lists the adapters of every table; each table is created from its adapter when the database opens.
 */
final class DatabaseHolder extends com.raizlabs.android.dbflow.config.DatabaseHolder {
    @Override
    protected void addAdapters(DatabaseDefinition databaseDefinition) {
        // Each adapter gets this holder and the definition; AppSettingAdapter and
        // WidgetSettingsAdapter ignore the holder and pass only the definition on.
        add(new LocationAdapter(this, databaseDefinition));
        add(new HijriDateAdapter(this, databaseDefinition));
        add(new PrayerTimeAdapter(this, databaseDefinition));
        add(new AppSettingAdapter(this, databaseDefinition));
        add(new WidgetSettingsAdapter(this, databaseDefinition));
    }
}
