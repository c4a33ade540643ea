/*
 * Stand-in for Firebase's FirebaseInstanceId (not served on Maven Central): Firebase can't be
 * reached here, so no token is ever issued and getToken answers null, as the SDK does before one is.
 */
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // Unlike the SDK, never starts a token fetch.
        return null;
    }
}
