/*
 * Walks the member-card design change from MainActivity's card tab to DressActivity and back,
 * against the local stub server. The card tab's view model must receive its pin badge before the
 * menu is used. The intent the menu starts is captured, used to build DressActivity, and later fed
 * back to the main activity as the result. waitUntil alternately idles the main looper and sleeps,
 * so both posted UI work and work on other threads can finish before each check.
 */
package dstore.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.R
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.appnavigation.NautilusNavigation
import dstore.ma1.SharedPreferencesUtil
import dstore.view.fragment.MainTabs
import dstore.view.fragment.memberscard.DStoreMembersCardFragment
import dstore.view.fragment.memberscard.DStoreMembersCardViewModel
import dstore.view.fragment.memberscard.MemberCardMenuItem
import dstore.view.fragment.memberscard.MemberCardType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.LocalServer

@RunWith(RobolectricTestRunner::class)
class DressActivityTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Job 3: from the card tab's menu, a three-year pin shows the granted cards of the general and 2-year areas (their designs from the server); the chosen one becomes the card. */
    @Test
    fun cardsFilteredByYearsOfServiceAndChosenCardIsShown() {
        SharedPreferencesUtil.setString("DSC_ID", "2900010000015")
        LocalServer.start()
        shadowOf(Looper.getMainLooper()).idle()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        NautilusNavigation.navigate("card")
        shadowOf(Looper.getMainLooper()).idle()
        val card = MainTabs.current(main.get()) as DStoreMembersCardFragment
        val viewModel = ViewModelProvider(card)[DStoreMembersCardViewModel::class.java]
        // The menu is used only after the pin badge has arrived, since the cards offered depend on
        // the member's years of service.
        waitUntil { viewModel.memberInfoAndPinbadgeInfo.value?.pinbadgeInfo?.pinbadge != null }
        val menu = card.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The recycler is measured and laid out by hand so that view holders exist;
        // findViewHolderForAdapterPosition returns null for any position that has none.
        menu.measure(0, 0)
        menu.layout(0, 0, 1080, 2000)
        // The menu row is located by the enum's ordinal, so this relies on the menu listing its
        // items in enum order.
        menu.findViewHolderForAdapterPosition(MemberCardMenuItem.CHANGE_MEMBER_CARD_DESIGN.ordinal)!!.itemView.performClick()
        // The captured intent is reused twice: to build DressActivity and to deliver its result
        // back to the main activity.
        val intent = shadowOf(main.get()).nextStartedActivityForResult.intent

        val activity = Robolectric.buildActivity(DressActivity::class.java, intent).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.collection_recycler)
        waitUntil { recycler.adapter?.itemCount ?: 0 > 0 }
        // card 4 is granted at another check point, the 5- and 10-year areas need longer service
        assertEquals(listOf(1, 2, 3, 21), activity.thumbnailList.map { it.imageId })
        // The adapter must show exactly the four thumbnails listed above.
        assertEquals(4, recycler.adapter!!.itemCount)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 4000)
        // Position 3 is the fourth thumbnail, whose imageId is 21 in the list above.
        val design = recycler.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<ImageView>(R.id.thumbnail)
        waitUntil { design.drawable != null }
        design.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // back on the card tab: the result hides the old card until the member's chosen card is read again
        shadowOf(main.get()).receiveResult(intent, Activity.RESULT_OK, null)
        assertTrue(!card.requireView().findViewById<View>(R.id.layout_members_card).isShown)
        main.pause().resume()
        // The view model is expected to report card 21 as a paid-member card once the tab reads
        // the choice again.
        waitUntil { (viewModel.settingImageCard.value as? MemberCardType.PaidMember)?.imageData?.imageId == 21 }
        waitUntil { card.requireView().findViewById<View>(R.id.layout_members_card).isShown }
        waitUntil { card.requireView().findViewById<ImageView>(R.id.image_member_card).drawable != null }
    }

    /**
     * Polls for up to 10 s, then evaluates the condition once more after the loop, so a timeout
     * fails with "condition not reached".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }
}
