/*
 * Implements CustomMAApiClient by sending each request through a Retrofit proxy of CustomMAApi,
 * built over one shared OkHttp client with a Moshi converter. Every public method follows the same
 * path. For checkIn, executeLotteryReward and setMemberPiece, a maintenance check runs first and
 * can abort with MaintenanceException. The request then goes out with the environment's baasStage,
 * an API version string, the user agent and the API key. On failure, HTTP errors are rethrown as
 * MaBaasApiInvalidStatusCodeException, which carries the parsed error body when it can be read;
 * all other errors are rethrown unchanged.
 */
package dstore.repository.ma

import com.seldedex.ma2.apputil.defaultDeploymentEnvironment
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.MaBaasApiErrorResponse
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dstore.maintenance.MaintenanceException
import dstore.maintenance.MaintenanceManager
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

import okhttp3.OkHttpClient
import okio.BufferedSource

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * カスタムAPI接続時に利用する 外部接続用のAPIクライアントです
 */
class CustomMAApiClientImpl : CustomMAApiClient {
    /**
     * Read once when the client is constructed and then sent as an argument on every request, so
     * each instance keeps the key it started with.
     */
    override val apiKey: String = NautilusConfig.getNautilusApiKey()
    /**
     * Used in two places: its baasStage is the first argument of every request, and getBaseUrl
     * picks the host from it.
     */
    override val developmentEnvironment: DevelopmentEnvironment = defaultDeploymentEnvironment
    /**
     * Taken from the app info at construction and passed unchanged on every request.
     */
    override val userAgent: String = NautilusConfig.getNautilusAppInfo().userAgent
    /**
     * OkHttpクライアント
     */
    private val okHttpClient: OkHttpClient =
        NetworkUtil.okHttpClient(NetworkClientSettings.default)

    /**
     * These values are shared by all methods. The version is chosen per request: checkIn sends
     * API_VERSION_2 and every other method sends API_VERSION_1.
     */
    companion object {
        // Both URL constants read the same system property, ma.api.url. When it is set, every
        // environment resolves to that one value, and the literal defaults apply only when it is
        // absent. The property is read once, when the class is initialised. Retrofit rejects a
        // base URL whose path does not end in a slash, so any value supplied this way must end
        // with one.
        private val API_BASE_URL_IM5 = System.getProperty("ma.api.url", "https://dsc-staging.example/") //IM5-STG
        // getBaseUrl uses this constant for the two PUBLIC environments.
        private val API_BASE_URL_PRODUCTION = System.getProperty("ma.api.url", "https://dsc.example/") //本番
        private const val API_VERSION_1 = "1"
        private const val API_VERSION_2 = "2"
    }

