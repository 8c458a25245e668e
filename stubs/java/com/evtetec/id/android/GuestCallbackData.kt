// Stand-in for the OneID sign-in SDK's GuestCallbackData (com.evtetec.id.android, not served): the
// signed-in guest on success, the error on failure.
package com.evtetec.id.android

class GuestCallbackData(
    val guest: Guest? = null,
    val error: Error? = null,
) {
    class Guest(val profile: Profile?)

    class Profile(val swid: String, val dateOfBirth: String?)

    class Error(val code: String, val message: String, val throwable: Throwable? = null)
}
