package com.solvenor.application.hijri_calendar_and_converter.database;

public class GregorianHijriDatabase extends com.raizlabs.a.a.a.b_2 {

    public GregorianHijriDatabase(com.raizlabs.android.dbflow.config.f databaseDefinition,
                                  com.raizlabs.android.dbflow.f.b.e helperDatabase) {
        super(databaseDefinition, helperDatabase);
    }

    /**
     * a() returns this constant, so the two always agree; change only the constant.
     */
    public static final String NAME = "SOLVENOR_GREGORIAN_HIJRI";

    @Override
    protected String a() {
        return GregorianHijriDatabase.NAME;
    }
}
