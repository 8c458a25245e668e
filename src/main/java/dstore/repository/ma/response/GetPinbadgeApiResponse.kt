package dstore.repository.ma.response

import com.squareup.moshi.Json

/**
 * ピンバッジ情報取得APIのresultに入るデータ
 */
data class GetPinbadgeApiResponse(
    @Json(name = "date")
    override val date: String,
    @Json(name = "pid")
    override val pId: String?,
    @Json(name = "pinbadge")
    val pinbadge: Pinbadge?,
    @Json(name = "error_code")
    override val errorCode: Int?,
    @Json(name = "error_msg")
    override val errorMessage: String?
) : MABaasApiResponseBase
