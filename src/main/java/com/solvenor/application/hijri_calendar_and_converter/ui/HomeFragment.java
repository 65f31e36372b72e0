/*
 * Shows the home screen: the next Hijri event, today's and tomorrow's prayer times with the
 * current one highlighted, and a countdown to it that a one-second timer refreshes. onCreateView
 * binds the views, colours them, shows the date and starts the countdown; onResume fills the
 * location, times and highlight and registers two local broadcast receivers that onPause removes.
 * A screen-state listener calls onResult to start or stop the countdown, and CountdownTimer calls
 * back into updateLeftText, stopLeftCounter and startLeftCounter. Data comes from the managers
 * held by MainService and from PrayerTimeManager's static loaders.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.activity.HijriApplication;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDateManager;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.BooleanCallback;
import com.solvenor.application.hijri_calendar_and_converter.database.Location;
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;
import com.solvenor.application.hijri_calendar_and_converter.util.PrayerTimeManager;
import com.solvenor.application.hijri_calendar_and_converter.model.DayTimes;
import com.solvenor.application.hijri_calendar_and_converter.receiver.ScreenStateReceiver;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;

import org.joda.time.DateTime;

public class HomeFragment extends Fragment implements BooleanCallback {

    /**
     * Built from the class's toString, so the tag reads "class " followed by the full class name;
     * CountdownTimer logs under it as well.
     */
    static final String TAG = HomeFragment.class.toString();
    /**
     * Static, so one timer is shared by every instance of the fragment; startLeftCounter creates
     * one only while it is null and stopLeftCounter sets it back to null, both locking on the
     * fragment instance.
     */
    private static CountdownTimer countdownTimer;
    /**
     * Background for the highlighted prayer time: opaque dark grey, with red, green and blue all
     * 88.
     */
    private int dateHighlightColor = Color.rgb(88, 88, 88);
    private View rootLayout;
    private TextView hijriCalendarText;
    private TextView locationText;
    private View vakitLayout;
    TextView titleToday;
    TextView titleTomorrow;
    TextView imsakTitle;
    TextView todayImsak;
    TextView tomorrowImsak;
    TextView gunesTitle;
    TextView todayGunes;
    TextView tomorrowGunes;
    TextView ogleTitle;
    TextView todayOgle;
    TextView tomorrowOgle;
    TextView ikindiTitle;
    TextView todayIkindi;
    TextView tomorrowIkindi;
    TextView aksamTitle;
    TextView todayAksam;
    TextView tomorrowAksam;
    TextView yatsiTitle;
    TextView todayYatsi;
    TextView tomorrowYatsi;
    TextView kibleTitle;
    TextView todayKible;
    TextView tomorrowKible;
    TextView leftTitleText;
    TextView leftText;
    /**
     * Receivers for the "MAJOR_DATE_CALCULATED" and "VAKIT_DATE_CALCULATED" local broadcasts,
     * built with this fragment, registered in onResume and removed in onPause.
     */
    private BroadcastReceiver majorDateReceiver = new HomeMajorDateReceiver(this);
    private BroadcastReceiver vakitDateReceiver = new HomeVakitDateReceiver(this);
    /**
     * Shared instance from ScreenStateReceiver.getInstance; this fragment is added as its listener
     * in onCreateView and removed in onDestroyView.
     */
    private ScreenStateReceiver screenStateReceiver;

    /**
     * Tarihi güncelle
     */
    final void updateTodayDate() {

        // While the service's manager is null or has not finished calculating, the Hijri date text
        // keeps whatever it held before.
        MajorDateManager adapter = MainService.getAdapter();

        if (adapter != null) {
            if (adapter.isCalculated()) {
                // The text is the manager's next event formatted by DateNames.
                hijriCalendarText.setText(DateNames.formatHijriDate(adapter.getNextEvent()));
            }
        }
    }

    /**
     * Sayacı güncelle
     */
    final synchronized void updateLeftText() {

        // Called each second from CountdownTimer.onTick. Both texts change only while the prayer
        // time manager exists, is calculating and has a current item; otherwise the last values
        // stay on screen.
        PrayerTimeManager manager = MainService.getVakitManager();

        if (manager != null) {
            if (manager.isCalculating()) {
                //Updating left time
                PrayerTime item = manager.getCurrentItem();
                if (item != null) {
                    // Title and value both come from the same current item, the title using the
                    // app context and the value formatTime(true).
                    leftTitleText.setText(item.getCountdownText(HijriApplication.getAppContext()));
                    leftText.setText(item.formatTime(true));
                }
            }
        }
    }

    /**
     * * Cancel the timer for countdown
     */
    final synchronized void stopLeftCounter() {
        // Does nothing when no timer exists; cancel stops further ticks, and the null lets the
        // next startLeftCounter build a new timer.
        if (countdownTimer != null) {
            Log.i(TAG, "stopLeftCounter");
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void updateTimes() {

        // Both days are loaded before any text is set; a day that loads as null leaves its column
        // showing its previous text while the other column is still filled.
        DayTimes today = PrayerTimeManager.loadTodayTimes();
        DayTimes tomorrow = PrayerTimeManager.loadTomorrowTimes();

        if (today != null) {
            // Each column gets a title and seven values in the order of the title rows: imsak,
            // gunes, ogle, ikindi, aksam, yatsi and kible.
            titleToday.setText(today.getTitle());
            todayImsak.setText(today.getImsak());
            todayGunes.setText(today.getGunes());
            todayOgle.setText(today.getOgle());
            todayIkindi.setText(today.getIkindi());
            todayAksam.setText(today.getAksam());
            todayYatsi.setText(today.getYatsi());
            todayKible.setText(today.getKible());
        }

        if (tomorrow != null) {
            titleTomorrow.setText(tomorrow.getTitle());
            tomorrowImsak.setText(tomorrow.getImsak());
            tomorrowGunes.setText(tomorrow.getGunes());
            tomorrowOgle.setText(tomorrow.getOgle());
            tomorrowIkindi.setText(tomorrow.getIkindi());
            tomorrowAksam.setText(tomorrow.getAksam());
            tomorrowYatsi.setText(tomorrow.getYatsi());
            tomorrowKible.setText(tomorrow.getKible());
        }
    }

    /**
     * Called by the screen-state receiver registered in onCreateView: true starts the countdown,
     * false stops and discards the timer so a later true builds a new one.
     */
    @Override
    public void onResult(boolean result) {
        if (result) {
            startLeftCounter();
        } else {
            stopLeftCounter();
        }
    }

    /**
     * Marks the current prayer time with dateHighlightColor and makes the other today cells and
     * tomorrow's imsak transparent; tomorrow's imsak is the only tomorrow cell ever highlighted.
     * Nothing changes while the manager is null or not calculating.
     */
    public void updateHighlight() {

        PrayerTimeManager manager = MainService.getVakitManager();

        if (manager != null) {
            if (manager.isCalculating()) {

                PrayerTime item = manager.getCurrentItem();

                if (item != null) {

                    DateTime now = CurrentDate.now();

                    //Check if this is next day time
                    if (item.getTime().getDayOfMonth() > now.getDayOfMonth()) {
                        tomorrowImsak.setBackgroundColor(dateHighlightColor);
                        todayImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        todayGunes.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        todayOgle.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        todayIkindi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        todayAksam.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        todayYatsi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                    } else {
                        // Time types map to today's cells in order: 0 imsak, 1 gunes, 2 ogle, 3
                        // ikindi, 4 aksam, 5 yatsi. Each branch highlights its cell and clears the
                        // other six; a type outside 0 to 5 leaves all backgrounds unchanged.
                        if (item.getTimeType() == 0) {
                            todayImsak.setBackgroundColor(dateHighlightColor);
                            tomorrowImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayGunes.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayOgle.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayIkindi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayAksam.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayYatsi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        } else if (item.getTimeType() == 1) {
                            todayGunes.setBackgroundColor(dateHighlightColor);
                            tomorrowImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayOgle.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayIkindi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayAksam.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayYatsi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        } else if (item.getTimeType() == 2) {
                            todayOgle.setBackgroundColor(dateHighlightColor);
                            tomorrowImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayGunes.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayIkindi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayAksam.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayYatsi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        } else if (item.getTimeType() == 3) {
                            todayIkindi.setBackgroundColor(dateHighlightColor);
                            tomorrowImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayOgle.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayGunes.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayAksam.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayYatsi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        } else if (item.getTimeType() == 4) {
                            todayAksam.setBackgroundColor(dateHighlightColor);
                            tomorrowImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayOgle.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayIkindi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayGunes.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayYatsi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        } else if (item.getTimeType() == 5) {
                            todayYatsi.setBackgroundColor(dateHighlightColor);
                            tomorrowImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayOgle.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayIkindi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayGunes.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                            todayAksam.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                        }
                    }
                } else {
                    //Reset all
                    todayYatsi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                    // Together with todayYatsi just above, clears every cell the branches above
                    // can highlight, so no marker remains when there is no current item.
                    tomorrowImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                    todayImsak.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                    todayOgle.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                    todayIkindi.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                    todayAksam.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                    todayGunes.setBackgroundColor(ContextCompat.getColor(HijriApplication.getAppContext(), android.R.color.transparent));
                }
            }
        }
    }

    /**
     * Sets a fixed dark green root background, a translucent grey panel behind the times and white
     * text on every bound label; it needs the views bound in onCreateView, so it runs only after
     * them.
     */
    private void applyTextColors() {

        rootLayout.setBackgroundColor(Color.rgb(10, 66, 34));
        // Alpha 50 out of 255, so the panel is mostly see-through over the green root.
        vakitLayout.setBackgroundColor(Color.argb(50, 100, 100, 100));

        int white = Color.WHITE;

        hijriCalendarText.setTextColor(white);
        locationText.setTextColor(white);
        titleToday.setTextColor(white);
        titleTomorrow.setTextColor(white);

        imsakTitle.setTextColor(white);
        todayImsak.setTextColor(white);
        tomorrowImsak.setTextColor(white);

        gunesTitle.setTextColor(white);
        todayGunes.setTextColor(white);
        tomorrowGunes.setTextColor(white);

        ogleTitle.setTextColor(white);
        todayOgle.setTextColor(white);
        tomorrowOgle.setTextColor(white);

        ikindiTitle.setTextColor(white);
        todayIkindi.setTextColor(white);
        tomorrowIkindi.setTextColor(white);

        aksamTitle.setTextColor(white);
        todayAksam.setTextColor(white);
        tomorrowAksam.setTextColor(white);

        yatsiTitle.setTextColor(white);
        todayYatsi.setTextColor(white);
        tomorrowYatsi.setTextColor(white);

        kibleTitle.setTextColor(white);
        todayKible.setTextColor(white);
        tomorrowKible.setTextColor(white);

        leftTitleText.setTextColor(white);
        leftText.setTextColor(white);
    }

    /**
     * * Start the timer for countdown
     */
    public synchronized void startLeftCounter() {
        // Logs on every call but builds and starts a timer only when none exists, so calls from
        // onCreateView, onResult and CountdownTimer.onFinish keep a single timer.
        Log.i(TAG, "startLeftCounter");
        if (countdownTimer == null) {
            // The largest long duration with a 1000 ms interval makes the timer tick every second
            // for as long as it runs; if it finishes, onFinish stops and restarts it.
            countdownTimer = new CountdownTimer(this, Long.MAX_VALUE, 1000);
            countdownTimer.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment framework adds the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        rootLayout = rootView.findViewById(R.id.rootLayout);
        vakitLayout = rootView.findViewById(R.id.vakitLayout);
        hijriCalendarText = (TextView) rootView.findViewById(R.id.hijriCalendarText);
        locationText = (TextView) rootView.findViewById(R.id.locationText);

        titleToday = (TextView) rootView.findViewById(R.id.titleToday);
        titleTomorrow = (TextView) rootView.findViewById(R.id.titleTomorrow);
        imsakTitle = (TextView) rootView.findViewById(R.id.imsakTitle);
        todayImsak = (TextView) rootView.findViewById(R.id.todayImsak);
        tomorrowImsak = (TextView) rootView.findViewById(R.id.tomorrowImsak);
        gunesTitle = (TextView) rootView.findViewById(R.id.gunesTitle);
        todayGunes = (TextView) rootView.findViewById(R.id.todayGunes);
        tomorrowGunes = (TextView) rootView.findViewById(R.id.tomorrowGunes);
        ogleTitle = (TextView) rootView.findViewById(R.id.ogleTitle);
        todayOgle = (TextView) rootView.findViewById(R.id.todayOgle);
        tomorrowOgle = (TextView) rootView.findViewById(R.id.tomorrowOgle);
        ikindiTitle = (TextView) rootView.findViewById(R.id.ikindiTitle);
        todayIkindi = (TextView) rootView.findViewById(R.id.todayIkindi);
        tomorrowIkindi = (TextView) rootView.findViewById(R.id.tomorrowIkindi);
        aksamTitle = (TextView) rootView.findViewById(R.id.aksamTitle);
        todayAksam = (TextView) rootView.findViewById(R.id.todayAksam);
        tomorrowAksam = (TextView) rootView.findViewById(R.id.tomorrowAksam);
        yatsiTitle = (TextView) rootView.findViewById(R.id.yatsiTitle);
        todayYatsi = (TextView) rootView.findViewById(R.id.todayYatsi);
        tomorrowYatsi = (TextView) rootView.findViewById(R.id.tomorrowYatsi);
        kibleTitle = (TextView) rootView.findViewById(R.id.kibleTitle);
        todayKible = (TextView) rootView.findViewById(R.id.todayKible);
        tomorrowKible = (TextView) rootView.findViewById(R.id.tomorrowKible);
        leftTitleText = (TextView) rootView.findViewById(R.id.leftTitleText);
        leftText = (TextView) rootView.findViewById(R.id.leftText);

        // A default ad request is loaded into the layout's AdView each time the view is created.
        AdView adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Colours are applied before content; the date below is shown only if the service's
        // manager has already calculated, otherwise the text stays as inflated.
        applyTextColors();

        // Tarihi güncelle
        updateTodayDate();

        // Registers this fragment as a BooleanCallback so the receiver can call onResult;
        // onDestroyView removes the same registration.
        screenStateReceiver = ScreenStateReceiver.getInstance();
        screenStateReceiver.registerListener(HijriApplication.getAppContext(), this);

        // Starts the countdown as soon as the view exists, before onResume fills the prayer times.
        startLeftCounter();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The receivers are registered in onResume and unregistered here, so each resume
            // holds one registration. Any exception from unregistering is swallowed.
            LocalBroadcastManager.getInstance(HijriApplication.getAppContext()).unregisterReceiver(majorDateReceiver);
            LocalBroadcastManager.getInstance(HijriApplication.getAppContext()).unregisterReceiver(vakitDateReceiver);
        } catch (Exception exp) {
            //Ignore
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onCreateView and stops the shared timer, so no ticks reach
        // the views of a destroyed view.
        screenStateReceiver.unregisterListener(HijriApplication.getAppContext(), this);
        stopLeftCounter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All steps share one try block: an exception in any of them skips the rest, including
        // both receiver registrations, and is ignored.
        try {
            // The stored location is looked up under the fixed name "selected_location"; if none
            // is found, the location text keeps its previous value.
            Location location = Location.findByName("selected_location");
            if (location != null) {
                locationText.setText(location.getDistrictName());
            }
            // Times are filled before the highlight is computed, and both are redone on each
            // resume.
            updateTimes();
            updateHighlight();
            //Register for receiver
            IntentFilter majorDateFilter = new IntentFilter("MAJOR_DATE_CALCULATED");
            // Listens for the local "MAJOR_DATE_CALCULATED" broadcast with the receiver that holds
            // this fragment.
            LocalBroadcastManager.getInstance(HijriApplication.getAppContext()).registerReceiver(majorDateReceiver,
                    majorDateFilter);
            //Register for receiver
            IntentFilter vakitFilter = new IntentFilter("VAKIT_DATE_CALCULATED");
            // Listens for "VAKIT_DATE_CALCULATED" with the second receiver; onPause removes both.
            LocalBroadcastManager.getInstance(HijriApplication.getAppContext()).registerReceiver(vakitDateReceiver,
                    vakitFilter);
        } catch (Exception ignored) {
        }
    }
}
