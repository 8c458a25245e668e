/*
 * Fetches the JSON configs the splash screen reads from the local stub server. The character-day
 * and WebAR fetchers take the context, while SpecialConfigJsonFetcher takes the s3_json_endpoint
 * base URL directly.
 */
package dstore.utils

import org.robolectric.RuntimeEnvironment
import com.seldedex.ma2.R
import dstore.character_day.CharacterDayJsonFetcher
import dstore.webar.WebARJsonFetcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer

/** The JSON configs under s3_json_endpoint, fetched as the splash screen does. */
@RunWith(RobolectricTestRunner::class)
class JsonConfigFetchTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun characterDayWebARAndSpecialConfigs() = runBlocking {
        LocalServer.start()
        val context = RuntimeEnvironment.getApplication()
        val endpoint = context.getString(R.string.s3_json_endpoint)
        // fetchJson returns null on failure, as the last assertion shows, so the !! here makes any
        // fetch failure fail the test immediately.
        val days = CharacterDayJsonFetcher(context).fetchJson()!!.data
        assertEquals(listOf("スティッチ", "プーさん"), days.map { it.characterName })
        assertEquals("2027-01-15T23:59:59+09:00", WebARJsonFetcher(context).fetchJson()!!.to)
        val special = SpecialConfigJsonFetcher(endpoint).fetchJson()!!
        assertEquals("2026-11-01T00:00:00+09:00", special.from)
        // The special page URL is expected to be the endpoint with its trailing json/ segment
        // removed, followed by special/winter.html.
        assertEquals(endpoint.removeSuffix("json/") + "special/winter.html", special.specialPageUrl)
        // a base URL not ending in "/" is refused by Retrofit and reported as null
        assertNull(SpecialConfigJsonFetcher(endpoint.removeSuffix("/")).fetchJson())
    }
}
