// Stands in for DBFlow's DatabaseHelperListener.
package com.raizlabs.android.dbflow.structure.database;

/**
 * DBFlow's listener also has onCreate and onUpgrade.
 */
public interface DatabaseHelperListener {
    // the database has just been opened
    void onOpen(DatabaseWrapper database);
}
