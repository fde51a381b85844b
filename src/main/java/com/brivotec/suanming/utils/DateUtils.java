/*
 * Formats a Date with the given SimpleDateFormat pattern under the China locale, creating a new
 * formatter on each call.
 */
package com.brivotec.suanming.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getDateToString2(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
