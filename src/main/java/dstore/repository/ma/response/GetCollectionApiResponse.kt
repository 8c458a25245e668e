package dstore.repository.ma.response

import com.squareup.moshi.Json

/**
 * コレクション情報取得APIのresultに入るデータ
 */
data class GetCollectionApiResponse(
    @Json(name = "date")
    override val date: String,
    @Json(name = "pid")
    override val pId: String?,
    @Json(name = "collection")
    val collection: List<Collection>,
    @Json(name = "error_code")
    override val errorCode: Int?,
    @Json(name = "error_msg")
    override val errorMessage: String?
) : MABaasApiResponseBase
