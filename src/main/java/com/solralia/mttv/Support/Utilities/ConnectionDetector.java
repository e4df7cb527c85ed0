package com.solralia.mttv.Support.Utilities;

import android.content.Context;

/**
 * Built by HomeActivity with its context; HomeActivity checks the network itself.
 */
public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }
}
