/*
 * Implements CustomMAApiClient by sending eight kinds of request over HTTP through a Retrofit
 * service that is built when each call is made. Every public method calls getCustomApi for a fresh
 * CustomMAApi and passes the environment's baasStage, API_VERSION, userAgent as appId and apiKey
 * along with the request object, then returns the decoded response. Seven of the methods catch any
 * failure and turn a Retrofit HttpException into MaBaasApiInvalidStatusCodeException, first trying
 * to decode the error body with Moshi; getGreeting lets failures through unchanged. The only
 * shared state is fixed values set at construction, so the calls need no particular order.
 */
package dstore.repository.ma

import com.seldedex.ma2.apputil.getDefaultDeploymentEnvironment
import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.MaBaasApiErrorResponse
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dstore.repository.ma.request.CheckInApiRequest
import dstore.repository.ma.request.CheckinDeviceTypeAdapter
import dstore.repository.ma.request.ExecuteLotteryRewardApiRequest
import dstore.repository.ma.request.GetCollectionApiRequest
import dstore.repository.ma.request.GetFrameApiRequest
import dstore.repository.ma.request.GetFrameIdApiRequest
import dstore.repository.ma.request.GetGreetingApiRequest
import dstore.repository.ma.request.GetPinbadgeApiRequest
import dstore.repository.ma.request.MemberTypeAdapter
import dstore.repository.ma.request.OcapiAccessTokenApiRequest
import dstore.repository.ma.request.SetMemberPieceApiRequest
import dstore.repository.ma.response.CheckInApiResponse
import dstore.repository.ma.response.CheckinStatusAdapter
import dstore.repository.ma.response.CommonMABaasErrorResponse
import dstore.repository.ma.response.ExecuteLotteryRewardApiResponse
import dstore.repository.ma.response.GetCollectionApiResponse
import dstore.repository.ma.response.GetFrameApiResponse
import dstore.repository.ma.response.GetFrameIdApiResponse
import dstore.repository.ma.response.GetGreetingApiResponse
import dstore.repository.ma.response.GetPinbadgeApiResponse
import dstore.repository.ma.response.OcapiAccessTokenApiResponse
import dstore.repository.ma.response.SetMemberPieceApiResponse

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The server address is a fixed base URL and is not derived from developmentEnvironment; only the
 * stage argument changes with the environment.
 */
class CustomMAApiClientMock : CustomMAApiClient {

    /**
     * Passed as the apiKey argument of every CustomMAApi call made by this class.
     */
    override val apiKey: String = "mock_api_key"
    /**
     * baasStage from this environment is sent as stage on every request.
     */
    override val developmentEnvironment: DevelopmentEnvironment = getDefaultDeploymentEnvironment()
    /**
     * Passed as the appId argument of each CustomMAApi call, not as a header set by this class.
     */
    override val userAgent: String = "mock_user_agent_android"

    /**
     * Built once per instance and shared by every Retrofit instance that getCustomApi creates, so
     * its connection pool and the default NetworkClientSettings apply to all calls.
     */
    private val okHttpClient = NetworkUtil.okHttpClient(NetworkClientSettings.getDefault())
    /**
     * Retrofit requires a base URL that ends in a slash, so that relative endpoint paths in
     * CustomMAApi resolve beneath it.
     */
    private val baseUrl = "http://172.16.0.15:5010/"

    override suspend fun getGreeting(
            request: GetGreetingApiRequest
    ): GetGreetingApiResponse {
        // Unlike the other methods, any failure here reaches the caller exactly as thrown,
        // including HttpException, with no MaBaasApiInvalidStatusCodeException wrapping.
        return getCustomApi().getGreeting(
                stage = developmentEnvironment.baasStage,
                apiVersion = API_VERSION,
                appId = userAgent,
                apiKey = apiKey,
                request = request)
    }

