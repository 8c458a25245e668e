/*
 * Downloads and parses character_day.json into CharacterDayJsonData on the IO dispatcher,
 * returning null after logging any exception.
 */
package dstore.character_day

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

class CharacterDayJsonFetcher(val context: Context) {
    /**
     * Created once per fetcher and reused by every Retrofit built below.
     */
    private val okHttpClient = NetworkUtil.okHttpClient(NetworkClientSettings.default)

    /**
     * Builds a new Retrofit on each call; Retrofit rejects a base URL not ending in '/', and that
     * exception is thrown inside fetchJson's try.
     */
    private fun getCharacterDayJsonApi(): CharacterDayJsonApi =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(context.getString(R.string.s3_json_endpoint))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(CharacterDayJsonApi::class.java)

    /**
     * Missing non-null fields make Moshi throw, so they also yield null.
     */
    suspend fun fetchJson(): CharacterDayJsonData? = withContext(Dispatchers.IO) {
        try {
            getCharacterDayJsonApi().getJSONData()
        } catch(e: Exception) {
            Plank.e(e)
            null
        }
    }
}
