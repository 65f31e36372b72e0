/*
 * Persists one day's prayer and calendar times per location name as a DBFlow row, and also serves
 * as an in-memory countdown entry. The static methods copy between rows and DayTimes: save and
 * create write a row, and findByNameAndDate reads one back as a DayTimes or null. countAvailable
 * and getAll walk forward from today over the location named selected_location. countAvailable
 * leaves its result in the shared static count, which getAll reads right after calling it. The
 * instance side uses the non-persistent date and timeType to build a label, a countdown text and
 * an hours:minutes[:seconds] string measured from now.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.Context;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.model.DayTimes;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class PrayerTime extends BaseModel {
    private static final String TAG = PrayerTime.class.getSimpleName();
    /**
     * Holds the result of the last countAvailable run and is shared by every caller; it stays -1
     * until that method first runs.
     */
    private static int count = -1;

    private String name;

    private String dateShort;

    private String dateLong;

    private String imsak;

    private String gunes;

    private String ogle;

    private String ikindi;

    private String aksam;

    private String yatsi;

    private String kible;

    private String moonImage;

    private String sunset;

    private String sunrise;

    private String hijriShort;

    private String hijriLong;

    // non-persistent fields
    private DateTime date;
    private DateTime time;
    private String extra;
    /**
     * Selects the prayer for getTimeLabel and getCountdownText: 0 to 5 map to imsak, gunes, ogle,
     * ikindi, aksam and yatsi. Any other value yields an empty label and no suffix.
     */
    private int timeType;

    /**
     * Looks up the row by its composite key (name, dateShort) and copies all fifteen stored fields
     * into a new DayTimes. Returns null when no row matches, which countAvailable uses as its stop
     * signal.
     */
    public static DayTimes findByNameAndDate(String name, String dateShort) {

        PrayerTime result = (PrayerTime) SQLite.select().from(PrayerTime.class)
                .where(PrayerTimeAdapter.NAME.eq(name))
                .and(PrayerTimeAdapter.DATE_SHORT.eq(dateShort))
                .querySingle();

        DayTimes dayTimes = null;

        if (result != null) {

            dayTimes = new DayTimes();
            dayTimes.setName(result.getName());
            dayTimes.setDateShort(result.getDateShort());
            dayTimes.setDateLong(result.getDateLong());
            dayTimes.setImsak(result.getImsak());
            dayTimes.setOgle(result.getOgle());
            dayTimes.setGunes(result.getGunes());
            dayTimes.setIkindi(result.getIkindi());
            dayTimes.setAksam(result.getAksam());
            dayTimes.setYatsi(result.getYatsi());
            dayTimes.setKible(result.getKible());
            dayTimes.setMoonImage(result.getMoonImage());
            dayTimes.setSunset(result.getSunset());
            dayTimes.setSunrise(result.getSunrise());
            dayTimes.setHijriShort(result.getHijriShort());
            dayTimes.setHijriLong(result.getHijriLong());
        }
        return dayTimes;
    }

    /**
     * Left-pads with a single zero below 10, so 7 becomes 07 and 42 stays 42; larger numbers are
     * written in full.
     */
    private String padTwoDigits(long number) {
        StringBuilder sb = new StringBuilder();

        if (number < 10) {
            sb.append(0);
        }
        sb.append(number);
        return sb.toString();
    }

    // Counts the consecutive days, starting today, that have stored times
    public static void countAvailable() {
        // Starting at -1 and incrementing before each lookup leaves count equal to the run of
        // found days. If today and tomorrow exist but the day after does not, the loop sets 0, 1,
        // 2 and stops at 2; with nothing stored it ends at 0.
        PrayerTime.setCount(-1);

        DateTime startDate = CurrentDate.now();
        DayTimes dayTimes;

        do {
            PrayerTime.setCount(PrayerTime.getCount() + 1);

            dayTimes = PrayerTime.findByNameAndDate("selected_location", DateNames.formatShortDate(startDate, false));
            // The lookup key comes from DateNames.formatShortDate(date, false), so it only hits
            // rows whose dateShort was written in that same format.
            startDate = startDate.plusDays(1);
        } while (null != dayTimes);
    }

    public static void setCount(int count) {
        PrayerTime.count = count;
    }

    /**
     * Writes the DayTimes through create, field for field, with the DayTimes name and dateShort as
     * the row key.
     */
    public static boolean save(DayTimes day) {

      return create(day.getName(),
              day.getDateShort(),
              day.getDateLong(),
              day.getImsak(),
              day.getGunes(),
              day.getOgle(),
              day.getIkindi(),
              day.getAksam(),
              day.getYatsi(),
              day.getKible(),
              day.getMoonImage(),
              day.getSunset(),
              day.getSunrise(),
              day.getHijriShort(),
              day.getHijriLong());
    }

    public static boolean create(String name,
                                 String dateShort,
                                 String dateLong,
                                 String imsak,
                                 String gunes,
                                 String ogle,
                                 String ikindi,
                                 String aksam,
                                 String yatsi,
                                 String kible,
                                 String moonImage,
                                 String sunset,
                                 String sunrise,
                                 String hijriShort,
                                 String hijriLong) {

        PrayerTime time = new PrayerTime();
        time.setName(name);
        time.setDateShort(dateShort);
        time.setDateLong(dateLong);
        time.setImsak(imsak);
        time.setGunes(gunes);
        time.setOgle(ogle);
        time.setIkindi(ikindi);
        time.setAksam(aksam);
        time.setYatsi(yatsi);
        time.setKible(kible);
        time.setMoonImage(moonImage);
        time.setSunset(sunset);
        time.setSunrise(sunrise);
        time.setHijriShort(hijriShort);
        time.setHijriLong(hijriLong);
        // BaseModel.save() writes the row for this (name, dateShort) key; the method returns true
        // whatever that call does.
        time.save();
        return true;

    }

    public static int getCount() {
        return PrayerTime.count;
    }


    /**
     * Returns a raw List of DayTimes for the consecutive stored days from today. countAvailable
     * must run first to fix the loop bound, so the database is read twice per day. A day missing
     * on the second pass is skipped, leaving the list shorter than count.
     */
    public static List getAll() {

        countAvailable();
        final List<DayTimes> days = new ArrayList<>();

        DateTime startDate = CurrentDate.now();

        for (int i = 0; i < PrayerTime.getCount(); ++i) {

            DayTimes dayTimes = PrayerTime.findByNameAndDate("selected_location", DateNames.formatShortDate(startDate, false));

            if (null != dayTimes) {
                days.add(dayTimes);
            }
            startDate = startDate.plusDays(1);
        }
        return days;
    }

    public String getTimeLabel(Context context) {
        return  (0 == this.timeType)
                ? context.getString(R.string.imsak)
                : (1 == this.timeType)
                ? context.getString(R.string.gunes)
                : (2 == this.timeType)
                ? context.getString(R.string.ogle)
                : (3 == this.timeType)
                ? context.getString(R.string.ikindi)
                : (4 == this.timeType)
                ? context.getString(R.string.aksam)
                : (5 == this.timeType)
                ? context.getString(R.string.yatsi)
                : "";
    }

    /**
     * Hours are the total whole hours and are not padded, while minutes and seconds are the
     * remainders padded to two digits. For example, 3723 seconds left gives 1:02 or 1:02:03, and
     * 26 hours 5 minutes gives 26:05.
     */
    public String formatTime(boolean showSeconds) {
        StringBuilder sb = new StringBuilder();

        sb.append(getHours());
        sb.append(":");
        sb.append(padTwoDigits(getMinutes()));

        if (showSeconds) {
            sb.append(":");
            sb.append(padTwoDigits(this.getSeconds()));
        }

        return sb.toString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }


    /**
     * Starts from the translated label, then appends a suffix chosen per timeType plus the
     * leftTime string. For a timeType outside 0 to 5 both parts are skipped and the empty label is
     * returned.
     */
    public String getCountdownText(Context context) {

        StringBuilder countdown = new StringBuilder(getTimeLabel(context));
        String left = context.getString(R.string.leftTime);

        if (0 == timeType) {
            countdown.append("'a ").append(left);
        } else if (1 == timeType) {
            countdown.append("'e ").append(left);
        } else if (2 == timeType) {
            countdown.append("'ne ").append(left);
        } else if (3 == timeType) {
            countdown.append("'ye ").append(left);
        } else if (4 == timeType) {
            countdown.append("'a ").append(left);
        } else if (5 == timeType) {
            countdown.append("'ya ").append(left);
        }
        return countdown.toString();

    }


    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setDateShort(String dateShort) {
        this.dateShort = dateShort;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    public void setDateLong(String dateLong) {
        this.dateLong = dateLong;
    }
    public int getTimeType() {
        return timeType;
    }

    public void setImsak(String imsak) {
        this.imsak = imsak;
    }

    public String getName() {
        return name;
    }
    public void setGunes(String gunes) {
        this.gunes = gunes;
    }

    public String getDateShort() {
        return dateShort;
    }

    public void setOgle(String ogle) {
        this.ogle = ogle;
    }

    public String getDateLong() {
        return dateLong;
    }

    public void setIkindi(String ikindi) {
        this.ikindi = ikindi;
    }

    public String getImsak() {
        return imsak;
    }

    public void setAksam(String aksam) {
        this.aksam = aksam;
    }

    public String getGunes() {
        return gunes;
    }

    public void setYatsi(String yatsi) {
        this.yatsi = yatsi;
    }

    public String getOgle() {
        return ogle;
    }

    public void setKible(String kible) {
        this.kible = kible;
    }

    public String getIkindi() {
        return ikindi;
    }

    public void setMoonImage(String moonImage) {
        this.moonImage = moonImage;
    }

    public String getAksam() {
        return aksam;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getYatsi() {
        return yatsi;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getKible() {
        return kible;
    }

    public void setHijriShort(String hijriShort) {
        this.hijriShort = hijriShort;
    }

    public String getMoonImage() {
        return moonImage;
    }

    public void setHijriLong(String hijriLong) {
        this.hijriLong = hijriLong;
    }

    public String getSunset() {
        return sunset;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getHijriShort() {
        return hijriShort;
    }

    public String getHijriLong() {
        return hijriLong;
    }

    /**
     * Measures from the current moment to the non-persistent date, so each call gives a fresh
     * value and setDate must have been called beforehand.
     */
    public Duration getInterval() {
        return new Duration(CurrentDate.now(), this.date);
    }

    public long getHours() {
        return  getInterval().getStandardHours();
    }

    /**
     * Each of these getters calls getInterval anew, so within formatTime the hours, minutes and
     * seconds come from slightly different instants.
     */
    public long getMinutes() {
        return getInterval().getStandardMinutes() % 60;
    }

    public long getSeconds(){
        return getInterval().getStandardSeconds() % 60;
    }

    public DateTime getDate() {
        return date;
    }

    public DateTime getTime() {
        return time;
    }

    public String getExtra() {
        return extra;
    }
}
