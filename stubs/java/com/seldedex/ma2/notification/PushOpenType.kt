// Stand-in for the maker's SDK module notification: how a push message was opened.
package com.seldedex.ma2.notification

enum class PushOpenType {
    NOTIFICATION
}
