/*
 * Pairs a shop account frame id with its content text; both fields are non-nullable.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class Reward(
    @Json(name = "shop_account_frame_id") val shopAccountFrameId: String,
    @Json(name = "content") val content: String,
)
