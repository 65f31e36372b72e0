/*
 * Shows stored prayer times in a vertical RecyclerView with an ad and swipe-to-refresh. A refresh
 * either reloads the list from PrayerTime or, when fewer than 30 entries are available, starts a
 * PrayerTimeLoader for the selected location whose result comes back through
 * VakitDownloadCallback, which calls refreshList on success. Two local broadcast receivers are
 * registered in onResume and removed in onPause.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.activity.HijriApplication;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MonthlyListAdapter;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.MessageHandler;
import com.solvenor.application.hijri_calendar_and_converter.database.Location;
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.datafetch.PrayerTimeLoader;
import com.solvenor.application.hijri_calendar_and_converter.settings.ActivityHolder;

import java.util.List;

public class MonthlyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String tag = MonthlyFragment.class.toString();
    private RecyclerView listView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Registered in every onResume and removed in onPause.
     */
    private BroadcastReceiver majorDateReceiver = new MajorDateReceiver(this);
    /**
     * Follows the same onResume/onPause pairing, listening for VAKIT_DATE_CALCULATED.
     */
    private BroadcastReceiver vakitDateReceiver = new VakitDateReceiver(this);

    /**
     * One callback instance is reused by every loader started from onRefresh.
     */
    private MessageHandler downloadCallback = new VakitDownloadCallback(this);

    /**
     * Builds a new adapter from all stored prayer times on each call; listView must already have
     * been set by onCreateView.
     */
    private void loadAdapter() {
        List prayerTimes = PrayerTime.getAll();

        MonthlyListAdapter adapter = new MonthlyListAdapter(ActivityHolder.getActivity(), prayerTimes);
        listView.setAdapter(adapter);
    }

    private void initLayout() {
    }

    /**
     * Reloads the list and hides the swipe spinner; reached directly from onRefresh or from the
     * download callback on success.
     */
    final void refreshList() {
        loadAdapter();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        PrayerTime.countAvailable();

        // The threshold is 30: with 29 available entries a download starts, with 30 or more the
        // list is only reloaded.
        if (PrayerTime.getCount() < 30) {
            Location location = Location.findByName("selected_location");
            PrayerTimeLoader downloader = new PrayerTimeLoader(ActivityHolder.getActivity(), location.getCountry(), location.getCity(), location.getDistrict());
            downloader.setListener(downloadCallback);
            downloader.start();
        } else {
            refreshList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_monthly, container, false);

        listView = (RecyclerView) v.findViewById(R.id.monthlyListview);
        AdView adView = (AdView) v.findViewById(R.id.adView);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeToRefreshLayout);

        // The RecyclerView's own size does not change with adapter contents, so it can skip
        // relayout when items change.
        listView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityHolder.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        initLayout();

        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);

        refreshLayout.setOnRefreshListener(this);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume. A receiver that was never registered throws
        // here; the empty catch ignores it.
        try {
            LocalBroadcastManager.getInstance(HijriApplication.getAppContext()).unregisterReceiver(majorDateReceiver);
            LocalBroadcastManager.getInstance(HijriApplication.getAppContext()).unregisterReceiver(vakitDateReceiver);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration failures are swallowed, leaving the fragment without broadcast updates.
        try {
            IntentFilter majorDateFilter = new IntentFilter("MAJOR_DATE_CALCULATED");
            // LocalBroadcastManager.getInstance returns one process-wide instance, so registering
            // through the activity and unregistering through the application context reach the
            // same manager.
            LocalBroadcastManager.getInstance(ActivityHolder.getActivity()).registerReceiver(majorDateReceiver, majorDateFilter);

            IntentFilter vakitFilter = new IntentFilter("VAKIT_DATE_CALCULATED");
            LocalBroadcastManager.getInstance(ActivityHolder.getActivity()).registerReceiver(vakitDateReceiver, vakitFilter);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has bound listView, so the list is filled when the view first
        // appears.
        loadAdapter();
    }
}
