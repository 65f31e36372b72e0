/*
 * Opens store pages for this app or for a publisher. Both public methods build a pair of
 * addresses, the store app's market scheme and the store's web page, and hand them to open(),
 * which tries the first and falls back to the second.
 */
package com.solvenor.android.library.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

// Opens the store pages, or their web pages when no store app is there
public class MarketHelper {

    public static void rateApplication(Activity activity) {
        String query = "details?id=" + activity.getPackageName();
        open(activity, "market://" + query, "https://play.google.com/store/apps/" + query);
    }

    public static void showMoreApplications(Activity activity, String publisher) {
        // The publisher name is URI-encoded so spaces and symbols survive in both queries.
        open(activity, "market://search?q=pub:" + Uri.encode(publisher), "https://play.google.com/store/apps/developer?id=" + Uri.encode(publisher));
    }

    private static void open(Activity activity, String marketUrl, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
