/*
 * Downloads special.json from the given base URL and decodes it. All calls share one OkHttpClient,
 * but fetchJson builds a new Retrofit service each time. Any failure is logged and turns into
 * null.
 */
package dstore.utils

import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * /////////////////////////////////////////////////////////////////////////////
 * 特別な設定json取得処理クラス
 * 特別な設定json取得するためのretrofit関連の処理
 * /////////////////////////////////////////////////////////////////////////////
 */
class SpecialConfigJsonFetcher(val url: String) {
    /** OkHttpClientインスタンス */
    private val okHttpClient = NetworkUtil.okHttpClient(
        NetworkClientSettings.default
    )

    /**
     * JsonApiインスタンスの取得
     */
    private fun getSpecialConfigJsonApi(): SpecialConfigJsonApi {
        // Retrofit's baseUrl throws when the URL does not end in "/". This runs inside fetchJson's
        // try, so such a URL gives null.
        return Retrofit
            .Builder()
            .client(okHttpClient)
            .baseUrl(url)
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi
                    .Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                )
            )
            .build()
            .create(SpecialConfigJsonApi::class.java)
    }

    /**
     * Runs on the IO dispatcher. Network errors, non-2xx responses (which Retrofit's suspend calls
     * throw) and JSON errors are all caught here and give null.
     */
    suspend fun fetchJson(): SpecialConfigDataClass? = withContext(Dispatchers.IO) {
        try {
            getSpecialConfigJsonApi().getJSONData()
        } catch (exception: Exception) {
            Plank.e(exception)
            null
        }
    }
}
