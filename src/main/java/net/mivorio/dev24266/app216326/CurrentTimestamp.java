/*
 * Formats the present moment in UTC for the LAST_UPDATE column.
 */
package net.mivorio.dev24266.app216326;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The current time as UTC text with milliseconds, so that comparing the texts compares the times.
 */
public final class CurrentTimestamp {

    public static String now() {
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
