/*
 * Drives the top screen's data chain against the local stub server in one test. It fetches a shop
 * access token and client id, uses them to search slot configurations, then collects the ids those
 * slots name and requests the matching content assets and products. The slot search reports
 * through callbacks, so a latch blocks until onSuccess or onFail fires. The two later steps assert
 * right after their calls, so their listeners must already have run when each call returns. Each
 * step takes its input only from the previous step's output, so the order cannot change.
 */
package dstore.repository

import org.robolectric.RuntimeEnvironment
import com.seldedex.ma2.R
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import dstore.entity.ContentAssets
import dstore.entity.Products
import dstore.entity.SlotConfiguration
import dstore.repository.ma.CustomMAApiClientImpl
import dstore.repository.ma.request.OcapiAccessTokenApiRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The top screen's chain: shop token from the custom API, slot search, then content and products by id. */
@RunWith(RobolectricTestRunner::class)
class TopSlotChainTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun slotsThenContentAndProducts() = runBlocking {
        // The stub server is started before anything in the test is built or requested.
        LocalServer.start()
        val context = RuntimeEnvironment.getApplication()
        val endpoint = context.getString(R.string.slot_configuration_endpoint)
        val client = NetworkUtil.okHttpClient(NetworkClientSettings.default)
        val token = CustomMAApiClientImpl().ocapiAccessToken(OcapiAccessTokenApiRequest())
        // Both values are forced non-null, so a token response without them fails the test here
        // rather than inside the slot request.
        val accessToken = token.accessToken!!
        val clientId = token.clientId!!

        var slots: List<SlotConfiguration>? = null
        // Counted down on success and on failure alike, so the await below returns as soon as
        // either callback fires.
        val done = CountDownLatch(1)
        DStoreGetSlotConfigurationRepository(client, endpoint, accessToken, clientId,
            object : DStoreGetSlotConfigurationRepository.DStoreGetSlotConfigurationRepositoryListener {
                override fun onSuccess(slotConfigurationList: List<SlotConfiguration>) {
                    slots = slotConfigurationList
                    done.countDown()
                }

                override fun onFail() = done.countDown()
            }).execDStoreGetSlotConfiguration()
        // The await's boolean is ignored. After a 20 s timeout or an onFail, slots stays null and
        // the assertNotNull below is what fails.
        done.await(20, TimeUnit.SECONDS)
        // only [APP_OK] slots of the asked ids; of the two homepage-1 slots the ranked one stays,
        // of the two default homepage-2 slots the newer one
        assertNotNull(slots)
        assertEquals(setOf("shopDisneyLogo", "homepage-1", "homepage-2"), slots!!.map { it.slot_id }.toSet())
        // The size is checked as well as the id set because the set hides duplicates: two
        // surviving homepage-1 slots would still give the same three-id set but a size of 4.
        assertEquals(3, slots!!.size)
        assertEquals("home1-winter", slots!!.first { it.slot_id == "homepage-1" }.configuration_id)
        assertEquals("home2-default", slots!!.first { it.slot_id == "homepage-2" }.configuration_id)

        var content: List<ContentAssets>? = null
        // Only slots whose content type is content_assets contribute. Their id lists are
        // concatenated in slot order, and the assertion below expects the repository to return
        // assets in that same order.
        val contentIds = slots!!.filter { it.slot_content?.type == "content_assets" }.flatMap { it.slot_content!!.content_asset_ids!! }
        ContentAssetsRepository(client, clientId, object : ContentAssetsRepository.ContentAssetsRepositoryListener {
            override fun onSuccess(contentAssetsList: List<ContentAssets>) {
                content = contentAssetsList
            }

            override fun onFail() {}
        }, endpoint).getContentAssets(contentIds.joinToString(","))
        // content!! throws if the listener has not run by now, and also after onFail, which leaves
        // content null.
        assertEquals(contentIds, content!!.map { it.id })
        // The image URL is expected to be built under the same host as the slot endpoint.
        assertEquals("https://$endpoint/img/banner_3.png", content!!.first { it.id == "banner-3" }.usefulImage)

        var products: List<Products>? = null
        val productIds = slots!!.filter { it.slot_content?.type == "products" }.flatMap { it.slot_content!!.product_ids!! }
        ProductsRepository(client, clientId, object : ProductsRepository.ProductsRepositoryListener {
            override fun onSuccess(productsList: List<Products>) {
                products = productsList
            }

            override fun onFail() {}
        }, endpoint).getProducts(productIds.joinToString(","))
        assertEquals(listOf("Plush S", "Mug", "Tote bag"), products!!.map { it.name })
        // Index 1 is the second product in the expected name order, Mug. Its price is compared as
        // a string.
        assertEquals("1500", products!![1].c_pricing!!.offer_min)
    }
}