    override suspend fun getCollection(
            request: GetCollectionApiRequest
    ): GetCollectionApiResponse {
        // Catching Throwable also catches network, conversion and cancellation exceptions, but
        // only HttpException is converted and every other exception is rethrown as the same
        // object.
        return try {
            getCustomApi().getCollection(
                    stage = developmentEnvironment.baasStage,
                    apiVersion = API_VERSION,
                    appId = userAgent,
                    apiKey = apiKey,
                    request = request
            )
        } catch (e: Throwable) {
            Plank.dd("callApi failed")
            // HTTP errors are rethrown with the parsed error body when it can be read
            throw if (e is HttpException) {
                // Reading errorBody().source() consumes the body, so it can be decoded only once;
                // this Moshi instance has only KotlinJsonAdapterFactory and none of the adapters
                // that getCustomApi registers.
                val errorResponse: MaBaasApiErrorResponse? = try {
                    // Each safe call stops at the first null, so a missing raw response or error
                    // body leaves errorResponse null, and so does a JSON null literal returned by
                    // fromJson.
                    e.response()?.errorBody()?.source()?.let { source ->
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory()).build()
                                .adapter(CommonMABaasErrorResponse::class.java)
                                .fromJson(source)
                    }
                } catch (parseError: Throwable) {
                    // Error JSON that is malformed or does not match is dropped here, so the HTTP
                    // failure is still reported instead of the parsing error.
                    null
                }
                // For example, a non-2xx response whose body decodes produces the exception built
                // from errorResponse, while a non-JSON body fails to parse and produces the
                // exception built from e itself.
                if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse)
                else MaBaasApiInvalidStatusCodeException(e)
            } else e
        }
    }

    /**
     * Repeats the getCollection error mapping line for line, so any change to that mapping has to
     * be made in all seven copies.
     */
    override suspend fun checkIn(request: CheckInApiRequest): CheckInApiResponse {
        return try {
            getCustomApi().checkIn(
                    stage = developmentEnvironment.baasStage,
                    apiVersion = API_VERSION,
                    appId = userAgent,
                    apiKey = apiKey,
                    request = request
            )
        } catch (e: Throwable) {
            Plank.dd("callApi failed")
            throw if (e is HttpException) {
                val errorResponse: MaBaasApiErrorResponse? = try {
                    e.response()?.errorBody()?.source()?.let { source ->
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory()).build()
                                .adapter(CommonMABaasErrorResponse::class.java)
                                .fromJson(source)
                    }
                } catch (parseError: Throwable) {
                    null
                }
                if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse)
                else MaBaasApiInvalidStatusCodeException(e)
            } else e
        }
    }

    /**
     * Passes the request object whole as the request argument, and its JSON form comes from the
     * Moshi converter configured in getCustomApi.
     */
    override suspend fun getFrame(request: GetFrameApiRequest): GetFrameApiResponse {
        return try {
            getCustomApi().getFrame(
                    stage = developmentEnvironment.baasStage,
                    apiVersion = API_VERSION,
                    appId = userAgent,
                    apiKey = apiKey,
                    request = request
            )
        } catch (e: Throwable) {
            Plank.dd("callApi failed")
            throw if (e is HttpException) {
                val errorResponse: MaBaasApiErrorResponse? = try {
                    e.response()?.errorBody()?.source()?.let { source ->
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory()).build()
                                .adapter(CommonMABaasErrorResponse::class.java)
                                .fromJson(source)
                    }
                } catch (parseError: Throwable) {
                    null
                }
                if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse)
                else MaBaasApiInvalidStatusCodeException(e)
            } else e
        }
    }

    /**
     * This method does no retry or deduplication, so calling it again after an IOException sends
     * the request again.
     */
    override suspend fun executeLotteryReward(request: ExecuteLotteryRewardApiRequest): ExecuteLotteryRewardApiResponse {
        return try {
            getCustomApi().executeLotteryReward(
                    stage = developmentEnvironment.baasStage,
                    apiVersion = API_VERSION,
                    appId = userAgent,
                    apiKey = apiKey,
                    request = request
            )
        } catch (e: Throwable) {
            Plank.dd("callApi failed")
            throw if (e is HttpException) {
                val errorResponse: MaBaasApiErrorResponse? = try {
                    e.response()?.errorBody()?.source()?.let { source ->
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory()).build()
                                .adapter(CommonMABaasErrorResponse::class.java)
                                .fromJson(source)
                    }
                } catch (parseError: Throwable) {
                    null
                }
                if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse)
                else MaBaasApiInvalidStatusCodeException(e)
            } else e
        }
    }

    /**
     * The token response is returned as decoded and nothing here caches it, so each call makes a
     * new request.
     */
    override suspend fun ocapiAccessToken(request: OcapiAccessTokenApiRequest): OcapiAccessTokenApiResponse {
        return try {
            getCustomApi().ocapiAccessToken(
                    stage = developmentEnvironment.baasStage,
                    apiVersion = API_VERSION,
                    appId = userAgent,
                    apiKey = apiKey,
                    request = request
            )
        } catch (e: Throwable) {
            Plank.dd("callApi failed")
            throw if (e is HttpException) {
                val errorResponse: MaBaasApiErrorResponse? = try {
                    e.response()?.errorBody()?.source()?.let { source ->
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory()).build()
                                .adapter(CommonMABaasErrorResponse::class.java)
                                .fromJson(source)
                    }
                } catch (parseError: Throwable) {
                    null
                }
                if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse)
                else MaBaasApiInvalidStatusCodeException(e)
            } else e
        }
    }

    /**
     * Non-HTTP failures such as an IOException reach the caller unwrapped, so callers have to
     * handle both those and MaBaasApiInvalidStatusCodeException.
     */
    override suspend fun getPinbadge(request: GetPinbadgeApiRequest): GetPinbadgeApiResponse {
        return try {
            getCustomApi().getPinbadge(
                    stage = developmentEnvironment.baasStage,
                    apiVersion = API_VERSION,
                    appId = userAgent,
                    apiKey = apiKey,
                    request = request
            )
        } catch (e: Throwable) {
            Plank.dd("callApi failed")
            throw if (e is HttpException) {
                val errorResponse: MaBaasApiErrorResponse? = try {
                    e.response()?.errorBody()?.source()?.let { source ->
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory()).build()
                                .adapter(CommonMABaasErrorResponse::class.java)
                                .fromJson(source)
                    }
                } catch (parseError: Throwable) {
                    null
                }
                if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse)
                else MaBaasApiInvalidStatusCodeException(e)
            } else e
        }
    }

    /**
     * If the body cannot be converted to SetMemberPieceApiResponse, the converter's exception is
     * rethrown unchanged because it is not an HttpException.
     */
    override suspend fun setMemberPiece(request: SetMemberPieceApiRequest): SetMemberPieceApiResponse {
        return try {
            getCustomApi().setMemberPiece(
                    stage = developmentEnvironment.baasStage,
                    apiVersion = API_VERSION,
                    appId = userAgent,
                    apiKey = apiKey,
                    request = request
            )
        } catch (e: Throwable) {
            Plank.dd("callApi failed")
            throw if (e is HttpException) {
                val errorResponse: MaBaasApiErrorResponse? = try {
                    e.response()?.errorBody()?.source()?.let { source ->
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory()).build()
                                .adapter(CommonMABaasErrorResponse::class.java)
                                .fromJson(source)
                    }
                } catch (parseError: Throwable) {
                    null
                }
                if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse)
                else MaBaasApiInvalidStatusCodeException(e)
            } else e
        }
    }

    /**
     * Same pattern as getFrame, with a different request type and response type sent through the
     * same converter setup.
     */
    override suspend fun getFrameId(request: GetFrameIdApiRequest): GetFrameIdApiResponse {
        return try {
            getCustomApi().getFrameId(
                    stage = developmentEnvironment.baasStage,
                    apiVersion = API_VERSION,
                    appId = userAgent,
                    apiKey = apiKey,
                    request = request
            )
        } catch (e: Throwable) {
            Plank.dd("callApi failed")
            throw if (e is HttpException) {
                val errorResponse: MaBaasApiErrorResponse? = try {
                    e.response()?.errorBody()?.source()?.let { source ->
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory()).build()
                                .adapter(CommonMABaasErrorResponse::class.java)
                                .fromJson(source)
                    }
                } catch (parseError: Throwable) {
                    null
                }
                if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse)
                else MaBaasApiInvalidStatusCodeException(e)
            } else e
        }
    }

    // region Private Methods

    private fun getCustomApi(): CustomMAApi {
        // The custom adapters are added before KotlinJsonAdapterFactory because Moshi consults
        // adapters in the order they were added, so these take precedence over the reflective
        // factory for the types they handle; adding the factory first would shadow them.
        val moshi = Moshi.Builder()
                .add(CheckinDeviceTypeAdapter())
                .add(CheckinStatusAdapter())
                .add(MemberTypeAdapter())
                .add(KotlinJsonAdapterFactory()).build()

        // A new Moshi and Retrofit instance is built on every API call and only okHttpClient is
        // reused, so the extra cost per call is object creation, not new connections.
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(CustomMAApi::class.java)
    }

    // endregion Private Methods

    companion object {
        /**
         * Sent as apiVersion on every request, so changing it changes the version requested from
         * all eight endpoints at once.
         */
        private const val API_VERSION = "1"
    }
}
