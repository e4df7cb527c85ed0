package com.solralia.mttv;

/**
 * Holds the push-message permission name as a constant; the string has to match the declared
 * permission.
 */
public final class Manifest {

    /** Permissions **/
    public static final class permission {
        //This is an application specific permission for push notification
        public static final String C2D_MESSAGE = "com.solralia.mttv.permission.C2D_MESSAGE";
    }
}
