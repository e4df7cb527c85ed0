package com.solralia.mttv.Support.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChangeDateFormat {

    /**
     * Turns epoch milliseconds given as text, such as news_modified_at, into a readable date and
     * time in the device's time zone.
     */
    public static String getTimeFromMilliSec(String milliSec) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date(Long.parseLong(milliSec)));
    }
}
