/*
 * Swaps a toolbar logo for a remotely hosted image and reads cached slot configuration JSON.
 * setupToolbarLogo uses Glide to load the image URL from a TopLogoInfo as a bitmap. When the
 * bitmap arrives, the current logo fades out, and only when that fade ends does setLogoImage
 * install the bitmap. setLogoImage also attaches a click handler that opens the info's link with
 * browse type "ext" through Logic, then fades the view back in.
 * loadContentListFromSharedPreference takes the repository's cached string and has Gson build a
 * ContentJSON from it.
 */
package dstore.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dstore.entity.ContentJSON
import dstore.entity.TopLogoInfo
import dstore.entity.getLinkUrl
import dstore.ma1.Logic
import dstore.repository.DStoreGetSlotConfigurationRepository

object ToolBarLogoUtils {

    /**
     * Used for both the fade-out and the fade-in, so a full logo swap takes about twice this, 1000
     * ms.
     */
    private const val HEADER_LOGO_ANIM_DURATION_MS = 500L
    /**
     * ツールバーのロゴ画像を読み込み、フェードアウト後に差し替える
     */
    fun setupToolbarLogo(activity: Activity, imageView: ImageView, topLogoInfo: TopLogoInfo) {
        val headerLogoURL = topLogoInfo.imageUrl
        // A null or empty URL starts no load, leaving the current logo and its click behaviour
        // untouched.
        if (!headerLogoURL.isNullOrEmpty()) {
            // Once the activity is destroyed, no Glide request is started for it.
            if (activity.isDestroyed) return
            Glide.with(imageView).asBitmap().load(headerLogoURL).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val fadeOut = AlphaAnimation(1.0F, 0.0F)
                    fadeOut.duration = HEADER_LOGO_ANIM_DURATION_MS
                    fadeOut.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationRepeat(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            // Swapping here rather than in onResourceReady keeps the new bitmap
                            // from showing while the old logo is still fading out.
                            setLogoImage(imageView = imageView, info = topLogoInfo, activity = activity, bitmap = resource)
                        }
                    })
                    imageView.startAnimation(fadeOut)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    private fun setLogoImage(imageView: ImageView, info: TopLogoInfo, activity: Activity, bitmap: Bitmap) {
        // The link handler is set only after a logo has loaded, and it replaces any listener
        // already on the view.
        imageView.setOnClickListener {
            Logic(activity).transWebContents(
                hashMapOf(
                    "PARAM_KEY_OUTSIDE_URL" to info.getLinkUrl(),
                    "PARAM_KEY_BROWSE_TYPE" to "ext"
                )
            )
        }
        imageView.setImageBitmap(bitmap)

        val fadeIn = AlphaAnimation(0.0F, 1.0F)
        fadeIn.duration = HEADER_LOGO_ANIM_DURATION_MS
        imageView.startAnimation(fadeIn)
    }

    fun loadContentListFromSharedPreference(): ContentJSON {
        val contentListJson = DStoreGetSlotConfigurationRepository.getCache()
        val contentsList: ContentJSON = convertJsonStringToContentJSONList(contentListJson)
        return contentsList
    }

    private fun convertJsonStringToContentJSONList(jsonString: String): ContentJSON {
        val gson = Gson()
        // JSON形式の文字列をクラスのオブジェクトに変換
        val contentJSONType = object : TypeToken<ContentJSON>() {}.type
        // The TypeToken carries the full ContentJSON type to Gson, which maps the cached string
        // onto it.
        return gson.fromJson(jsonString, contentJSONType)
    }
}
