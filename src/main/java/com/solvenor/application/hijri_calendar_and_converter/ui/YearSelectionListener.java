/*
 * Reloads the major-date list whenever the year spinner's selection changes; clearing the
 * selection does nothing.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Yıl seçim olayını işler
 */
class YearSelectionListener implements AdapterView.OnItemSelectedListener {

    final MajorDateFragment owner;

    YearSelectionListener(MajorDateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Passes false, so the manager is not refreshed; only the selected year changes.
        owner.refreshList(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
