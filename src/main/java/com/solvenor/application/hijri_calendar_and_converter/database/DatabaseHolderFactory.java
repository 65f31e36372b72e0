package com.solvenor.application.hijri_calendar_and_converter.database;

final class DatabaseHolderFactory implements com.raizlabs.android.dbflow.config.d {
    /**
     * Every definition passed in is wrapped in a GregorianHijriDatabase together with the given
     * helper.
     */
    @Override
    public com.raizlabs.android.dbflow.f.b.j a(com.raizlabs.android.dbflow.config.f databaseDefinition,
            com.raizlabs.android.dbflow.f.b.e helper) {
        return new GregorianHijriDatabase(databaseDefinition, helper);
    }
}
