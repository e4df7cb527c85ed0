// Stand-in for Firebase's instance-id service (push messaging), which is not had here: the served
// versions need AndroidX and a Firebase project. It answers that this device has no push token.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Null: this device is registered with no push service. */
    public String getToken() {
        return null;
    }
}
