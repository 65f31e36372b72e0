/*
 * Worker thread that keeps a local copy of a list of year files and of the files it names. run
 * checks connectivity, then either downloads the list when isUpdateDue says so or reads the stored
 * copy, and downloads each listed file not yet stored. Timing state comes from AppSetting via
 * loadTimings, and each outcome reaches the listener as an integer code through notifyListener.
 */
package com.solvenor.application.hijri_calendar_and_converter.datafetch;

import android.content.Context;
import android.os.Message;
import android.os.Process;

import com.solvenor.android.library.util.FileStore;
import com.solvenor.android.library.util.NetworkUtil;
import com.solvenor.android.library.util.StringUtils;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.MessageHandler;
import com.solvenor.application.hijri_calendar_and_converter.database.AppSetting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Önemli günler dosyasını indiren sınıf
 */
public class YearsDownloader extends Thread {
    private static final String tag = YearsDownloader.class.getSimpleName();

    private MessageHandler listener;

    /**
     * Default interval of 86,400,000 ms (24 hours), replaced by the stored setting when that
     * parses as a number.
     */
    private long timeoutMillis = 86400000; // Takvim dosyaları için kontrol süresi, milisaniye
    private long lastCheckMillis = -1; // En son dosya kontrolünün yapıldığı zaman, milisaniye

    private Context context;

    private List yearFiles;

    public YearsDownloader(Context context) {
        this.context = context;
    }

    /**
     * Returns the response body as a string, or null when any exception occurs while connecting or
     * reading.
     */
    private String fetchUrl(String url) {
        String out = null;

        try {
            // Temporary local url object needed to open connection stream
            URL u = new URL(url);

            // Open connection
            URLConnection con = u.openConnection();
            con.connect();

            // Read the loaded bytes
            InputStream is = u.openStream(); // this is the downloaded data
            out = StringUtils.readStream(is);

            is.close();
        } catch (FileNotFoundException | SecurityException ex) {
        } catch (Exception ex) {
        }

        return out;
    }

    /**
     * Accepts only a bare name: null, anything containing / or \, "." and ".." are rejected, as is
     * any name File.getName would change, so a list entry such as ../x is skipped before it is
     * used in a file path or URL.
     */
    private static boolean isPlainFileName(String name) {
        return name != null
                && name.indexOf('/') < 0
                && name.indexOf('\\') < 0
                && !".".equals(name)
                && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * Message.obtain with a null handler gives a message with no target; it is passed straight to
     * the listener, so when run executes as a thread the listener runs on this worker thread.
     */
    private void notifyListener(int what) {
        if (listener != null) {
            listener.handleMessage(Message.obtain(null, what));
        }
    }

    private boolean isUpdateDue() {
        loadTimings();

        // Due when no check time is stored, the years file is missing, or more than the timeout
        // has passed; with the default timeout, a check made at 0 ms is due again at 86,400,001
        // ms.
        return lastCheckMillis == -1 || !FileStore.exists(context, "datas", "years") || (System.currentTimeMillis() - lastCheckMillis) > timeoutMillis;
    }

    private void loadTimings() {
        try {
            // Long.parseLong throws NumberFormatException for a missing or non-numeric value,
            // which leaves the field unchanged.
            timeoutMillis = Long.parseLong(AppSetting.findValue("YEAR_FILE_DOWNLAD_TIMEOUT"));
        } catch (NumberFormatException ex) {
        }

        try {
            lastCheckMillis = Long.parseLong(AppSetting.findValue("YEARS_FILE_LAST_CHECK"));
        } catch (NumberFormatException ex) {
        }
    }

    public void setListener(MessageHandler listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        try {
            // Turns the package name into a URL path, e.g. a.b_debug becomes a/b, so debug builds
            // fetch from the same location as release builds.
            String packagePath = context.getPackageName().replace(".", "/").replace("_debug", "");

            try {
                if (!NetworkUtil.isOnline(context)) {
                    notifyListener(0);
                    return;
                }
            } catch (SecurityException ex) {
                notifyListener(2);
                return;
            }

            String data = null;
            if (isUpdateDue()) {
                // The check time is stored before the download, so a failed fetch still postpones
                // the next attempt by the timeout unless the years file is missing.
                AppSetting.putSetting("YEARS_FILE_LAST_CHECK", String.valueOf(System.currentTimeMillis()));

                data = fetchUrl("https://www.calendar-data.example/mobile_datas/" + packagePath + "/dini_gunler/years");

                if (data == null) {
                    notifyListener(1);
                    return;
                } else {
                    FileStore.write(context, "datas", "years", data);
                }
            } else {
                data = FileStore.read(context, "datas", "years");
            }

            if (data == null) {
                notifyListener(1);
                return;
            }

            yearFiles = StringUtils.toList(data);

            if (yearFiles.size() == 0) {
                return;
            }

            for (int k = 0; k < yearFiles.size(); k++) {
                String fileName = (String) yearFiles.get(k);

                if (!isPlainFileName(fileName)) {
                    continue;
                }

                // Files already stored are never downloaded again; a failed download is just
                // skipped and, since the file stays absent, is tried again on a later run.
                if (FileStore.exists(context, "datas", fileName)) {
                    continue;
                }

                data = fetchUrl("https://www.calendar-data.example/mobile_datas/" + packagePath + "/dini_gunler/" + fileName);

                if (data != null) {
                    FileStore.write(context, "datas", fileName, data);
                }
            }
        } catch (Exception ex) {
            // Any unexpected exception reports code 3; code 4 below is sent only after the loop
            // completes.
            notifyListener(3);
            return;
        }

        notifyListener(4);
    }
}
