// Stands in for an app-rating prompt library: counts launches and, from the 5th on, offers to rate
// the app in the store, to ask later (counting starts again) or never.
package a.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class a_2 {
    private static final int LAUNCHES = 5;
    private final Activity activity;
    private final SharedPreferences prefs;

    // built once a launch, so the launch is counted here
    public a_2(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("rating_prompt", Activity.MODE_PRIVATE);
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }

    // whether the prompt is due
    public boolean a() {
        return !prefs.getBoolean("never", false) && prefs.getInt("launches", 0) >= LAUNCHES;
    }

    public Dialog c() {
        return new AlertDialog.Builder(activity)
                .setTitle("Uygulamayı değerlendirin")
                .setMessage("Uygulamayı beğendiyseniz mağazada değerlendirir misiniz?")
                .setPositiveButton("Değerlendir", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("never", true).apply();
                        String id = activity.getPackageName();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                    }
                })
                .setNeutralButton("Daha sonra", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt("launches", 0).apply();
                    }
                })
                .setNegativeButton("Asla", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("never", true).apply();
                    }
                })
                .create();
    }
}
