/*
 * Moshi-mapped result of a check-in call, carrying the shared date, pid and error fields plus an
 * optional nested check-in result.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class CheckInApiResponse(
    @Json(name = "date")
    override val date: String,

    @Json(name = "pid")
    override val pId: String?,

    @Json(name = "check_in_result")
    val checkInResult: CheckInResult?,

    @Json(name = "error_code")
    override val errorCode: Int?,

    @Json(name = "error_msg")
    override val errorMessage: String?
) : MABaasApiResponseBase {
    /**
     * True only when checkInResult is present and its actionResult is exactly "SUCCESS"; a null
     * result gives false.
     */
    val isCheckInSuccess: Boolean
        get() = checkInResult?.actionResult == "SUCCESS"
}
