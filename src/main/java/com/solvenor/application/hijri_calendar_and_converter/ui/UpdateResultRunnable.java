/*
 * Applies a downloader result message on the UI thread, choosing by its what code: 0, 1 and 2 show
 * specific error messages, 4 reloads the list and reports success, and any other code shows a
 * general error.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.os.Message;
import android.view.View;

import com.solvenor.application.hijri_calendar_and_converter.R;

/**
 * Güncelleme sonucuna tepki ver
 */
class UpdateResultRunnable implements Runnable {

    final MajorDateFragment owner;
    final Message message;

    UpdateResultRunnable(MajorDateFragment owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * Runs operations on UI thread
     */
    @Override
    public void run() {

        // Every branch dismisses the progress dialog and enables the update button again, so the
        // button is usable whatever the result.
        switch (message.what) {
            case 1:
                owner.dismissProgress();
                owner.showMessage(owner.getString(R.string.error), owner.getString(R.string.remoteFileProblem));
                owner.updateButton.setEnabled(true);
                break;
            case 0:
                owner.dismissProgress();
                owner.showMessage(owner.getString(R.string.error), owner.getString(R.string.noInternetConnection));
                owner.updateButton.setEnabled(true);
                break;
            case 2:
                owner.dismissProgress();
                owner.showMessage(owner.getString(R.string.error), owner.getString(R.string.securityException));
                owner.updateButton.setEnabled(true);
                break;
            // On success the list is refilled with reload true, so the manager is refreshed and
            // the new data read, and the list replaces the update view.
            case 4:
                //Listeyi doldur
                owner.populateList(true);
                owner.dismissProgress();
                owner.showMessage(owner.getString(R.string.success), owner.getString(R.string.updateSuccessfull));
                owner.updateLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.VISIBLE);
                owner.updateButton.setEnabled(true);
                break;
            default:
                owner.dismissProgress();
                owner.showMessage(owner.getString(R.string.error), owner.getString(R.string.anyError));
                owner.updateButton.setEnabled(true);
                break;
        }
    }
}
