// Stand-in for the OneID sign-in SDK's OneIDStateCallback (com.evtetec.id.android, not served).
package com.evtetec.id.android

interface OneIDStateCallback {
    fun stateChange(state: OneIDState)
}
