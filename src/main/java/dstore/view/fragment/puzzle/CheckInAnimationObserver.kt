/*
 * Runs a fade for each piece view it receives. In the end action of the last piece of a completed
 * puzzle it shows the completed image and schedules a new fetch. The schedule is kept in the
 * fragment's mCompleteDialogRunnable and mCompleteDialogHandler, and the observer owns no handler
 * of its own.
 */
package dstore.view.fragment.puzzle

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import rx.Observer

/**
 * Fades out each newly earned piece. When the last piece of a completed puzzle has faded, the
 * completed image is shown and, after a pause, the puzzle is fetched again, so the fragment
 * shows its completion dialog. The pending fetch goes through the fragment's completion
 * handler, so onPause cancels it.
 */
class CheckInAnimationObserver(
    private val list: List<ImageView>,
    private val fragment: PuzzleFragment,
    private val isComplete: Boolean
) : Observer<ImageView> {

    /**
     * Each fade runs on its own, so pieces can fade at the same time.
     */
    override fun onNext(pieceImage: ImageView) {
        pieceImage.animate()
            .alpha(0f)
            .setDuration(ANIMATION_DURATION)
            .withEndAction {
                pieceImage.visibility = View.GONE
                // Alpha goes back to 1 after the view is hidden, so it shows fully opaque if it is
                // made visible again.
                pieceImage.alpha = 1f
                // When isComplete is false the list is never read, so it may be empty. When
                // isComplete is true, list.last() throws on an empty list.
                if (isComplete && pieceImage == list.last()) {
                    showCompletePuzzle()
                }
            }
    }

    /**
     * Nothing waits for the stream to end. Completion is driven by the end action of the last
     * fade.
     */
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        // Errors are only printed, and the views stay as they are.
        e.printStackTrace()
    }

    private fun showCompletePuzzle() {
        // The view may be gone by the time the animation ends.
        if (fragment.view == null) return
        fragment.binding.completePuzzleImage.visibility = View.VISIBLE

        // Removes an earlier pending fetch first, so only one is ever scheduled.
        fragment.mCompleteDialogRunnable?.let { fragment.mCompleteDialogHandler?.removeCallbacks(it) }
        fragment.mCompleteDialogRunnable = Runnable { fragment.onCheckGetPiece() }
        // Uses the main looper, so onCheckGetPiece runs on the UI thread.
        fragment.mCompleteDialogHandler = Handler(Looper.getMainLooper())
        fragment.mCompleteDialogHandler?.postDelayed(
            fragment.mCompleteDialogRunnable!!,
            COMPLETE_DISPLAY_TIME
        )
    }

    companion object {
        /**
         * In milliseconds, how long each piece takes to fade out.
         */
        private const val ANIMATION_DURATION = 1_000L
        /**
         * In milliseconds, how long the completed image shows before the puzzle is fetched again.
         */
        private const val COMPLETE_DISPLAY_TIME = 2_000L
    }
}
