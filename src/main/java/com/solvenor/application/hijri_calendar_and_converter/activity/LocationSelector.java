/*
 * Lets the user pick a country, city and district from three cascading spinners, then downloads
 * prayer times for the chosen district and saves it as the selected location. Each list is fetched
 * on a background PrayerTimeLoader thread. downloadStep records which of four loads is in flight:
 * 0 countries, 1 cities, 2 districts, 3 prayer times. handleMessage reads it to decide how to use
 * the loader's static code maps, and retryDownload reads it to repeat a failed step. Picking a
 * country starts the city download and picking a city starts the district download. The OK button
 * starts step 3. The progress dialog field is shared with two runnables posted through
 * runOnUiThread.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.gc.materialdesign.views.ButtonRectangle;
import com.solvenor.android.library.helper.DeviceHelper;
import com.solvenor.android.library.util.AppUtils;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.MessageHandler;
import com.solvenor.application.hijri_calendar_and_converter.database.Location;
import com.solvenor.application.hijri_calendar_and_converter.datafetch.PrayerTimeLoader;
import com.solvenor.application.hijri_calendar_and_converter.receiver.VakitAlarmReceiver;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;

import java.util.ArrayList;
import java.util.List;

public class LocationSelector extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, MessageHandler {
    private static final String TAG = LocationSelector.class.getSimpleName();
    private Spinner countrySpinner, citySpinner, districtSpinner;
    private ButtonRectangle okButton, retryButton;
    private String countryCode, cityCode, districtCode, districtName;
    /**
     * Set by each download method just before its thread starts, and never while a previous loader
     * is still alive.
     */
    private int downloadStep = 0;
    /**
     * Spinner labels, built from the keys of the loader's code maps. The select methods turn a
     * position back into a code by looking the name up in the same map.
     */
    private List countryNames = new ArrayList<>(), cityNames = new ArrayList<>(), districtNames = new ArrayList<>();
    /**
     * Only one loader runs at a time. A download request made while it is alive is dropped, and no
     * request is queued.
     */
    private PrayerTimeLoader locationDownloader;
    /**
     * Package-visible so that ShowProgressRunnable and HideProgressRunnable can create, dismiss
     * and clear it.
     */
    ProgressDialog progressDialog;
    ArrayAdapter countryAdapter, cityAdapter, districtAdapter;
    /**
     * Set to this in onCreate. ShowProgressRunnable uses it as the dialog's context.
     */
    Activity activity;

    private void hideProgressDialog() {
        runOnUiThread(new HideProgressRunnable(this));
    }

    private void selectCountry(int position) {
        // Out-of-range positions are ignored, which also covers an empty list, so the code and the
        // spinner keep their old values.
        if (countryNames.size() <= position || position < 0) {
            return;
        }
        countryCode = (String) PrayerTimeLoader.getCountryCodes().get(countryNames.get(position));
        countrySpinner.setSelection(position);
        Log.d(LocationSelector.TAG, "select country: " + countryCode);
    }

    private void showProgressDialog(String message) {
        runOnUiThread(new ShowProgressRunnable(this, message));
    }

    private synchronized void downloadCountryList() {
        // The check comes before downloadStep is changed, so a dropped request leaves the step of
        // the running load intact for handleMessage.
        if (locationDownloader == null || !locationDownloader.isAlive()) {
            showProgressDialog(getString(R.string.downloadingCountryList));
            downloadStep = 0;
            locationDownloader = new PrayerTimeLoader(this);
            locationDownloader.setListener(this);
            locationDownloader.start();
        }
    }

    private void selectCity(int position) {
        if (cityNames.size() <= position || position < 0) {
            return;
        }
        cityCode = (String) PrayerTimeLoader.getCityCodes().get(cityNames.get(position));
        citySpinner.setSelection(position);
        Log.d(LocationSelector.TAG, "select city: " + cityCode);
    }

    private synchronized void downloadCityList() {
        if (locationDownloader == null || !locationDownloader.isAlive()) {
            showProgressDialog(getString(R.string.downloadingCityList));
            downloadStep = 1;
            // The city loader needs the country code chosen in step 0.
            locationDownloader = new PrayerTimeLoader(this, countryCode);
            locationDownloader.setListener(this);
            locationDownloader.start();
        }
    }

    private void selectDistrict(int position) {
        if (districtNames.size() <= position || position < 0) {
            return;
        }
        districtCode = (String) PrayerTimeLoader.getDistrictCodes().get(districtNames.get(position));
        // The district name is kept alongside the code because step 3 saves both.
        districtName = (String) districtNames.get(position);
        districtSpinner.setSelection(position);
        Log.d(LocationSelector.TAG, "select district: " + districtCode + " districtName: " + districtName);
    }

    private synchronized void downloadDistrictList() {
        if (locationDownloader == null || !locationDownloader.isAlive()) {
            showProgressDialog(getString(R.string.downloadingDistrictList));
            downloadStep = 2;
            // The district loader needs both the country code and the city code chosen earlier.
            locationDownloader = new PrayerTimeLoader(this, countryCode, cityCode);
            locationDownloader.setListener(this);
            locationDownloader.start();
        }
    }

    private synchronized void downloadNamazVakti() {
        if (locationDownloader == null || !locationDownloader.isAlive()) {
            showProgressDialog(getString(R.string.downloadingNamazVakti));
            downloadStep = 3;
            // All three codes go to the prayer-time loader, so the spinners must have chosen each
            // level before OK is pressed.
            locationDownloader = new PrayerTimeLoader(this, countryCode, cityCode, districtCode);
            locationDownloader.setListener(this);
            locationDownloader.start();
        }
    }

    private void retryDownload() {
        // Any value above 2 repeats the prayer-time download. onCreate also uses this method to
        // start the chain, while downloadStep is still 0.
        switch (downloadStep) {
            case 0:
                downloadCountryList();
                break;
            case 1:
                downloadCityList();
                break;
            case 2:
                downloadDistrictList();
                break;
            default:
                downloadNamazVakti();
                break;
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        // The dialog is hidden for every non-null message, whether the load succeeded or failed.
        hideProgressDialog();

        // Only what == 4 is handled as a finished load. Any other value shows the retry button and
        // leaves the lists untouched.
        if (message.what == 4) {
            retryButton.setVisibility(View.GONE);

            switch (downloadStep) {
                case 0:
                    countryNames = new ArrayList<>(PrayerTimeLoader.getCountryCodes().keySet());
                    countryAdapter = new ArrayAdapter<>(this, R.layout.location_spinner_item, countryNames);
                    countrySpinner.setAdapter(countryAdapter);
                    // OK stays disabled until a district list has arrived, because a new country
                    // invalidates the old city and district.
                    okButton.setEnabled(false);
                    List<String> countryCodeList = new ArrayList<>(PrayerTimeLoader.getCountryCodes().values());

                    Log.d("NamazVaktiUpdater", "countryCode: " + countryCode);
                    // keySet and values of one map iterate in matching order, so the index of the
                    // saved code among the values is also the index of its name. For example, a
                    // saved code that is the third value selects the third name, index 2.
                    if (countryCodeList.contains(countryCode)) {
                        int index = countryCodeList.indexOf(countryCode);
                        Log.d("NamazVaktiUpdater", "index: " + index);
                        selectCountry(index);
                    } else {
                        // Falls back to the first country when the saved code is missing from the
                        // new list.
                        selectCountry(0);
                    }
                    break;
                case 1:
                    cityNames = new ArrayList<>(PrayerTimeLoader.getCityCodes().keySet());
                    cityAdapter = new ArrayAdapter<>(this, R.layout.location_spinner_item, cityNames);
                    citySpinner.setAdapter(cityAdapter);
                    okButton.setEnabled(false);
                    List<String> cityCodeList = new ArrayList<>(PrayerTimeLoader.getCityCodes().values());
                    if (cityCodeList.contains(cityCode)) {
                        selectCity(cityCodeList.indexOf(cityCode));
                    } else {
                        selectCity(0);
                    }
                    break;
                case 2:
                    districtNames = new ArrayList<>(PrayerTimeLoader.getDistrictCodes().keySet());
                    districtAdapter = new ArrayAdapter<>(this, R.layout.location_spinner_item, districtNames);
                    districtSpinner.setAdapter(districtAdapter);
                    // OK is enabled here because this is the first point at which all three levels
                    // can be chosen.
                    okButton.setEnabled(true);
                    List<String> districtCodeList = new ArrayList<>(PrayerTimeLoader.getDistrictCodes().values());
                    if (districtCodeList.contains(districtCode)) {
                        selectDistrict(districtCodeList.indexOf(districtCode));
                    } else {
                        selectDistrict(0);
                    }
                    break;
                case 3:
                    // The location is saved under the same fixed name that onCreate reads back.
                    // Then the widgets get an update broadcast, prayer times are recalculated, the
                    // alarm is rescheduled and the screen closes.
                    Location.saveLocation("selected_location", countryCode, cityCode, districtCode, districtName);
                    AppUtils.sendBroadcast(this, "android.appwidget.action.APPWIDGET_UPDATE");
                    MainService.getVakitManager().calculate();
                    VakitAlarmReceiver.scheduleVakitAlarm(this);
                    finish();
                    break;
                default:
                    hideProgressDialog();
                    break;
            }

        } else {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(okButton)) {
            // OK starts step 3. Retry repeats whichever step downloadStep last recorded.
            downloadNamazVakti();
        } else if (view.equals(retryButton)) {
            retryDownload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_selector);
        setTitle(R.string.selectLocation);

        okButton = (ButtonRectangle) findViewById(R.id.okButton);
        retryButton = (ButtonRectangle) findViewById(R.id.retryButton);
        countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        citySpinner = (Spinner) findViewById(R.id.citySpinner);
        districtSpinner = (Spinner) findViewById(R.id.districtSpinner);
        okButton.setEnabled(false);
        countrySpinner.setOnItemSelectedListener(this);
        citySpinner.setOnItemSelectedListener(this);
        districtSpinner.setOnItemSelectedListener(this);
        okButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        if (!DeviceHelper.isTablet(this)) {
            // Phones are locked to portrait, while tablets may rotate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The saved codes become the preselection targets that handleMessage looks for in each new
        // list.
        Location location = Location.findByName("selected_location");
        countryCode = location.getCountry();
        cityCode = location.getCity();
        districtCode = location.getDistrict();
        districtName = location.getDistrictName();
        activity = this;
        retryDownload();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A dialog that is still showing is dismissed once the window goes away.
        hideProgressDialog();
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Spinners are matched by identity. Choosing a district starts no download because it is
        // the last level; the user confirms with OK.
        if (parent == countrySpinner) {
            selectCountry(position);
            downloadCityList();
        } else if (parent == citySpinner) {
            selectCity(position);
            downloadDistrictList();
        } else if (parent == districtSpinner) {
            selectDistrict(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
