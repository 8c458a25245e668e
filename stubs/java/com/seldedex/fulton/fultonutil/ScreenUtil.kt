// Stand-in for the maker's SDK module fulton (fultonutil): raises the screen of an activity to full
// brightness for a while (e.g. while a barcode is shown), and gives it back to the system setting.
package com.seldedex.fulton.fultonutil

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

object ScreenUtil {
    private val handler = Handler(Looper.getMainLooper())

    fun maximizeBrightness(activity: Activity, durationMillis: Int) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ restoreBrightness(activity) }, durationMillis.toLong())
    }

    fun restoreBrightness(activity: Activity) {
        handler.removeCallbacksAndMessages(null)
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }

    private fun setBrightness(activity: Activity, brightness: Float) {
        val window = activity.window ?: return
        window.attributes = window.attributes.apply { screenBrightness = brightness }
    }
}
