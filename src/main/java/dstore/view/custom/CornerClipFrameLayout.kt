/*
 * Clips everything drawn by the layout and its children to a rounded rectangle that follows the
 * view's current size. The outline provider sets the shape and clipToOutline applies it.
 */
package dstore.view.custom

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A FrameLayout whose children are clipped to its own bounds with rounded corners.
 */
class CornerClipFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        // An 8 dp radius in pixels, for example 8 × 2.75 density = 22 px.
        val radius = CORNER_RADIUS_DP * resources.displayMetrics.density
        // The outline follows the current size, so the corners stay round after a relayout.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without this the outline only shapes the shadow, and children are not clipped.
        clipToOutline = true
    }

    companion object {
        private const val CORNER_RADIUS_DP = 8f
    }
}
