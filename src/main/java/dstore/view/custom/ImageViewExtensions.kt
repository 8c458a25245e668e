/*
 * Exposes a data-binding attribute that loads a drawable resource id into an ImageView through
 * Glide.
 */
package dstore.view.custom

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

object ImageViewExtensions {

    /**
     * Binding adapter for a drawable resource id. An id of 0 leaves the view empty.
     */
    @JvmStatic
    @BindingAdapter("loadImage")
    fun loadImage(imageView: ImageView, resId: Int) {
        // The request is tied to the view, so a later load into the same view replaces it.
        Glide.with(imageView)
            .load(resId)
            .into(imageView)
    }
}
