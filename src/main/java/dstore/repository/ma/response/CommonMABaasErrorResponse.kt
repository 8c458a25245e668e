/*
 * Open Moshi-mapped error body for MaBaasApiErrorResponse whose date, errorCode and errorMessage
 * are all non-null, unlike the nullable error fields in CheckInApiResponse.
 */
package dstore.repository.ma.response

import com.seldedex.ma2.util.network.MaBaasApiErrorResponse
import com.squareup.moshi.Json

open class CommonMABaasErrorResponse(
    @Json(name = "date")
    override val date: String,
    @Json(name = "error_code")
    override val errorCode: Int,
    @Json(name = "error_msg")
    override val errorMessage: String
) : MaBaasApiErrorResponse
