/*
 * Builds the puzzle view for a frame. Each piece name from the stream makes the matching piece
 * view visible and loads its drawable. On completion it switches from the progress view to the
 * puzzle, sets the frame background through PieceTarget and loads the wallpaper. View and resource
 * ids come from names made of PUZZLE_HEADER, the piece count and the piece name.
 */
package dstore.view.fragment.puzzle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import dstore.repository.ma.response.Frame
import rx.Observer

/**
 * Lays out every piece of the frame, one piece name per onNext, then shows the puzzle with its
 * frame. The completed image gets the wallpaper but stays as it is (invisible).
 */
class CreatePieceObserver(
    private val frame: Frame,
    private val activity: Activity,
    private val fragment: PuzzleFragment
) : Observer<String> {

    /**
     * For frame.pieces 9 and piece "3", the view and the drawable are both looked up by
     * PUZZLE_HEADER followed by "9_3".
     */
    override fun onNext(piece: String) {
        // The frame's layout is looked up again on each call.
        val puzzleLayout = fragment.binding.root.findViewById<ViewGroup>(
            fragment.getLayoutId(activity, PuzzleFragment.PUZZLE_HEADER + frame.pieces)
        )
        val puzzleImage = puzzleLayout.findViewById<ImageView>(
            fragment.getLayoutId(activity, "${PuzzleFragment.PUZZLE_HEADER}${frame.pieces}_${piece}")
        )
        puzzleImage.visibility = View.VISIBLE
        // Scales the image to PuzzleFragment.WIDTH × HEIGHT, the same size as the frame drawable.
        Glide.with(activity)
            .load(fragment.getResourceId(activity, "${PuzzleFragment.PUZZLE_HEADER}${frame.pieces}_${piece}"))
            .apply(RequestOptions.overrideOf(PuzzleFragment.WIDTH, PuzzleFragment.HEIGHT))
            .into(puzzleImage)
    }

    override fun onCompleted() {
        // Runs only after every piece has arrived, so the puzzle never shows half built.
        fragment.binding.progress.visibility = View.GONE
        fragment.binding.puzzleLayout.visibility = View.VISIBLE
        fragment.binding.mickyBankLayout.visibility = View.GONE

        // Goes through PieceTarget, so a load that finishes after the view is gone changes
        // nothing.
        Glide.with(activity)
            .load(fragment.getResourceId(activity, "frame_" + frame.pieces))
            .apply(RequestOptions.overrideOf(PuzzleFragment.WIDTH, PuzzleFragment.HEIGHT))
            .into(PieceTarget(fragment, activity, frame.pieces.toString()))

        // Only the image is set. completePuzzleImage keeps its visibility.
        Glide.with(activity)
            .load(frame.wallpaper)
            .into(fragment.binding.completePuzzleImage)
    }

    override fun onError(e: Throwable) {
        // On error the progress view stays and the puzzle stays hidden.
        e.printStackTrace()
    }
}
