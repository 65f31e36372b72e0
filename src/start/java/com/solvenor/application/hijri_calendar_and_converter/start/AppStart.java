/*
 * Drives the app inside Robolectric from one test method. start picks what to open from the "open"
 * property; launch and openWidget build it. Both then call run, which keeps creating requested
 * services and idling the main looper for a fixed span of real time. The resulting root view is
 * printed depth-first and drawn to a bitmap. An unknown open value ends in an
 * IllegalArgumentException from openWidget.
 */
package com.solvenor.application.hijri_calendar_and_converter.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvenor.application.hijri_calendar_and_converter.activity.LocationSelector;
import com.solvenor.application.hijri_calendar_and_converter.activity.MainActivity;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.EnYakinDiniGunWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.EnYakinVakitWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.KalanVakitWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.TodayGregorianWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.TodayWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.EnYakinDiniGunWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.EnYakinVakitWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.KalanVakitWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayGregorianWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayWidgetProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric plays the Android host. It starts the local server replacement, creates
 * the application, grants the manifest's permissions as an install does, launches MainActivity as
 * a launcher tap would (or the location selector, or a widget through its configurer, as the
 * property "open" says), creates the services the app starts, runs the main looper while the
 * downloads come in, then prints the texts on screen and writes target/start-OPEN.png.
 * Run: mvn -B test -Dtest=AppStart -Dopen=0   (open: 0..8, location, or a widget kind:
 * kalan_vakit, en_yakin_vakit, en_yakin_dini_gun, today, today_gregorian)
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServers.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Granted before any activity or service is built, so permission checks in their onCreate
        // already pass.
        shadowOf(app).grantPermissions(info.requestedPermissions);

        String open = System.getProperty("open", "0");
        View shown;
        if (open.equals("location")) {
            shown = launch(LocationSelector.class, new Intent(app, LocationSelector.class));
        } else if (open.matches("[0-8]")) {
            // The manifest's launcher intent. For example, open=3 adds demand_fragment = 3 as an
            // int, while "0" adds no extra.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (!open.equals("0")) {
                intent.putExtra("demand_fragment", Integer.parseInt(open));
            }
            shown = launch(MainActivity.class, intent);
        } else {
            shown = openWidget(app, open);
        }
        // Only the earliest activity the app started and that has not been read yet is printed.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            System.out.println("started: " + started);
        }
        System.out.println("---- screen (" + open + ") ----");
        printTexts(shown);
        // The qualifiers are 411 by 891 dp at xhdpi, twice the baseline density, so a launched
        // screen is about 822 by 1782 pixels. The target directory must exist, or FileOutputStream
        // throws.
        writePng(shown, new File("target/start-" + open + ".png"));
    }

    private View launch(Class<? extends Activity> activityClass, Intent intent) throws Exception {
        // setup takes the activity through create, start and resume to visible. run then lets
        // services and downloads work before the decor view is read.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        run();
        return activity.getWindow().getDecorView();
    }

    private View openWidget(Application app, String kind) throws Exception {
        Class<? extends Activity> configurer;
        Class provider;
        String layout;
        // today and today_gregorian share one layout and differ only in configurer and provider.
        if (kind.equals("kalan_vakit")) {
            configurer = KalanVakitWidgetConfigurer.class;
            provider = KalanVakitWidgetProvider.class;
            layout = "kalan_vakit_widget";
        } else if (kind.equals("en_yakin_vakit")) {
            configurer = EnYakinVakitWidgetConfigurer.class;
            provider = EnYakinVakitWidgetProvider.class;
            layout = "en_yakin_vakit_widget";
        } else if (kind.equals("en_yakin_dini_gun")) {
            configurer = EnYakinDiniGunWidgetConfigurer.class;
            provider = EnYakinDiniGunWidgetProvider.class;
            layout = "en_yakin_dini_gun_widget";
        } else if (kind.equals("today")) {
            configurer = TodayWidgetConfigurer.class;
            provider = TodayWidgetProvider.class;
            layout = "today_widget";
        } else if (kind.equals("today_gregorian")) {
            configurer = TodayGregorianWidgetConfigurer.class;
            provider = TodayGregorianWidgetProvider.class;
            layout = "today_widget";
        } else {
            throw new IllegalArgumentException("unknown open=" + kind);
        }
        // Robolectric also hands an explicit broadcast to every receiver whose filter takes its
        // action: leave only this kind's provider, as a device delivers it
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))) {
            if (!provider.isInstance(receiver)) {
                app.unregisterReceiver(receiver);
            }
        }
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(provider,
                app.getResources().getIdentifier(layout, "layout", app.getPackageName()));
        Intent intent = new Intent(app, configurer).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        Activity activity = Robolectric.buildActivity(configurer, intent).setup().get();
        // Read right after setup and before run. Any code other than RESULT_OK, including the
        // default RESULT_CANCELED when setResult was never called, prints CANCELED.
        System.out.println("configurer result: " + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "OK" : "CANCELED"));
        run();
        View view = widgets.getViewFor(widgetId);
        // A widget view is never laid out by a host here. Without measure and layout its size
        // stays 0, and writePng would draw only a 1 by 1 image. Here it gets exactly 600 px of
        // width and at most 300 px of height.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** Creates the services the app asked for, as the system would, and runs the looper. */
    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The "wait" property, default 6000 ms, sets how long the loop lasts, whether or not the
        // work finishes sooner.
        long until = System.currentTimeMillis() + Long.getLong("wait", 6000);
        while (System.currentTimeMillis() < until) {
            Intent service;
            // Drains every queued start, including starts made by services created in this same
            // pass. A service started twice gets two fresh instances, each with its own onCreate.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class serviceClass = Class.forName(service.getComponent().getClassName());
                // Each start is delivered with flags 0 and start id 1.
                Robolectric.buildService(serviceClass, service).create().startCommand(0, 1);
            }
            // Advances the paused looper's clock by 100 ms and runs the tasks that fall due. The
            // sleep gives background threads real time for their downloads.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // Runs the tasks posted during the last pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A parent's text prints before its children's, and buttons are TextViews, so their labels
        // print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View view, File file) throws Exception {
        // createBitmap throws for a width or height of 0, so an unsized view still yields a 1 by 1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
