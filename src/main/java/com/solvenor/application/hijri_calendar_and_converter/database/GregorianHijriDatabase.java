/*
 * Supplies the passphrase that SQLCipherOpenHelper uses to open the encrypted database, by
 * overriding getCipherSecret to return the CIPHER_SECRET constant. The constructor passes the
 * DBFlow definition and listener straight to the superclass.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

public class GregorianHijriDatabase extends SQLCipherOpenHelper {

    public GregorianHijriDatabase(DatabaseDefinition databaseDefinition,
                                  DatabaseHelperListener listener) {
        super(databaseDefinition, listener);
    }

    /**
     * getCipherSecret() returns this constant, so the two always agree; change only the constant.
     */
    public static final String CIPHER_SECRET = "SOLVENOR_GREGORIAN_HIJRI";

    @Override
    protected String getCipherSecret() {
        return GregorianHijriDatabase.CIPHER_SECRET;
    }
}
