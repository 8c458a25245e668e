package dstore.repository.ma.response

import com.squareup.moshi.Json

/**
 * グリーティング情報取得APIのresultが入るデータ
 */
data class GetGreetingApiResponse(
    @Json(name = "date")
    override val date: String,
    @Json(name = "pid")
    override val pId: String?,
    @Json(name = "greeting")
    val greeting: Greeting,
    @Json(name = "error_code")
    override val errorCode: Int?,
    @Json(name = "error_msg")
    override val errorMessage: String?
) : MABaasApiResponseBase
