// Stand-in for the OneID sign-in SDK's OneIDState (com.evtetec.id.android, not served): the SDK's
// lifecycle state as reported to OneIDStateCallback.
package com.evtetec.id.android

enum class OneIDState {
    Ready,
}
