// Stand-in for Firebase's Kotlin entry object Firebase (com.google.firebase.ktx, not served): the
// receiver of the product extensions such as Firebase.crashlytics.
package com.google.firebase.ktx

object Firebase
