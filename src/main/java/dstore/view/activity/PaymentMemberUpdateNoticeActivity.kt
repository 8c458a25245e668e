/*
 * Shows the payment-member update notice inside the container activity and sets the toolbar title
 * once the base onCreate has run. createIntent copies the reminder's eventValue into an extra when
 * a reminder is given. On destroy, that value is sent with the tapkoushinclose tracking action.
 */
package dstore.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seldedex.ma2.R
import dstore.utils.AdobeMobileUtil
import dstore.utils.MemberRankUtils
import dstore.view.fragment.PaymentMemberUpdateNoticeFragment

class PaymentMemberUpdateNoticeActivity : FragmentContainerActivity() {

    override fun loadFragment(): PaymentMemberUpdateNoticeFragment {
        return PaymentMemberUpdateNoticeFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolBar.title = getString(R.string.payment_member_update_notice_header)
    }

    override fun onDestroy() {
        super.onDestroy()

        AdobeMobileUtil.setUserActionTracking(applicationContext, "tapkoushinclose", getEventMap())
    }

    /**
     * With no event value in the intent, the map stays empty, so the tracking call is still made,
     * just without a Value entry.
     */
    fun getEventMap(): HashMap<String, String> {
        val eventMap = HashMap<String, String>()
        intent.getStringExtra(KEY_EVENT_VALUE)?.let { eventValue ->
            eventMap.put("Value", eventValue)
        }
        return eventMap
    }

    companion object {

        private const val KEY_EVENT_VALUE = "key_event_value"

        fun createIntent(context: Context, displayedLimitReminder: MemberRankUtils.DisplayedLimitReminder?): Intent {

            val intent = Intent(context, PaymentMemberUpdateNoticeActivity::class.java)
            displayedLimitReminder?.let {
                intent.putExtra(KEY_EVENT_VALUE, it.eventValue)
            }

            return intent
        }
    }
}
