/*
 * Gathers the pieces the member already holds and hides their views in the frame's layout. When
 * the count held equals the frame's piece count, the completed image is shown. removePieceList
 * belongs to the caller and is only added to here.
 */
package dstore.view.fragment.puzzle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import rx.Subscriber

/**
 * Collects the held pieces into removePieceList and, once all have arrived, hides their views.
 * When every piece of the frame is held, the completed image is shown.
 */
class PieceSubscriber(
    private val removePieceList: ArrayList<String>,
    private val fragment: PuzzleFragment,
    private val activity: Activity,
    private val pieces: String
) : Subscriber<String>() {

    override fun onNext(piece: String) {
        // Duplicates are kept, and each one counts toward the total.
        removePieceList.add(piece)
    }

    override fun onCompleted() {
        // An unknown piece count finds no layout, so nothing is hidden and nothing is shown.
        val puzzleLayout = fragment.binding.root.findViewById<ViewGroup>(
            fragment.getLayoutId(activity, PuzzleFragment.PUZZLE_HEADER + pieces)
        ) ?: return
        // A piece with no matching view is skipped.
        for (piece in removePieceList) {
            puzzleLayout.findViewById<ImageView>(
                fragment.getLayoutId(activity, "${PuzzleFragment.PUZZLE_HEADER}${pieces}_${piece}")
            )?.visibility = View.GONE
        }
        // With pieces "9", nine entries show the image. A pieces value that is not a number never
        // matches.
        if (removePieceList.size == pieces.toIntOrNull()) {
            fragment.binding.completePuzzleImage.visibility = View.VISIBLE
        }
    }

    override fun onError(e: Throwable) {
        // After an error, onCompleted does not run, so no pieces are hidden.
        e.printStackTrace()
    }
}
