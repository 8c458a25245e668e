/*
 * Calls the custom MA API's member-content endpoints against the local stub server, through the
 * client that CustomMAApiHiltModule.provide returns: collection, greeting and pin badge, plus, in
 * a second test, a frame request the server rejects. The greeting and badge expectations are
 * computed from the current time in the Asia/Tokyo zone, so they follow the clock rather than
 * fixed values.
 */
package dstore.repository.ma

import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import dstore.hiltmodule.CustomMAApiHiltModule
import dstore.repository.ma.request.GetCollectionApiRequest
import dstore.repository.ma.request.GetFrameApiRequest
import dstore.repository.ma.request.GetGreetingApiRequest
import dstore.repository.ma.request.GetPinbadgeApiRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The custom MA API calls of the library, greeting and member card jobs, through the client the Hilt module provides. */
@RunWith(RobolectricTestRunner::class)
class MemberContentsApiTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun collectionGreetingAndPinbadge() = runBlocking {
        LocalServer.start()
        val api = CustomMAApiHiltModule.provide()
        val collection = api.getCollection(GetCollectionApiRequest()).collection
        assertEquals("welcome", collection.first().contentsName)
        assertTrue(collection.first().thumbnail.endsWith("/img/welcome_thumb.png"))

        val hour = ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).hour
        // The bands are inclusive: hours 5 to 10 give morning, 11 to 17 give day, and any other
        // hour, such as 23 or 3, gives night.
        val expected = if (hour in 5..10) "morning" else if (hour in 11..17) "day" else "night"
        assertEquals(expected, api.getGreeting(GetGreetingApiRequest()).greeting.contentsName)

        // the badge of the years since the enter date; no enter date sent, no badge
        val entered = LocalDate.now(ZoneId.of("Asia/Tokyo")).minusYears(2).format(DateTimeFormatter.BASIC_ISO_DATE).toInt()
        assertEquals("badge_01", api.getPinbadge(GetPinbadgeApiRequest(entered)).pinbadge!!.pinName)
        assertNull(api.getPinbadge(GetPinbadgeApiRequest(null)).pinbadge)
    }

    @Test
    fun errorStatusCarriesTheServersError() = runBlocking {
        LocalServer.start()
        try {
            // A frame id the stub does not know. The call must throw, so fail() right after it
            // turns a normal return into a test failure.
            CustomMAApiHiltModule.provide().getFrame(GetFrameApiRequest(999_999))
            fail()
        } catch (e: MaBaasApiInvalidStatusCodeException) {
            // The exception carries the server's parsed error body, and errorResponse!! fails the
            // test if that body is absent.
            assertEquals(404, e.errorResponse!!.errorCode)
            assertEquals("unknown frame 999999", e.errorResponse!!.errorMessage)
        }
    }
}
