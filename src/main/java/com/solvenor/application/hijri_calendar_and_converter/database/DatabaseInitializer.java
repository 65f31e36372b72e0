/*
 * Starts DBFlow with its databases opened at init, using GregorianHijriDatabaseFactory as the open
 * helper and DatabaseHolder for the table adapters. It then runs the default-location seed and the
 * setting and widget initializers. Those calls come after FlowManager.init because they read and
 * save models through it.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class DatabaseInitializer {

    public static void initialize(Context context) {
        FlowManager.init(new FlowConfig.Builder(context)
                .openDatabasesOnInit(true)
                .addDatabaseConfig(new DatabaseConfig.Builder(DatabaseInitializer.class)
                        .openHelper(new GregorianHijriDatabaseFactory())
                        .addDatabaseHolder(new DatabaseHolder())
                        .build())
                .build());

        // default location for the application
        Location.seedDefaultLocation();
        AppSetting.ensureDefaults();
        WidgetSettings.initialize();
    }
}
