// Stands in for DBFlow's OpenHelper.
package com.raizlabs.android.dbflow.structure.database;

/**
 * DBFlow's OpenHelper also backs up and closes the database.
 */
public interface OpenHelper {
    // the database, opened at the first call
    DatabaseWrapper open();
}
