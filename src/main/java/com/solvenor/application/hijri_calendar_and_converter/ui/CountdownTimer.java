/*
 * Wraps the platform countdown timer so each tick refreshes the home screen's remaining-time text,
 * and on finish asks the fragment to replace the timer with a new one.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * Vakit bitimine geri sayım yapan sayaç
 */
public class CountdownTimer extends CountDownTimer {

    final HomeFragment owner;

    public CountdownTimer(HomeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = fragment;

        Log.i(HomeFragment.TAG, "lock expire counter started for time = " + millisInFuture + " and countdown interval =" + countDownInterval);
    }

    /**
     * Zamanlayıcı bittiğinde çağrılır
     */
    @Override
    public void onFinish() {
        //Stop counter, then start again
        owner.stopLeftCounter();
        // Stop must come first, since startLeftCounter only builds a timer while the shared one is
        // null.
        owner.startLeftCounter();
    }

    /**
     * Zaman aşıldıkça çağırılır
     */
    @Override
    public void onTick(long millisUntilFinished) {

        owner.updateLeftText();
    }
}
