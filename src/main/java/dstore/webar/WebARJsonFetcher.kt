/*
 * Builds a Retrofit client that parses JSON with Moshi's Kotlin reflection adapter, then fetches
 * the webAR data on the IO dispatcher. Any exception during the build or the call is logged and
 * turned into a null result.
 */
package dstore.webar

import android.content.Context
import com.seldedex.ma2.R
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class WebARJsonFetcher(val context: Context) {
    private val okHttpClient: OkHttpClient = NetworkUtil.okHttpClient(NetworkClientSettings.default)

    /**
     * Builds a new Retrofit instance on every fetch, sharing only the OkHttp client. The base URL
     * comes from a string resource, and Retrofit rejects a base URL that does not end with a
     * slash.
     */
    private fun getWebARJsonApi(): WebARJsonApi {
        val jsonEndpoint = context.getString(R.string.s3_json_endpoint)
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(jsonEndpoint)
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                )
            )
            .build()

        return retrofit.create(WebARJsonApi::class.java)
    }

    suspend fun fetchJson(): WebARJsonData? = withContext(Dispatchers.IO) {
        try {
            getWebARJsonApi().getJSONData()
        } catch (e: Exception) {
            Plank.e(e)
            null
        }
    }
}
