// Stand-in for the maker's SDK module tools.logging: the SDK's logger. It writes to android.util.Log
// under the tag "Plank" (or the caller's tag) unless the level is LogLevel.None; dd is detailed debug.
package com.seldedex.ma2.tools.logging

import android.util.Log

object Plank {
    private const val TAG = "Plank"

    @JvmStatic
    var level: LogLevel = LogLevel.Debug

    @JvmStatic fun d(msg: String?) = write(Log.DEBUG, TAG, msg, null)
    @JvmStatic fun d(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg, null)
    @JvmStatic fun d(msg: String?, t: Throwable?) = write(Log.DEBUG, TAG, msg, t)
    @JvmStatic fun d(msg: String?, value: Any?) = write(Log.DEBUG, TAG, "$msg: $value", null)

    @JvmStatic fun dd(msg: String?) = write(Log.DEBUG, TAG, msg, null)
    @JvmStatic fun dd(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg, null)

    @JvmStatic fun i(msg: String?) = write(Log.INFO, TAG, msg, null)
    @JvmStatic fun i(tag: String?, msg: String?) = write(Log.INFO, tag, msg, null)

    @JvmStatic fun v(msg: String?) = write(Log.VERBOSE, TAG, msg, null)
    @JvmStatic fun v(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg, null)

    @JvmStatic fun e(msg: String?) = write(Log.ERROR, TAG, msg, null)
    @JvmStatic fun e(tag: String?, msg: String?) = write(Log.ERROR, tag, msg, null)
    @JvmStatic fun e(msg: String?, t: Throwable?) = write(Log.ERROR, TAG, msg, t)
    @JvmStatic fun e(tag: String?, msg: String?, t: Throwable?) = write(Log.ERROR, tag, msg, t)
    @JvmStatic fun e(t: Throwable?) = write(Log.ERROR, TAG, t?.message, t)
    @JvmStatic fun e(t: Throwable?, msg: String?) = write(Log.ERROR, TAG, msg, t)

    private fun write(priority: Int, tag: String?, msg: String?, t: Throwable?) {
        if (level == LogLevel.None) return
        val text = if (t == null) msg.toString() else "$msg\n${Log.getStackTraceString(t)}"
        Log.println(priority, tag ?: TAG, text)
    }
}
