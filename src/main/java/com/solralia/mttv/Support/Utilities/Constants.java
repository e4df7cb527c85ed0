package com.solralia.mttv.Support.Utilities;

import android.content.Context;

public class Constants {

    /**
     * The device id that HomeActivity stored, sent as device_token.
     */
    public static String getUniqueHardWareId(Context context) {
        return Preference.getInstance(context).getString("uniqueHardWareId");
    }
}
