/*
 * Background task for a PrayerTimeLoader: doInBackground fetches one URL off the main thread, and
 * onPostExecute hands the text to the loader parser chosen by the loader's mode field.
 */
package com.solvenor.application.hijri_calendar_and_converter.datafetch;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

class ContentLoadTask extends AsyncTask {
    final PrayerTimeLoader loader;

    ContentLoadTask(PrayerTimeLoader loader) {
        super();
        this.loader = loader;
    }

    protected String fetchData(String... args) {
        // The LOCAL_CHECK argument skips the network and returns itself, so handleResult still
        // runs with non-empty data.
        if ("LOCAL_CHECK".equals(args[0])) {
            return "LOCAL_CHECK";
        }
        return PrayerTimeLoader.fetchUrl(args[0]);
    }

    protected void handleResult(String data) {
        // Null or empty data, as from a failed fetch, reports status 3 to the loader and parses
        // nothing.
        if (TextUtils.isEmpty(data)) {
            loader.notifyStatus(3);
            return;
        }

        // Mode 3 and any unknown mode both parse prayer times; mode 3 also logs the request URL
        // first.
        switch (loader.mode) {
            case 0:
                loader.parseCountries(data);
                break;
            case 1:
                loader.parseCities(data);
                break;
            case 2:
                loader.parseDistricts(data);
                break;
            case 3:
                Log.d(PrayerTimeLoader.TAG, loader.buildPrayerUrl(loader.countryId, loader.cityId, loader.districtId));
                loader.parsePrayerTimes(data);
                break;
            default:
                loader.parsePrayerTimes(data);
                break;
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return fetchData((String) args[0]);
    }

    @Override
    protected void onPostExecute(Object data) {
        handleResult((String) data);
    }
}
