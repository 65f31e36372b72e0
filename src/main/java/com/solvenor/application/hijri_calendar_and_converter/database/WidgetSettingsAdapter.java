package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.q;

/**
 * Table mapping for WidgetSettings: the widget id is the primary key and the type names the widget's
 * provider.
 */
public final class WidgetSettingsAdapter extends com.raizlabs.android.dbflow.f.i {

    public static final com.raizlabs.android.dbflow.e.a.a.c WIDGET_ID = new com.raizlabs.android.dbflow.e.a.a.c(WidgetSettings.class, "widgetId");
    public static final com.raizlabs.android.dbflow.e.a.a.c TYPE = new com.raizlabs.android.dbflow.e.a.a.c(WidgetSettings.class, "type");

    public WidgetSettingsAdapter(com.raizlabs.android.dbflow.config.g holderDefinition, com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class a() {
        return WidgetSettings.class;
    }

    /**
     * The key condition uses only the widget id, so delete and b() match on it alone.
     */
    @Override
    public com.raizlabs.android.dbflow.e.a.e b(Object model) {
        com.raizlabs.android.dbflow.e.a.e conditions = com.raizlabs.android.dbflow.e.a.e.h();
        conditions.a(WIDGET_ID.a(((WidgetSettings) model).getWidgetId()));
        return conditions;
    }

    /**
     * Null id or type is written as SQL NULL; type is a NOT NULL column in the schema.
     */
    @Override
    public void a(ContentValues values, Object model) {
        WidgetSettings widget = (WidgetSettings) model;
        values.put("`widgetId`", widget.getWidgetId());
        values.put("`type`", widget.getType());
    }

    /**
     * Offsets position+1 and position+2 follow the column order of the INSERT in h().
     */
    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, Object model, int position) {
        WidgetSettings widget = (WidgetSettings) model;
        if (widget.getWidgetId() != null) {
            statement.a(position + 1, widget.getWidgetId().intValue());
        } else {
            statement.a(position + 1);
        }

        if (widget.getType() != null) {
            statement.a(position + 2, widget.getType());
        } else {
            statement.a(position + 2);
        }
    }

    /**
     * A missing column (index -1) or a NULL value gives null.
     */
    @Override
    public void a(Cursor cursor, Object model) {
        WidgetSettings widget = (WidgetSettings) model;
        int columnIndex = cursor.getColumnIndex("widgetId");
        widget.setWidgetId(columnIndex != -1 && !cursor.isNull(columnIndex) ? Integer.valueOf(cursor.getInt(columnIndex)) : null);

        columnIndex = cursor.getColumnIndex("type");
        widget.setType(columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
    }

    /**
     * Deletes by widget id only.
     */
    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return q.b().a(WidgetSettings.class).a(this.b(model)).b(databaseWrapper);
    }

    @Override
    public final String b() {
        return "`WidgetSettings`";
    }

    @Override
    public final String h() {
        return "INSERT INTO `WidgetSettings`(`widgetId`,`type`) VALUES (?,?)";
    }

    @Override
    public final String i() {
        return "CREATE TABLE IF NOT EXISTS `WidgetSettings`(`widgetId` INTEGER,`type` TEXT NOT NULL, PRIMARY KEY(`widgetId`));";
    }

    @Override
    public Object k() {
        return new WidgetSettings();
    }
}
