package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

public class DatabaseInitializer {

    /**
     * The database configuration must be registered before the seeding calls below, which read and
     * write tables through it.
     */
    public static void initialize(Context context) {
        FlowManager.a(new com.raizlabs.android.dbflow.config.i(context)
                .a(true)
                .a(new com.raizlabs.android.dbflow.config.c(DatabaseInitializer.class)
                        .a(new DatabaseHolderFactory())
                        .a(new DatabaseHolder())
                        .a())
                .a());

        // default location for the application
        Location.seedDefaultLocation();
        AppSetting.ensureDefaults();
        WidgetSettings.initialize();
    }
}
