/*
 * Moshi-mapped result of a lottery reward call, carrying the shared date, pid and error fields of
 * MABaasApiResponseBase; reward is declared non-null while pid and the error fields are nullable.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class ExecuteLotteryRewardApiResponse(
    @Json(name = "date")
    override val date: String,

    @Json(name = "pid")
    override val pId: String?,

    @Json(name = "reward")
    val reward: Reward,

    @Json(name = "error_code")
    override val errorCode: Int?,

    @Json(name = "error_msg")
    override val errorMessage: String?
) : MABaasApiResponseBase
