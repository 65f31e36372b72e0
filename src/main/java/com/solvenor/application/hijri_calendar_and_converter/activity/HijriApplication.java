/*
 * Sets up the application process. It installs multidex support, keeps a static application
 * context, turns on ACRA crash reporting with a dialog for the user, and runs the database
 * initialisation when the process starts.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.database.DatabaseInitializer;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        formUri = "",
        mode = ReportingInteractionMode.DIALOG,
        resDialogText = R.string.crash_dialog_text,
        resDialogIcon = android.R.drawable.ic_dialog_info,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogOkToast = R.string.crash_dialog_ok_toast,
        mailTo = "crash-reports@example.com")

public class HijriApplication extends MultiDexApplication {
    private static Context appContext;

    public static Context getAppContext() {
        // Returns null until onCreate has run, because only onCreate assigns the field.
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so that classes held in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // ACRA is initialised before the database set-up, so a crash thrown during that set-up can
        // still be reported.
        ACRA.init(this);
        DatabaseInitializer.initialize(this);
    }
}
