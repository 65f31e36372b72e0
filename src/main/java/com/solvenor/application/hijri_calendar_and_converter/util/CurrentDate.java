package com.solvenor.application.hijri_calendar_and_converter.util;

import org.a.a.b.aa;
import org.a.a.t;

public final class CurrentDate {
    private static final String TAG = CurrentDate.class.getSimpleName();

    private CurrentDate() {
    }

    /**
     * Builds a new value on every call; nothing is cached.
     */
    public static t now() {
        final aa chronology = aa.b(org.a.a.i.a());
        return new t(chronology);
    }
}
