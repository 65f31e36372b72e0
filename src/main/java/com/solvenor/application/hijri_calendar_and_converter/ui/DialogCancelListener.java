/*
 * Click handler for the alert's OK button that cancels the dialog it is attached to, closing it.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.DialogInterface;

/**
 * Dialogun kapanmasını sağlayan listener
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final AlertDialogTask task;

    DialogCancelListener(AlertDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
