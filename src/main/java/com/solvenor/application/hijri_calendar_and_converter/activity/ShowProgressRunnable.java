/*
 * Creates a progress dialog with the given message for LocationSelector and shows it, unless one
 * is already showing. The dialog is stored in the selector's shared field so HideProgressRunnable
 * can dismiss it.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

import android.app.ProgressDialog;

import com.solvenor.application.hijri_calendar_and_converter.R;

class ShowProgressRunnable implements Runnable {
    final LocationSelector selector;
    final String message;

    ShowProgressRunnable(LocationSelector locationSelector, String message) {
        selector = locationSelector;
        this.message = message;
    }

    @Override
    public void run() {
        if (selector.progressDialog == null || !selector.progressDialog.isShowing()) {
            // Uses the selector's activity field as context, which is set in onCreate before the
            // first download starts.
            selector.progressDialog = new ProgressDialog(selector.activity);
            selector.progressDialog.setTitle(R.string.pleaseWait);
            selector.progressDialog.setMessage(message);
            selector.progressDialog.show();
        }
    }
}
