/*
 * Fetches content assets by ID from a REST API on the configured host and reports them through a
 * listener instead of returning them. Each call builds a new Retrofit client over the shared
 * OkHttpClient and runs the suspending GET. It then copies the response data into a list and calls
 * onSuccess; any exception along the way ends in onFail.
 */
package dstore.repository

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DateTypeAdapter
import dstore.entity.ContentAssetsResult
import java.util.Date
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * コンテンツアセットのInfrastructure層レポジトリを担うクラス.
 * @param okHttpClient OkHttpClientのインスタンス
 * @param client_id DWS APIを叩く時のクライアントID
 * @param listener コールバックリスナ
 *
 */
class ContentAssetsRepository(private val okHttpClient: OkHttpClient, private val client_id: String,
                              val listener: ContentAssetsRepositoryListener,
                              private val endpoint: String) {

    /**
     * Retrofitのインスタンスを作成.
     */
    private fun getAdapter() : Retrofit{
        // Underscored JSON names map to camel-case properties, so a field content_asset fills
        // contentAsset; Date fields are parsed by Gson's DateTypeAdapter.
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java,
                DateTypeAdapter()
            )
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://$endpoint/")
            .addConverterFactory(
                GsonConverterFactory
                    .create(gson)
            )
            .client(okHttpClient)
            .build()
        return retrofit
    }

    /**
     *  DWS APIのコンテンツアセットを実行する.
     *  @param ids コンテンツアセットIDのリスト
     */
    suspend fun getContentAssets(ids : String) {
        try {
            val assets = getAdapter().create(ContentAssets::class.java)

            val result = assets.execContentAssets(ids, client_id)

            var list : ArrayList<dstore.entity.ContentAssets> = ArrayList<dstore.entity.ContentAssets>()
            // Null data makes the !! throw, which the catch turns into onFail, and empty data
            // gives onSuccess an empty list. The first element replaces the list with a new one
            // and later elements are appended, so the order is kept.
            for ((i, v) in result.data?.withIndex()!!) {
                if(i == 0) {
                    list.clear()
                    list = arrayListOf(v)
                } else {
                    list.add(v)
                }
            }
            listener.onSuccess(list)
        } catch (e: Exception) {
            listener.onFail()
        }
    }

    /**
     * Retrofitのインターフェース.
     */
    private interface ContentAssets {
        /**
         * Because the path starts with a slash, Retrofit keeps only the host of the base URL; the
         * ids string fills the parentheses.
         */
        @GET("/dw/shop/v21_6/content/({content_asset_ids})")
        suspend fun execContentAssets(@Path("content_asset_ids") content_Assets_ids : String, @Query("client_id") client_id : String) : ContentAssetsResult
    }

    /**
     * ContentAssets Repositoryリスナー
     */
    interface ContentAssetsRepositoryListener {
        fun onSuccess(contentAssetsList: List<dstore.entity.ContentAssets>)
        fun onFail()
    }
}
