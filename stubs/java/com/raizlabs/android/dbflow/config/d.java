// Stands in for DBFlow's open helper factory under its short name.
package com.raizlabs.android.dbflow.config;

public interface d {
    com.raizlabs.android.dbflow.f.b.j a(f databaseDefinition, com.raizlabs.android.dbflow.f.b.e listener);
}
