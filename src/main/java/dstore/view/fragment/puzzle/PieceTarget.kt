/*
 * A Glide target that puts the loaded frame drawable on the puzzle layout as its background. It
 * looks the layout up again on every callback instead of keeping a reference to it.
 */
package dstore.view.fragment.puzzle

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Sets the frame drawable ("frame_<pieces>") as the background of the "puzzle_<pieces>" layout.
 * Nothing happens once the fragment's view is gone.
 */
class PieceTarget(
    private val fragment: PuzzleFragment,
    private val activity: Activity,
    private val pieces: String
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        puzzleLayout()?.background = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // When Glide clears the load, the placeholder replaces the background. A null placeholder
        // removes the background.
        puzzleLayout()?.background = placeholder
    }

    /**
     * Returns null when the fragment has no view or the layout is not found.
     */
    private fun puzzleLayout(): ViewGroup? = fragment.view?.findViewById(
        fragment.getLayoutId(activity, PuzzleFragment.PUZZLE_HEADER + pieces)
    )
}
