/*
 * Carries one day's prayer times and related texts for a location as plain strings, with two
 * derived views: getTitle returns the long date, and getTime parses the short date into a midnight
 * DateTime in the device's time zone. No setter checks or converts its value, so the texts reach
 * the screen exactly as they were stored.
 */
package com.solvenor.application.hijri_calendar_and_converter.model;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

/**
 * One day's times at one location, as PrayerTime stores them; the six times are "H:mm" texts.
 */
public class DayTimes {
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

    // the day's heading, its long date
    public String getTitle() {
        return dateLong;
    }

    // the day at midnight, from dateShort (dd.MM.yyyy)
    public DateTime getTime() {
        // The dot is escaped because split takes a regular expression. parts[0] is the day,
        // parts[1] the month and parts[2] the year; a text with fewer than two dots throws
        // ArrayIndexOutOfBoundsException, non-digits throw NumberFormatException and a null
        // dateShort throws NullPointerException.
        String[] parts = dateShort.split("\\.");
        // The zone is the default one at call time; if that zone skips midnight on the day because
        // of a daylight-saving change, Joda rejects the value with an exception.
        return new DateTime(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]),
                0, 0, 0, 0, ISOChronology.getInstance(DateTimeZone.getDefault()));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateShort() {
        return dateShort;
    }

    public void setDateShort(String dateShort) {
        this.dateShort = dateShort;
    }

    public String getDateLong() {
        return dateLong;
    }

    public void setDateLong(String dateLong) {
        this.dateLong = dateLong;
    }

    public String getImsak() {
        return imsak;
    }

    public void setImsak(String imsak) {
        this.imsak = imsak;
    }

    public String getGunes() {
        return gunes;
    }

    public void setGunes(String gunes) {
        this.gunes = gunes;
    }

    public String getOgle() {
        return ogle;
    }

    public void setOgle(String ogle) {
        this.ogle = ogle;
    }

    public String getIkindi() {
        return ikindi;
    }

    public void setIkindi(String ikindi) {
        this.ikindi = ikindi;
    }

    public String getAksam() {
        return aksam;
    }

    public void setAksam(String aksam) {
        this.aksam = aksam;
    }

    public String getYatsi() {
        return yatsi;
    }

    public void setYatsi(String yatsi) {
        this.yatsi = yatsi;
    }

    public String getKible() {
        return kible;
    }

    public void setKible(String kible) {
        this.kible = kible;
    }

    public String getMoonImage() {
        return moonImage;
    }

    public void setMoonImage(String moonImage) {
        this.moonImage = moonImage;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getHijriShort() {
        return hijriShort;
    }

    public void setHijriShort(String hijriShort) {
        this.hijriShort = hijriShort;
    }

    public String getHijriLong() {
        return hijriLong;
    }

    public void setHijriLong(String hijriLong) {
        this.hijriLong = hijriLong;
    }
}
