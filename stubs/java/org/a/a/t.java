// Stands in for Joda-Time's date-time under its short name; Joda-Time does the work.
// Fields read in the chronology the value was built with (aa gives ISO fields, ac Hijri ones).
package org.a.a;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;
import org.joda.time.chrono.ISOChronology;

public class t extends BaseDateTime {

    // now
    public t(Chronology chronology) {
        super(chronology);
    }

    public t(int year, int month, int day, int hour, int minute, int second, int millis, Chronology chronology) {
        super(year, month, day, hour, minute, second, millis, chronology);
    }

    public t(Date date, Chronology chronology) {
        super(date, chronology);
    }

    // the calendar's instant, read as ISO in the calendar's zone
    public t(Calendar calendar) {
        super(calendar, ISOChronology.getInstance(DateTimeZone.forTimeZone(calendar.getTimeZone())));
    }

    private t(long millis, Chronology chronology) {
        super(millis, chronology);
    }

    // plus days
    public t b(int days) {
        return new t(getChronology().days().add(getMillis(), days), getChronology());
    }

    // minus days
    public t d(int days) {
        return b(-days);
    }

    public boolean b(t other) {
        return isBefore(other);
    }

    // the instant: this value itself
    public t d() {
        return this;
    }

    public long c() {
        return getMillis();
    }

    public int e() {
        return getYear();
    }

    public int f() {
        return getMonthOfYear();
    }

    public int g() {
        return getDayOfMonth();
    }

    // 1 = Monday
    public int h() {
        return getDayOfWeek();
    }

    public int getDay() {
        return getDayOfMonth();
    }
}
