/*
 * Fetches products by id from a remote shop endpoint and hands them to a listener. getProducts
 * builds a fresh Retrofit client through getAdapter on each call, runs the suspend request with
 * the client_id query, copies the returned data into a new list and passes it to onSuccess.
 */
package dstore.repository

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DateTypeAdapter
import com.seldedex.ma2.tools.logging.Plank
import dstore.entity.ProductsResult
import java.util.Date
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class ProductsRepository(private val okHttpClient: OkHttpClient,private val client_id : String,
    val listener: ProductsRepositoryListener,private val endpoint: String) {

    private interface Products {
        /**
         * The ids string goes inside the parentheses as given, so "a,b" requests /products/(a,b).
         */
        @GET("/dw/shop/v21_6/products/({products_ids})")
        suspend fun execProducts(@Path("products_ids") content_Assets_ids: String,@Query("client_id") client_id: String) : ProductsResult
    }

    private fun getAdapter() : Retrofit {

        // Field productName is read from the JSON key product_name.
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java, DateTypeAdapter()).create()

        // The leading slash in the GET path resolves against the host root, so endpoint supplies
        // only the host.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://$endpoint/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()



        return retrofit



    }

    suspend fun getProducts(ids: String) {
        val api = getAdapter().create(Products::class.java)
        val result =
            api.execProducts(ids, client_id)
        Plank.d("[getProducts]result: $result")


        var list : ArrayList<dstore.entity.Products> = arrayListOf()
        // If data is null, the !! throws before the listener is called. Index 0 starts a new list
        // and later items are appended, so the list keeps the response order. Empty data sends an
        // empty list to onSuccess.
        for ((index,products) in result.data!!.withIndex()){
            if (index==0){
                list.clear()
                list = arrayListOf(products)
            }else{
                list.add(products)
            }
        }

        listener.onSuccess(list)
    }

    interface ProductsRepositoryListener {
        fun onSuccess(productsList: List<dstore.entity.Products>)
        fun onFail()
    }

}
