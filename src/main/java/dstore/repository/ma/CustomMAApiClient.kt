/*
 * Lets callers reach the same operations as CustomMAApi while passing only the request object. The
 * stage, version and header values that CustomMAApi needs are not arguments here, so an
 * implementation has to provide them itself. It also exposes a nullable development environment,
 * API key and user agent.
 */
package dstore.repository.ma

import com.seldedex.ma2.core.DevelopmentEnvironment

import dstore.repository.ma.request.CheckInApiRequest
import dstore.repository.ma.request.ExecuteLotteryRewardApiRequest
import dstore.repository.ma.request.GetCollectionApiRequest
import dstore.repository.ma.request.GetFrameApiRequest
import dstore.repository.ma.request.GetFrameIdApiRequest
import dstore.repository.ma.request.GetGreetingApiRequest
import dstore.repository.ma.request.GetPinbadgeApiRequest
import dstore.repository.ma.request.OcapiAccessTokenApiRequest
import dstore.repository.ma.request.SetMemberPieceApiRequest
import dstore.repository.ma.response.CheckInApiResponse
import dstore.repository.ma.response.ExecuteLotteryRewardApiResponse
import dstore.repository.ma.response.GetCollectionApiResponse
import dstore.repository.ma.response.GetFrameApiResponse
import dstore.repository.ma.response.GetFrameIdApiResponse
import dstore.repository.ma.response.GetGreetingApiResponse
import dstore.repository.ma.response.GetPinbadgeApiResponse
import dstore.repository.ma.response.OcapiAccessTokenApiResponse
import dstore.repository.ma.response.SetMemberPieceApiResponse

interface CustomMAApiClient {
    /**
     * Nullable, so an implementation may report no environment; nothing in this interface says
     * what happens in that case.
     */
    val developmentEnvironment: DevelopmentEnvironment?

    suspend fun checkIn(request: CheckInApiRequest): CheckInApiResponse

    suspend fun executeLotteryReward(request: ExecuteLotteryRewardApiRequest): ExecuteLotteryRewardApiResponse

    suspend fun getCollection(request: GetCollectionApiRequest): GetCollectionApiResponse

    suspend fun getFrame(request: GetFrameApiRequest): GetFrameApiResponse

    suspend fun getFrameId(request: GetFrameIdApiRequest): GetFrameIdApiResponse

    suspend fun getGreeting(request: GetGreetingApiRequest): GetGreetingApiResponse

    suspend fun getPinbadge(request: GetPinbadgeApiRequest): GetPinbadgeApiResponse

    /**
     * Unlike the other methods, its result type names an access token, yet the call itself still
     * goes through the same key and agent values.
     */
    suspend fun ocapiAccessToken(request: OcapiAccessTokenApiRequest): OcapiAccessTokenApiResponse

    suspend fun setMemberPiece(request: SetMemberPieceApiRequest): SetMemberPieceApiResponse

    /**
     * Nullable here, while CustomMAApi needs non-null Strings for both headers, so code that
     * bridges the two must deal with null before making a call.
     */
    val apiKey: String?

    val userAgent: String?
}
