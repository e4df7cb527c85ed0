package com.solralia.mttv.Support.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings, such as "uniqueHardWareId" and "bulletin", over its SharedPreferences.
 */
public class Preference {

    private final SharedPreferences sharedPreferences;

    private Preference(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("mttv_preference", Context.MODE_PRIVATE);
    }

    /**
     * The context keeps its SharedPreferences, so each instance reads and writes the same store.
     */
    public static Preference getInstance(Context context) {
        return new Preference(context);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * An empty string when nothing is stored under the key.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }
}
