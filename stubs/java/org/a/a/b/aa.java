// Stands in for Joda-Time's ISO chronology under its short name: every field comes from ISOChronology.
package org.a.a.b;

import org.a.a.i;
import org.joda.time.chrono.ISOChronology;

public final class aa extends Delegating {

    private aa(ISOChronology base) {
        super(base);
    }

    public static aa b(i zone) {
        return new aa(ISOChronology.getInstance(zone.zone));
    }
}
