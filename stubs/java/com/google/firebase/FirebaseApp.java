// Stand-in for Firebase's FirebaseApp (com.google.firebase, not served): the process's default app; no
// Firebase service is reached.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sDefaultApp;

    private FirebaseApp() {
    }

    /** Makes the default app of this process once and returns it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // This stub always makes the app; the real initializeApp returns null when no Firebase
        // options can be read from the resources.
        if (sDefaultApp == null) {
            sDefaultApp = new FirebaseApp();
        }
        return sDefaultApp;
    }
}
