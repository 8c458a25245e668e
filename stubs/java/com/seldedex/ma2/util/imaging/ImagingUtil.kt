// Stand-in for the maker's SDK module util (imaging): turns a drawable name from the config into a
// drawable, looking the name up among the fields of the given R.drawable class; an unknown or empty
// name gives the fallback drawable.
package com.seldedex.ma2.util.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object ImagingUtil {
    fun getDrawableFromConfig(context: Context, drawableClass: Class<*>, name: String, fallbackResId: Int): Drawable? {
        val resId = try {
            drawableClass.getField(name).getInt(null)
        } catch (e: Exception) {
            fallbackResId
        }
        return ContextCompat.getDrawable(context, resId)
    }
}
