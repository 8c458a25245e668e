/*
 * Holds a parsed access-token response, mapping snake_case JSON keys to properties through Moshi
 * @Json names, and fills the shared date, pid and error fields required by MABaasApiResponseBase;
 * only date is non-nullable.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class OcapiAccessTokenApiResponse(
    @Json(name = "date") override val date: String,
    @Json(name = "pid") override val pId: String?,
    @Json(name = "access_token") val accessToken: String?,
    @Json(name = "scope") val scope: String?,
    @Json(name = "token_type") val tokenType: String?,
    @Json(name = "expire_at") val expireAt: String?,
    @Json(name = "client_id") val clientId: String?,
    @Json(name = "error_code") override val errorCode: Int?,
    @Json(name = "error_msg") override val errorMessage: String?,
) : MABaasApiResponseBase