    /**
     * 挨拶APIを呼び出します。
     * @param getGreetingApiRequest 挨拶APIのリクエストクラス
     * @throws Throwable APIエラー等の失敗時
     * @return 挨拶APIのレスポンス
     */
    // エラー時でもレスポンスがあれば取得する
    override suspend fun getGreeting(getGreetingApiRequest: GetGreetingApiRequest): GetGreetingApiResponse {
        // Only the network call is inside the try. Its return value becomes the result, and every
        // failure goes to the catch below.
        return try {
            // Arguments are positional and must stay in the parameter order of the CustomMAApi
            // method: stage, version, user agent, API key, then the request object. getCustomApi
            // builds a new Retrofit instance here on each call.
            getCustomApi().getGreeting(
                developmentEnvironment.baasStage,
                API_VERSION_1,
                userAgent,
                apiKey,
                getGreetingApiRequest
            )
        } catch (throwable: Throwable) {
            // This runs for every failure, HTTP or not, before the type is checked.
            Plank.dd("callApi failed")
            // Retrofit raises HttpException when the server answers with a non-2xx status, and
            // only that case has an error body to inspect. Any other Throwable, such as an I/O
            // failure, a decoding error or coroutine cancellation, skips this block and is
            // rethrown unchanged below.
            if (throwable is HttpException) {
                // Stays null unless the error body parses into a non-null object.
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    // Null when the exception has no response or the response has no error body.
                    // Reading the source consumes the body, so it can be parsed only once.
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        // The error shape gets its own Moshi instance with only
                        // KotlinJsonAdapterFactory, not the custom adapters registered in
                        // getCustomApi.
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        // fromJson returns null for a body that is the JSON literal null, and
                        // throws for malformed JSON. Both leave errorResponse null. The empty
                        // catch below swallows the parse failure, and its parameter shadows the
                        // outer throwable only inside that block, so the next statement still
                        // refers to the HttpException.
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {
                }
                // For example, a 400 whose body parses produces an exception built from
                // errorResponse. A 500 with an HTML body fails to parse, so the exception wraps
                // the original HttpException instead. Either way, HTTP failures always reach the
                // caller as MaBaasApiInvalidStatusCodeException.
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            // Reached only for non-HTTP failures, because the HTTP branch above always throws.
            throw throwable
        }
    }

    /**
     * 投稿一覧取得APIを呼び出します。
     * @param getCollectionApiRequest リクエストクラス
     * @throws Throwable APIエラー等の失敗時
     * @return APIレスポンス
     */
    // エラー時でもレスポンスがあれば取得する
    override suspend fun getCollection(getCollectionApiRequest: GetCollectionApiRequest): GetCollectionApiResponse {
        // Same request and error path as getGreeting, with version 1 and no maintenance check.
        return try {
            getCustomApi().getCollection(
                developmentEnvironment.baasStage,
                API_VERSION_1,
                userAgent,
                apiKey,
                getCollectionApiRequest
            )
        } catch (throwable: Throwable) {
            // From here on, the handling matches getGreeting line for line. A change to it has to
            // be made in every method, because no shared helper exists.
            Plank.dd("callApi failed")
            if (throwable is HttpException) {
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {
                }
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            throw throwable
        }
    }

    /** 端末サインインのカスタムAPIを呼び出します。
     * @throws MaintenanceException メンテナンス時例外をスロー
     * @param checkInApiRequest リクエストクラス
     * @return APIレスポンス結果
     */
    // エラー時でもレスポンスがあれば取得する
    override suspend fun checkIn(checkInApiRequest: CheckInApiRequest): CheckInApiResponse {
        // A new MaintenanceManager is created for each call and checked before any request is
        // sent. This happens outside the try, so an exception from the check itself propagates as
        // it is and is not converted.
        val result = MaintenanceManager().checkMaintenance()
        // When checkResult is true, the request is never sent. The exception message is null if
        // maintenanceData is absent.
        if (result.checkResult) {
            // メンテナンス時は例外を投げる。メンテナンス文言を例外のメッセージに含める。
            throw MaintenanceException(result.maintenanceData?.maintenanceMessage)
        }
        return try {
            // checkIn is the only call sent with API_VERSION_2, so the server handles it under a
            // different version from the rest.
            getCustomApi().checkIn(
                developmentEnvironment.baasStage,
                API_VERSION_2,
                userAgent,
                apiKey,
                checkInApiRequest
            )
        } catch (throwable: Throwable) {
            Plank.dd("callApi failed")
            if (throwable is HttpException) {
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {}
                // As in getGreeting, a parsed body takes priority, and the HttpException is
                // wrapped only when parsing yields nothing.
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            throw throwable
        }
    }

    /**
     * フレーム例取得APIを呼び出します。
     * @param getFrameApiRequest リクエストクラス
     * @return APIレスポンス
     */
    // エラー時でもレスポンスがあれば取得する
    override suspend fun getFrame(getFrameApiRequest: GetFrameApiRequest): GetFrameApiResponse {
        // No maintenance gate. The request and error path are the same as getGreeting, differing
        // only in the interface method and the request type.
        return try {
            getCustomApi().getFrame(
                developmentEnvironment.baasStage,
                API_VERSION_1,
                userAgent,
                apiKey,
                getFrameApiRequest
            )
        } catch (throwable: Throwable) {
            Plank.dd("callApi failed")
            if (throwable is HttpException) {
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {
                }
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            throw throwable
        }
    }

    /**
     * ガチャAPIを呼び出します。
     * @param executeLotteryRewardApiRequest リクエストクラス
     * @return APIレスポンス
     */
    // エラー時でもレスポンスがあれば取得する
    override suspend fun executeLotteryReward(executeLotteryRewardApiRequest: ExecuteLotteryRewardApiRequest): ExecuteLotteryRewardApiResponse {
        // Gated by the same maintenance check as checkIn and setMemberPiece, so during maintenance
        // no lottery request reaches the server.
        val result = MaintenanceManager().checkMaintenance()
        if (result.checkResult) {
            // メンテナンス時は例外を投げる。メンテナンス文言を例外のメッセージに含める。
            throw MaintenanceException(result.maintenanceData?.maintenanceMessage)
        }
        return try {
            // Sent with API_VERSION_1, after the maintenance gate has passed.
            getCustomApi().executeLotteryReward(
                developmentEnvironment.baasStage,
                API_VERSION_1,
                userAgent,
                apiKey,
                executeLotteryRewardApiRequest
            )
        } catch (throwable: Throwable) {
            Plank.dd("callApi failed")
            if (throwable is HttpException) {
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {
                }
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            throw throwable
        }
    }

    /**
     * OCAPI認証トークンAPIを呼び出します。
     * @param getOcapiAccessTokenApiRequest リクエストクラス
     * @return APIレスポンス
     */
    // エラー時でもレスポンスがあれば取得する
    override suspend fun ocapiAccessToken(getOcapiAccessTokenApiRequest: OcapiAccessTokenApiRequest): OcapiAccessTokenApiResponse {
        // No maintenance check here, so the token request is sent even while maintenance is
        // reported.
        return try {
            getCustomApi().ocapiAccessToken(
                developmentEnvironment.baasStage,
                API_VERSION_1,
                userAgent,
                apiKey,
                getOcapiAccessTokenApiRequest
            )
        } catch (throwable: Throwable) {
            // A token request that fails with an HTTP status surfaces as
            // MaBaasApiInvalidStatusCodeException, the same as every other call.
            Plank.dd("callApi failed")
            if (throwable is HttpException) {
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {
                }
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            throw throwable
        }
    }

    /**
     * ピンバッジ取得APIを呼び出します。
     * @param getPinbadgeApiRequest リクエストクラス
     * @return APIレスポンス
     */
    // エラー時でもレスポンスがあれば取得する
    override suspend fun getPinbadge(getPinbadgeApiRequest: GetPinbadgeApiRequest): GetPinbadgeApiResponse {
        // Version 1 and no maintenance check. The error handling follows getGreeting.
        return try {
            getCustomApi().getPinbadge(
                developmentEnvironment.baasStage,
                API_VERSION_1,
                userAgent,
                apiKey,
                getPinbadgeApiRequest
            )
        } catch (throwable: Throwable) {
            Plank.dd("callApi failed")
            if (throwable is HttpException) {
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {
                }
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            throw throwable
        }
    }

    /** 会員バッジ変更のカスタムAPIを呼び出します。
     * @throws MaintenanceException メンテナンス時例外をスロー
     * @param setMemberPieceApiRequest リクエストクラス
     * @return APIレスポンス結果
     */
    // エラー時でもレスポンスがあれば取得する
    override suspend fun setMemberPiece(setMemberPieceApiRequest: SetMemberPieceApiRequest): SetMemberPieceApiResponse {
        // The maintenance gate works as in checkIn. A MaintenanceException raised here comes
        // before the try, so it reaches the caller unwrapped rather than as
        // MaBaasApiInvalidStatusCodeException.
        val result = MaintenanceManager().checkMaintenance()
        if (result.checkResult) {
            // メンテナンス時は例外を投げる。メンテナンス文言を例外のメッセージに含める。
            throw MaintenanceException(result.maintenanceData?.maintenanceMessage)
        }
        // Only reached when the maintenance check reports no maintenance.
        return try {
            getCustomApi().setMemberPiece(
                developmentEnvironment.baasStage,
                API_VERSION_1,
                userAgent,
                apiKey,
                setMemberPieceApiRequest
            )
        } catch (throwable: Throwable) {
            Plank.dd("callApi failed")
            if (throwable is HttpException) {
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {}
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            throw throwable
        }
    }

    /**
     * フレームIDに紐づいた写真データ取得APIを呼び出します。
     * @param getFrameIdApiRequest リクエストクラス
     * @return APIレスポンス
     */
    override suspend fun getFrameId(getFrameIdApiRequest: GetFrameIdApiRequest): GetFrameIdApiResponse {
        // Same flow as getGreeting: version 1, no maintenance check, and the error body is parsed
        // when present.
        return try {
            getCustomApi().getFrameId(
                developmentEnvironment.baasStage,
                API_VERSION_1,
                userAgent,
                apiKey,
                getFrameIdApiRequest
            )
        } catch (throwable: Throwable) {
            // Non-HTTP failures from this call leave the method as the original exception type.
            Plank.dd("callApi failed")
            if (throwable is HttpException) {
                var errorResponse: MaBaasApiErrorResponse? = null
                try {
                    val errorSource: BufferedSource? = throwable.response()?.errorBody()?.source()
                    if (errorSource != null) {
                        val customErrorJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory())
                            .build().adapter(CommonMABaasErrorResponse::class.java)
                        errorResponse = customErrorJsonAdapter.fromJson(errorSource)
                    }
                } catch (throwable: Throwable) {
                }
                throw if (errorResponse != null) MaBaasApiInvalidStatusCodeException(errorResponse) else MaBaasApiInvalidStatusCodeException(
                    throwable
                )
            }
            throw throwable
        }
    }

    /**
     * ベースURLを取得します。
     * @return ベースURL
     */
    private fun getBaseUrl(): String {
        // Maps the four environments onto two hosts. Both SANDBOX values use API_BASE_URL_IM5, and
        // both PUBLIC values use API_BASE_URL_PRODUCTION. The when has no else branch, so it
        // compiles only while these branches cover every DevelopmentEnvironment value, and adding
        // a value requires a branch here.
        return when (developmentEnvironment) {
            DevelopmentEnvironment.SANDBOX_STAGING -> API_BASE_URL_IM5
            DevelopmentEnvironment.SANDBOX_PRODUCTION -> API_BASE_URL_IM5
            DevelopmentEnvironment.PUBLIC_STAGING -> API_BASE_URL_PRODUCTION
            DevelopmentEnvironment.PUBLIC_PRODUCTION -> API_BASE_URL_PRODUCTION
        }
    }

    /**
     * OWNDEVELOPER API インターフェースです。
     * @return owndeveloper API インターフェース
     */
    private fun getCustomApi(): CustomMAApi {
        // The custom adapters are added before KotlinJsonAdapterFactory because Moshi consults
        // factories in the order they were added. That way they take precedence over reflection
        // for their own types in both requests and responses.
        val moshi: Moshi = Moshi.Builder()
            .add(CheckinDeviceTypeAdapter()) // CheckinDeviceによるモーシィコンバートの指定です。
            .add(CheckinStatusAdapter()) // CheckinStatusによるモーシィコンバートの指定です。
            .add(MemberTypeAdapter()) // MemberTypeによるモーシィコンバートの指定です。
            .add(KotlinJsonAdapterFactory())
            .build()
        // Built again on every API call. Only okHttpClient is shared, so its connection pool
        // carries across calls while the Moshi and Retrofit objects do not. The base URL is
        // resolved at this point from developmentEnvironment.
        val retrofit: Retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(getBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        // Retrofit returns a proxy implementing CustomMAApi. Its suspend methods throw
        // HttpException for non-2xx responses, which the catch blocks above rely on.
        return retrofit.create(CustomMAApi::class.java)
    }

}
