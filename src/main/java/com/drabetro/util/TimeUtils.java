package com.drabetro.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** Epoch seconds as "yyyy-MM-dd HH:mm"; a text that is not a number throws. */
    public static String formatTime(String seconds) {
        // Seconds are multiplied by 1000 for Date's milliseconds and printed in the default time
        // zone. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
