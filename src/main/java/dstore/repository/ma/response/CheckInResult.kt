/*
 * Moshi-mapped details of one check-in; targetId, actionResult and addPieceCount are required,
 * while the point and shop code may be null.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class CheckInResult(
    @Json(name = "target_id")
    val targetId: String,

    @Json(name = "action_result")
    val actionResult: String,

    @Json(name = "add_piece_count")
    val addPieceCount: Int,

    @Json(name = "add_point")
    val addPoint: Int?,

    @Json(name = "shop_cd")
    val shopCode: String?
)
