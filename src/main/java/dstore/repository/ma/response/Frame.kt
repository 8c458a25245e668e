/*
 * Moshi-mapped frame with its id, name, sort order, piece counts, optional wallpaper and piece
 * ordering, and a check-in state read as CheckinStatus.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class Frame(
    @Json(name = "shop_account_frame_id")
    val shopAccountFrameId: Int,

    @Json(name = "frame_name")
    val frameName: String,

    @Json(name = "sort_num")
    val sortNum: Int,

    @Json(name = "pieces")
    val pieces: Int,

    @Json(name = "wallpaper")
    val wallpaper: String?,

    @Json(name = "frame_piece_num")
    val framePieceNum: Int,

    @Json(name = "piece_sort")
    val pieceSort: List<String>?,

    @Json(name = "checkin_status")
    val checkinStatus: CheckinStatus
) {
    /**
     * True only for NOT_CHECKED_IN; a CHECKED_IN frame gives false.
     */
    val isBeforeCheckIn: Boolean
        get() = checkinStatus == CheckinStatus.NOT_CHECKED_IN
}
