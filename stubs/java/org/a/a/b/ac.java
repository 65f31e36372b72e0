// Stands in for Joda-Time's Islamic chronology under its short name: every field comes from IslamicChronology.
package org.a.a.b;

import org.a.a.i;
import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.AssembledChronology;
import org.joda.time.chrono.IslamicChronology;

public final class ac extends AssembledChronology {

    // the leap-year pattern the app uses: Joda's default, the 16-based one
    public static final ad b = new ad(IslamicChronology.LEAP_YEAR_16_BASED);

    private ac(Chronology base) {
        super(base, null);
    }

    public static ac a(i zone, ad pattern) {
        return new ac(IslamicChronology.getInstance(zone.zone, pattern.type));
    }

    // the fields are the base's as they are
    protected void assemble(Fields fields) {
    }

    public Chronology withUTC() {
        return getBase().withUTC();
    }

    public Chronology withZone(DateTimeZone zone) {
        return getBase().withZone(zone);
    }

    public String toString() {
        return getBase().toString();
    }
}
