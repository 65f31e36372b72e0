package com.solvenor.application.hijri_calendar_and_converter.util;

/**
 * Holds singleton instance of HijriCalendarManager.
 */
final class InstanceHolder {
    /**
     * Class initialization runs once, so the constructor runs once even when getInstance is called
     * concurrently.
     */
    static final HijriCalendarManager INSTANCE = new HijriCalendarManager();
}
