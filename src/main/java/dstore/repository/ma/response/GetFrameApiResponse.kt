package dstore.repository.ma.response

import com.squareup.moshi.Json

/**
 * フレーム情報取得APIのresultに入るデータ
 */
data class GetFrameApiResponse(
    @Json(name = "date")
    override val date: String,
    @Json(name = "pid")
    override val pId: String?,
    @Json(name = "frame")
    val frame: Frame,
    @Json(name = "error_code")
    override val errorCode: Int?,
    @Json(name = "error_msg")
    override val errorMessage: String?
) : MABaasApiResponseBase
