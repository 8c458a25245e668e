// Stand-in for the OneID sign-in SDK's OneIDListener (com.evtetec.id.android, not served): session events.
package com.evtetec.id.android

interface OneIDListener {
    fun onLogout()
    fun onTokenRefreshSuccess()
    fun onTokenRefreshFailure()
}
