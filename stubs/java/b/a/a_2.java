// Stands in for date4j's DateTime (hirondelle.date4j.DateTime) under its short name; date4j does the work.
package b.a;

import hirondelle.date4j.DateTime;

public final class a_2 {
    private final DateTime dateTime;

    private a_2(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public a_2(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer nanoseconds) {
        this(new DateTime(year, month, day, hour, minute, second, nanoseconds));
    }

    public Integer a() {
        return dateTime.getYear();
    }

    public Integer b() {
        return dateTime.getMonth();
    }

    public Integer c() {
        return dateTime.getDay();
    }

    // 1 = Sunday
    public Integer i() {
        return dateTime.getWeekDay();
    }

    // days in the month
    public int l() {
        return dateTime.getNumDaysInMonth();
    }

    // plus days
    public a_2 a(Integer days) {
        return new a_2(dateTime.plusDays(days));
    }

    // minus days
    public a_2 b(Integer days) {
        return new a_2(dateTime.minusDays(days));
    }

    // is before
    public boolean a(a_2 other) {
        return dateTime.lt(other.dateTime);
    }
}
