/*
 * A Glide target that writes the loaded bitmap to a file and keeps nothing in memory. Each load
 * overwrites the same PUZZLE_FILE_NAME file.
 */
package dstore.view.fragment.puzzle

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.seldedex.ma2.tools.logging.Plank
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Saves the frame's wallpaper as puzzle.png in the app's external files directory, where
 * PuzzleFragment.onErrorPuzzleDataFetched reads the completed image from when offline.
 */
class WallpaperTarget(private val activity: Activity) : CustomTarget<Bitmap>() {

    /**
     * Runs on the thread Glide delivers results on, so the file is written there.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            val imageFile = File(activity.getExternalFilesDir(null), PuzzleFragment.PUZZLE_FILE_NAME)
            // PNG is lossless, so the quality value 100 has no effect. use closes the stream even
            // if compress throws.
            FileOutputStream(imageFile).use { resource.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            // Only an IOException is caught and logged. Other exceptions propagate.
            Plank.e("WallpaperTarget save failed", e)
        }
    }

    // Nothing is released here because the bitmap is not kept after it is written.
    override fun onLoadCleared(placeholder: Drawable?) { /* no-op */ }
}
