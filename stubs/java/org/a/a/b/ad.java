// Stands in for Joda-Time's Islamic leap-year pattern type under its short name.
package org.a.a.b;

import org.joda.time.chrono.IslamicChronology;

public final class ad {
    final IslamicChronology.LeapYearPatternType type;

    ad(IslamicChronology.LeapYearPatternType type) {
        this.type = type;
    }
}
