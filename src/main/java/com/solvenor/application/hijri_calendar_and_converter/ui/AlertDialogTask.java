/*
 * Runnable that shows an alert with the given title and message on the activity held by
 * ActivityHolder; it must run on the UI thread, and because the dialog is not cancelable, its OK
 * button, handled by DialogCancelListener, is the way to close it.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.app.AlertDialog;

import com.solvenor.application.hijri_calendar_and_converter.settings.ActivityHolder;

/**
 * Verilen başlık ve mesajla bir uyarı penceresi gösteren görevi tutar
 */
class AlertDialogTask implements Runnable {

    final MajorDateFragment owner;
    final String title;
    final String message;

    AlertDialogTask(MajorDateFragment owner, String title, String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
