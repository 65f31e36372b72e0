/*
 * Supplies the open helper DBFlow asks for when it opens a database. Each request wraps the
 * definition and listener in a GregorianHijriDatabase, so any opening behaviour comes from that
 * class.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

final class GregorianHijriDatabaseFactory implements DatabaseConfig.OpenHelperCreator {
    /**
     * Every definition passed in is wrapped in a GregorianHijriDatabase together with the given
     * listener.
     */
    @Override
    public OpenHelper createHelper(DatabaseDefinition databaseDefinition,
            DatabaseHelperListener listener) {
        // A new helper is built on every call; nothing is cached here.
        return new GregorianHijriDatabase(databaseDefinition, listener);
    }
}
