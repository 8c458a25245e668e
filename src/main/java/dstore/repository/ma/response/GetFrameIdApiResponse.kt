package dstore.repository.ma.response

import com.squareup.moshi.Json

/**
 * フレームID取得APIのresultに入るデータ
 */
data class GetFrameIdApiResponse(
    @Json(name = "date")
    override val date: String,
    @Json(name = "pid")
    override val pId: String?,
    @Json(name = "frame_id")
    val frameId: Int?,
    @Json(name = "error_code")
    override val errorCode: Int?,
    @Json(name = "error_msg")
    override val errorMessage: String?
) : MABaasApiResponseBase
