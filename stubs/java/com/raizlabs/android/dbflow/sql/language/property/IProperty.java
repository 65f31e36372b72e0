// Stands in for DBFlow's IProperty.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Empty here; DBFlow's IProperty declares the column's query methods.
 */
public interface IProperty {
}
