// Stands in for DBFlow's SQLCipherOpenHelper: here a plain SQLite database, not encrypted, whose
// file the cipher secret names.
package com.raizlabs.android.dbflow.sqlcipher;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

public abstract class SQLCipherOpenHelper implements OpenHelper {
    private final DatabaseDefinition databaseDefinition;
    private final DatabaseHelperListener listener;
    private DatabaseWrapper database;

    public SQLCipherOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        this.databaseDefinition = databaseDefinition;
        this.listener = listener;
    }

    protected abstract String getCipherSecret();

    @Override
    public synchronized DatabaseWrapper open() {
        if (database == null) {
            // DBFlow's real helper uses this secret as the SQLCipher key to encrypt the database;
            // this stub only uses it as the file name.
            database = new DatabaseWrapper(databaseDefinition.context.openOrCreateDatabase(getCipherSecret(), Context.MODE_PRIVATE, null));
            listener.onOpen(database);
        }
        return database;
    }
}
