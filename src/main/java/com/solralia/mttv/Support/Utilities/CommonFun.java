package com.solralia.mttv.Support.Utilities;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

public class CommonFun {

    /**
     * Asks Firebase for this device's push token and logs it.
     */
    public static void getFirebaseTokens() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseToken", "token = " + token);
    }
}
