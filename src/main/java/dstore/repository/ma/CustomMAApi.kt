/*
 * Declares Retrofit suspend endpoints for a set of member and reward operations, each sent as a
 * POST with a request object as its body and returning the matching response type. Every method
 * takes the same five arguments in the same order. The stage and apiVersion fill the two path
 * placeholders, appId is sent as the User-Agent header and apiKey is sent as the secret header.
 * For a suspend function that returns the body type directly, Retrofit throws on a non-2xx status
 * instead of returning a value, so callers must catch failures. CustomMAApiClient lists the same
 * operations but takes only the request.
 */
package dstore.repository.ma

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

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomMAApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL and
     * drop any path the base URL carries; stage "dev" with version "v1" gives
     * "/api/dev/v1/check_in".
     */
    @POST("/api/{stage}/{version}/check_in")
    suspend fun checkIn(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: CheckInApiRequest
    ): CheckInApiResponse

    /**
     * Same path shape and headers as checkIn; only the final segment and the body and response
     * types differ.
     */
    @POST("/api/{stage}/{version}/execute_lottery_reward")
    suspend fun executeLotteryReward(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: ExecuteLotteryRewardApiRequest
    ): ExecuteLotteryRewardApiResponse

    /**
     * Differs from its neighbours only in the final path segment and the request and response
     * types.
     */
    @POST("/api/{stage}/{version}/get_collection")
    suspend fun getCollection(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: GetCollectionApiRequest
    ): GetCollectionApiResponse

    /**
     * Same argument order as the other endpoints, so a single wrapper can supply stage, version
     * and both headers for every method.
     */
    @POST("/api/{stage}/{version}/get_frame")
    suspend fun getFrame(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: GetFrameApiRequest
    ): GetFrameApiResponse

    /**
     * Same shape as getFrame, but posts to the get_frame_id segment with its own request and
     * response types.
     */
    @POST("/api/{stage}/{version}/get_frame_id")
    suspend fun getFrameId(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: GetFrameIdApiRequest
    ): GetFrameIdApiResponse

    /**
     * Uses the same header pair; the response type alone defines what the body is turned into.
     */
    @POST("/api/{stage}/{version}/get_greeting")
    suspend fun getGreeting(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: GetGreetingApiRequest
    ): GetGreetingApiResponse

    /**
     * Same five-argument pattern; only the final segment and the types vary.
     */
    @POST("/api/{stage}/{version}/get_pinbadge")
    suspend fun getPinbadge(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: GetPinbadgeApiRequest
    ): GetPinbadgeApiResponse

    /**
     * This call also takes apiKey through the header, so it works only when the secret is already
     * known.
     */
    @POST("/api/{stage}/{version}/ocapi_access_token")
    suspend fun ocapiAccessToken(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: OcapiAccessTokenApiRequest
    ): OcapiAccessTokenApiResponse

    /**
     * Last endpoint; it follows the same convention, so a new endpoint added here should keep the
     * same parameter order.
     */
    @POST("/api/{stage}/{version}/set_member_piece")
    suspend fun setMemberPiece(
            @Path(value = "stage") stage: String,
            @Path(value = "version") apiVersion: String,
            @Header(value = "User-Agent") appId: String,
            @Header(value = "X-DearOne-Secret") apiKey: String,
            @Body request: SetMemberPieceApiRequest
    ): SetMemberPieceApiResponse
}
