// Stands in for Joda-Time's time zone under its short name.
package org.a.a;

import org.joda.time.DateTimeZone;

public final class i {
    public final DateTimeZone zone;

    private i(DateTimeZone zone) {
        this.zone = zone;
    }

    // the default time zone
    public static i a() {
        return new i(DateTimeZone.getDefault());
    }
}
