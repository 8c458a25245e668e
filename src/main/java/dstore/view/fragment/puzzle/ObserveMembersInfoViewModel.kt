/*
 * Extension functions that bind two of the view model's streams to PuzzleFragment's members bar.
 * Each one suspends while it collects, so it runs inside a coroutine owned by the caller.
 */
package dstore.view.fragment.puzzle

import com.seldedex.ma2.tools.logging.Plank
import dstore.entity.DStoreMembersInfo

/**
 * Shows the members bar with the fetched rank and point. A null value (nothing fetched yet, or a
 * null result) leaves the bar as it is. A point that is not an integer shows as 0.
 */
internal suspend fun MembersInfoViewModel.observeRank(fragment: PuzzleFragment) {
    dStoreMembersInfo.collect { info: DStoreMembersInfo? ->
        Plank.d("[observeRank] dStoreMembersInfo: $info")
        // Skips only this value. Collection goes on.
        info ?: return@collect
        // A point of "1200" shows as 1200. A point of "1,200" fails to parse and shows as 0.
        fragment.setMembersInfo(info.rank, info.point.toIntOrNull() ?: 0)
        fragment.setMembersInfoVisible(true)
    }
}

/**
 * Hides the members bar when fetching the point fails.
 */
internal suspend fun MembersInfoViewModel.observePoint(fragment: PuzzleFragment) {
    errorMessage.collect { message ->
        Plank.d("[observePoint] errorMessage: $message")
        // Any non-null message hides the bar, even an empty one.
        message ?: return@collect
        fragment.setMembersInfoVisible(false)
    }
}
