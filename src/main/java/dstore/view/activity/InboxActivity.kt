/*
 * Shows the user's inbox messages from MarketingCloudSDKWrapper in a vertical list, newest first,
 * and routes taps on a message through transition. Loading happens in fetchMessageFromSdk, which
 * first runs in onCreate and runs again each time the registered inbox response listener fires.
 * The fetch runs on a background dispatcher, then on the main thread marks every message read,
 * records an open event, sorts, and toggles the empty-state view. The listener is only registered
 * and unregistered when the SDK reports ready, and onDestroy cancels the latest fetch job.
 */
package dstore.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityInboxBinding
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import dstore.MarketingCloudSDKWrapper
import dstore.character_day.CharacterBarColorInterface
import dstore.maintenance.CheckMaintenanceTarget
import dstore.sfmc.SFMCViewTransitionInterface
import dstore.utils.AdobeMobileUtil
import dstore.view.adapter.InboxAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InboxActivity : AppCompatActivity(),
    CoroutineScope,
    SFMCViewTransitionInterface,
    CheckMaintenanceTarget,
    CharacterBarColorInterface
{

    private lateinit var binding: ActivityInboxBinding
    // Holds only the most recent fetch coroutine, so each fetch replaces it and onDestroy can
    // cancel it.
    private var job: Job? = null
    // On a tap, the message is marked read and an open event is tracked. If its customKeys map has
    // a "cmd" entry, that value is passed to transition with this activity.
    private val inboxAdapter = InboxAdapter { message: InboxMessage ->
        MarketingCloudSDKWrapper.setMessageRead(message)
        MarketingCloudSDKWrapper.trackInboxOpenEvent(message)
        message.customKeys?.get("cmd")?.let { transition(it, this) }
    }
    // Runs whenever the SDK reports an inbox response and reloads the list, so the screen follows
    // the latest inbox state.
    private val inboxResponseListener = InboxMessageManager.InboxResponseListener {
        fetchMessageFromSdk()
    }

    companion object
    {
        fun show(from: Context)
        {
            from.startActivity(Intent(from, InboxActivity::class.java))
        }
    }

    // Coroutines launched from this scope resume on the main thread, which lets
    // fetchMessageFromSdk update views right after its withContext block returns.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivityInboxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding.toolBar) {
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            setTitle(R.string.inbox_title)
        }
        setBarColor(window, binding.toolBar)

        setupRecyclerView()
        // If the SDK is not ready, nothing is fetched here and the list stays empty.
        if (MarketingCloudSDKWrapper.isReady()) {
            fetchMessageFromSdk()
        }
    }

    override fun onResume()
    {
        super.onResume()
        AdobeMobileUtil.setViewTracking(this, "pushbox")
        if (MarketingCloudSDKWrapper.isReady()) {
            MarketingCloudSDKWrapper.registerInboxResponseListener(inboxResponseListener)
        }
    }

    override fun onDestroy()
    {
        // Uses the same readiness check as onResume, so it only unregisters when registration
        // could have happened.
        if (MarketingCloudSDKWrapper.isReady()) {
            MarketingCloudSDKWrapper.unregisterInboxResponseListener(inboxResponseListener)
        }
        // Stops a fetch still in flight so it cannot touch the binding after the activity is
        // destroyed.
        job?.cancel()
        super.onDestroy()
    }

    private fun setupRecyclerView()
    {
        with(binding.recyclerInbox) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@InboxActivity, LinearLayoutManager.VERTICAL, false)
            adapter = inboxAdapter
        }
    }

    private fun fetchMessageFromSdk()
    {
        job = launch {
            // Reads the messages off the main thread, then returns to Main for the adapter and
            // view updates.
            val messages = withContext(Dispatchers.Default) {
                MarketingCloudSDKWrapper.getMessage()
            }
            // Every fetched message is marked read and open-tracked as soon as the list loads, not
            // only the ones the user taps.
            for(m in messages) {
                MarketingCloudSDKWrapper.setMessageRead(m)
                MarketingCloudSDKWrapper.trackInboxOpenEvent(m)
            }
            inboxAdapter.messages = messages.sortedByDescending { it.sendDateUtc }
            // The empty-state text shows only when the newly assigned list has zero items, and is
            // hidden otherwise.
            binding.emptyMessage.visibility = if (inboxAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }
}
