/*
 * Shows the major-date list for a year chosen in a spinner, or an update button when the service's
 * manager holds no events. refreshList picks between the two, and populateList fills the spinner
 * once from MainService's cached years and loads the chosen year's events into a single-column
 * list, scrolled to the nearest event for the current year. The update button starts a
 * YearsDownloader whose messages handleMessage forwards to UpdateResultRunnable on the UI thread,
 * and a local receiver registered between onResume and onPause listens for
 * "MAJOR_DATE_CALCULATED".
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDateAdapter;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDateManager;
import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.MessageHandler;
import com.solvenor.application.hijri_calendar_and_converter.datafetch.YearsDownloader;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;
import com.solvenor.application.hijri_calendar_and_converter.settings.ActivityHolder;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public class MajorDateFragment extends Fragment implements View.OnClickListener, MessageHandler {

    private static final String TAG = MajorDateFragment.class.toString();
    private View rootView;

    RecyclerView recyclerView;
    View updateLayout;
    Button updateButton;
    private MaterialSpinner yearSpinner;
    /**
     * Manager read from MainService; it can be null until the service has created it, which
     * refreshList checks.
     */
    private MajorDateManager dateData;
    /**
     * Created on the first showProgress and reused; it is not cancelable, so it closes only
     * through dismissProgress.
     */
    private ProgressDialog progressDialog;

    private BroadcastReceiver majorDateReceiver = new MajorDateListReceiver(this);

    /**
     * Arkaplan resmini ayarla
     */
    private void applyBackground() {
        rootView.setBackgroundResource(R.drawable.background1);
    }

    /**
     * Dialog göster
     *
     * @param title   Başlık
     * @param message Mesaj
     */
    final void showMessage(String title, String message) {
        // The dialog is posted to the held activity's UI thread; with no activity held, nothing is
        // shown.
        if (ActivityHolder.getActivity() != null) {
            ActivityHolder.getActivity().runOnUiThread(new AlertDialogTask(this, title, message));
        }
    }

    /**
     * Listeyi yenile
     */
    void refreshList(boolean reload) {
        // The service's manager is read again, as on a cold start this screen is built before the
        // service. A reload refreshes it before its data is checked, so years stored since its last
        // refresh are seen.
        dateData = MainService.getAdapter();
        if (reload && dateData != null) {
            dateData.refresh();
        }
        // A null manager, null events and an empty event list all lead to the update view with the
        // button wired; otherwise the button is unwired and the list filled without another
        // refresh, since any reload was done above.
        if (dateData == null || dateData.getEvents() == null || dateData.getEvents().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            updateLayout.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(this);
        } else {
            updateLayout.setVisibility(View.GONE);
            updateButton.setOnClickListener(null);
            recyclerView.setVisibility(View.VISIBLE);
            populateList(false);
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Listeyi doldur
     */
    final void populateList(boolean reload) {

        // refreshList passes false once dateData has events; a successful download passes true so
        // the manager is refreshed before its data is read.
        if (reload) {
            dateData.refresh();
        }

        // The spinner is filled only on a call that finds it empty; if MainService has no cached
        // years it stays empty and the next call tries again.
        if (yearSpinner.getCount() == 0) {
            populateYearSpinner();
        }

        // Defaults to the current year; the parse below replaces it with the selected item, and an
        // item that is null or not a number raises NumberFormatException and keeps the default.
        int selectedYear = CurrentDate.now().getYear();

        try {
            selectedYear = Integer.parseInt((String) yearSpinner.getItemAtPosition(yearSpinner.getSelectedItemPosition()));
        } catch (NumberFormatException e) {
            //Ignore
        }

        //Load year events
        List<CalendarDate> source = yearSpinner.getCount() == 0 ? dateData.getEvents() :
                MajorDateManager.getYearEvents(selectedYear);

        // source holds every event when the spinner has no years, else that year's events from
        // MajorDateManager; a new adapter is set on each call, and nothing changes when there is
        // no activity or source is null.
        if (ActivityHolder.getActivity() != null
                && source != null) {
            //Update list
            MajorDateAdapter adapter = new MajorDateAdapter(ActivityHolder.getActivity(), source);
            recyclerView.setAdapter(adapter);

            //If year is current year, go to the event
            if (CurrentDate.now().getYear() == selectedYear) {
                // For the current year, scrolls to the nearest event's row; indexOf matches by
                // equality with an item in source, and a result of -1 leaves the scroll position
                // alone.
                CalendarDate nearest = dateData.getNearestEvent();
                if (nearest != null) {
                    int index = source.indexOf(nearest);
                    if (index != -1) {
                        recyclerView.scrollToPosition(index);
                    }
                }
            }
        }
    }

    /**
     * Güncellemeyi göstermek için bir ilerleme iletişim kutusu göster
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ActivityHolder.getActivity());
            progressDialog.setTitle(R.string.pleaseWait);
            progressDialog.setMessage(getString(R.string.updating));
            progressDialog.setCancelable(false);
        }
        //Dialog zaten gösterilmiyorsa göster
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Yıl seçicisini doldur
     */
    private void populateYearSpinner() {
        //Tüm yılları oluştur
        if (MainService.getCachedYears() != null) {
            // The cached years are copied into a String array for the adapter, one item per year
            // in the cache's order.
            ArrayAdapter<String> yearsAdapter = new ArrayAdapter<>(ActivityHolder.getActivity(),
                    android.R.layout.simple_spinner_item, MainService.getCachedYears().toArray(new String[MainService.getCachedYears().size()]));
            yearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearSpinner.setAdapter(yearsAdapter);
            //Bu yılı varsayılan olarak seç
            int index = MainService.getCachedYears().indexOf(String.valueOf(CurrentDate.now().getYear()));
            // Selects the current year when the cache holds it as a string; otherwise the spinner
            // keeps its default selection.
            if (index != -1) {
                yearSpinner.setSelection(index);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // With no activity held, the message is not handled, so the progress dialog and the
        // disabled button are left as they are.
        if (ActivityHolder.getActivity() != null) {
            //Pass to UI thread and update the result
            ActivityHolder.getActivity().runOnUiThread(new UpdateResultRunnable(this, msg));
        }
    }

    @Override
    public void onClick(View v) {

        if (v.equals(updateButton)) {
            // Disabled before the download starts so further taps cannot start a second
            // downloader; every branch of UpdateResultRunnable enables it again.
            v.setEnabled(false);

            showProgress();

            //Verileri indir
            YearsDownloader downloader = new YearsDownloader(ActivityHolder.getActivity());
            downloader.setListener(this);
            downloader.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.major_date_main, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        updateLayout = rootView.findViewById(R.id.updateLayout);
        updateButton = (Button) rootView.findViewById(R.id.updateButton);
        yearSpinner = (MaterialSpinner) rootView.findViewById(R.id.yearSpinner);

        // A grid with one span lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // Every year selection reloads the list through refreshList(false).
        yearSpinner.setOnItemSelectedListener(new YearSelectionListener(this));

        //Arkaplan resmini ayarlayın
        applyBackground();

        //Listeyi doldur
        dateData = MainService.getAdapter();

        // refreshList reads the manager from the service again and refreshes it before choosing
        // between the list and the update button.
        refreshList(true);

        // AdView reklamlarını işle
        AdView adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            //Register for receiver
            IntentFilter filter = new IntentFilter("MAJOR_DATE_CALCULATED");
            // Registered on the activity from ActivityHolder; any exception is swallowed, leaving
            // the receiver unregistered.
            LocalBroadcastManager.getInstance(ActivityHolder.getActivity()).registerReceiver(majorDateReceiver,
                    filter);
        } catch (Exception e) {
            //Ignore
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume holds one registration
        try {
            LocalBroadcastManager.getInstance(ActivityHolder.getActivity()).unregisterReceiver(majorDateReceiver);
        } catch (Exception e) {
            //Ignore
        }
    }
}
