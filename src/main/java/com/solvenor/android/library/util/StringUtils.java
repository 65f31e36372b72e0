/*
 * Turns streams and text into strings and lists: whole-stream reading as UTF-8, line splitting
 * that drops blank lines, and literal-separator splitting that keeps empty fields.
 */
package com.solvenor.android.library.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

// Text helpers
public class StringUtils {

    // reads the whole stream as UTF-8 text
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // read() returns -1 only at end of stream, and only the count bytes actually read are
        // copied, so a short last read adds no stale bytes.
        while ((count = is.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Decoding happens once at the end, so a multi-byte character split across two reads still
        // comes out whole.
        return out.toString("UTF-8");
    }

    // the text's lines, empty ones left out
    public static List toList(String text) {
        List lines = new ArrayList();
        // Both \n and \r\n end a line, while a lone \r stays inside the line. Empty text gives an
        // empty list.
        for (String line : text.split("\r?\n")) {
            if (line.length() > 0) {
                lines.add(line);
            }
        }
        return lines;
    }

    // the parts between the separators, empty ones kept
    public static List toList(String text, String separator) {
        // Pattern.quote makes the separator literal, so "." or "|" split as plain characters.
        // Limit -1 keeps trailing empty parts, so "a,,b," with "," gives [a, "", b, ""], and empty
        // text gives [""]. The ArrayList copy makes the result resizable.
        return new ArrayList(Arrays.asList(text.split(Pattern.quote(separator), -1)));
    }
}
