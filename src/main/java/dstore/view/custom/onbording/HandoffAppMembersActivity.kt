/*
 * Entry screen that lets new users go to the terms flow and existing members go to the
 * device-change flow. Neither button finishes this activity, so pressing back returns here. Every
 * time the screen becomes visible, onResume records view tracking, screen history and an Adjust
 * event.
 */
package dstore.view.custom.onbording

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityHandoffAppMembersBinding
import dstore.adjust.AdjustSDKWrapper
import dstore.adjust.ShowGreeting
import dstore.maintenance.CheckMaintenanceTarget
import dstore.utils.AdobeMobileUtil

class HandoffAppMembersActivity : AppCompatActivity(), CheckMaintenanceTarget {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, HandoffAppMembersActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityHandoffAppMembersBinding>(
                this,
                R.layout.activity_handoff_app_members
        )

        binding.newUserButton.setOnClickListener {
            startActivity(TermsActivity.createIntent(this))
        }

        binding.handOffCardButton.setOnClickListener {
            // The tap is tracked before the device-change screen starts, so it is recorded even if
            // navigation fails.
            AdobeMobileUtil.setUserActionTracking(this, "tapkisyuhenkoh")
            startActivity(ChangeDeviceActivity.createIntent(this))
        }
    }
    override fun onResume() {
        super.onResume()
        AdobeMobileUtil.setViewTracking(this, "keizokuriyoh")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.FIRST)
        // Fires on every resume, including returns from the next screen, not only the first
        // display.
        AdjustSDKWrapper.trackEvent(ShowGreeting())
    }

}
