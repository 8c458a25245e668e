// Stand-in for Firebase Crashlytics' Kotlin extension Firebase.crashlytics (com.google.firebase.crashlytics.ktx,
// not served).
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
