/*
 * Builds paths as filesDir/folder/name and reads or writes whole files through them. read()
 * decodes through StringUtils.readStream as UTF-8 and write() encodes as UTF-8, so what one writes
 * the other reads back unchanged. Reading turns every failure into null, while writing passes
 * IOException to the caller.
 */
package com.solvenor.android.library.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text files in the app's private files directory, in a subfolder named by the caller.
 */
public class FileStore {

    private static File file(Context context, String folder, String name) {
        return new File(new File(context.getFilesDir(), folder), name);
    }

    public static boolean exists(Context context, String folder, String name) {
        // isFile() is false both for a missing path and for a directory with that name.
        return file(context, folder, name).isFile();
    }

    // the file's text, or null when it can't be read
    public static String read(Context context, String folder, String name) {
        try {
            InputStream is = new FileInputStream(file(context, folder, name));
            try {
                return StringUtils.readStream(is);
            } finally {
                // close() runs even when reading fails; an IOException from close() is also turned
                // into null by the outer catch.
                is.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void write(Context context, String folder, String name, String data) throws IOException {
        File target = file(context, folder, name);
        // Creates the subfolder on the first write; when it already exists mkdirs() just returns
        // false, which is ignored. Opening the stream then replaces any earlier content of the
        // file.
        target.getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(target);
        try {
            os.write(data.getBytes("UTF-8"));
        } finally {
            os.close();
        }
    }
}
