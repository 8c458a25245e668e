/*
 * A FrameLayout that keeps a fixed ratio of width to height, read from the AspectRate styleable
 * attribute, with 1 as the default. When layout fixes one side exactly, onMeasure computes the
 * other side and passes both as exact specs to the normal FrameLayout measuring.
 */
package dstore.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.seldedex.ma2.R

class FixedAspectRateFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val mAspectRate: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRateFrameLayout)
        mAspectRate = a.getFloat(R.styleable.FixedAspectRateFrameLayout_AspectRate, 1f)
        a.recycle()
    }

    // When only one dimension is exact, derive the other from the aspect rate (width / height).
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // For example, an exact width of 300 with a rate of 1.5 gives an exact height of 200, and
        // the conversion to Int truncates any fraction.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    (MeasureSpec.getSize(widthMeasureSpec) / mAspectRate).toInt(), MeasureSpec.EXACTLY))
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(
                    (MeasureSpec.getSize(heightMeasureSpec) * mAspectRate).toInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
