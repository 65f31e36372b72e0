// Stands in for Joda-Time's Islamic chronology under its short name: every field comes from IslamicChronology.
package org.a.a.b;

import org.a.a.i;
import org.joda.time.chrono.IslamicChronology;

public final class ac extends Delegating {

    // the leap-year pattern the app uses: Joda's default, the 16-based one
    public static final ad b = new ad(IslamicChronology.LEAP_YEAR_16_BASED);

    private ac(IslamicChronology base) {
        super(base);
    }

    public static ac a(i zone, ad pattern) {
        return new ac(IslamicChronology.getInstance(zone.zone, pattern.type));
    }
}
