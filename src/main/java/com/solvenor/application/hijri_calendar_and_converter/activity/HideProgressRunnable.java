/*
 * Dismisses LocationSelector's shared progress dialog if it is showing, then clears the field so
 * the next show builds a new dialog.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

class HideProgressRunnable implements Runnable {
    final LocationSelector selector;

    HideProgressRunnable(LocationSelector locationSelector) {
        selector = locationSelector;
    }

    @Override
    public void run() {
        if (selector.progressDialog != null && selector.progressDialog.isShowing()) {
            selector.progressDialog.dismiss();
            selector.progressDialog = null;
        }
    }
}
