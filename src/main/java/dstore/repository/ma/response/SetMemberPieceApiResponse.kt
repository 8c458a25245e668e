/*
 * Carries only the shared date, pid and error fields of MABaasApiResponseBase, with no payload of
 * its own.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class SetMemberPieceApiResponse(
    @Json(name = "date") override val date: String,
    @Json(name = "pid") override val pId: String?,
    @Json(name = "error_code") override val errorCode: Int?,
    @Json(name = "error_msg") override val errorMessage: String?,
) : MABaasApiResponseBase
