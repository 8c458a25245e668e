/*
 * Shows the onboarding login screen, which offers two ways forward to GreetingCardActivity:
 * skipping straight there, or signing in first. The sign-in button starts OneIdUtils' identity
 * flow in registration mode. A success result records a completion action and opens the greeting
 * screen. An error string is shown as-is in a one-button dialog that leaves the user on this
 * screen. Tap and screen-view events go to both the Adobe and Adjust trackers.
 */
package dstore.view.custom.onbording

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivitySignInDAccountsBinding
import dstore.adjust.AdjustSDKWrapper
import dstore.adjust.ShowOneIDKakunin
import dstore.adjust.TapOneIDFirst
import dstore.repository.DStoreOneIDRegistRepository
import dstore.repository.entity.SDKApi
import dstore.utils.AdobeMobileUtil
import dstore.utils.OneIdUtils

class SignInDAccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySignInDAccountsBinding>(this, R.layout.activity_sign_in_d_accounts)
        binding.toolBar.setTitle("ログイン")
        binding.skipButton.setOnClickListener { this.startActivity(GreetingCardActivity.createIntent(this)) }
        binding.signInButton.setOnClickListener { 
            // The callback object runs only when the flow reports back, so the tracking calls
            // after this launch run right away, before any result is known.
            OneIdUtils.launchIdentityFlow(DStoreOneIDRegistRepository.APICallType.REGIST_ONEID, this, object : OneIdUtils.Callbacks {
                override fun onSuccess(res: SDKApi) {
                    AdobeMobileUtil.setUserActionTracking(applicationContext, "oneidfirstlogincomplete")
                    startActivity(GreetingCardActivity.createIntent(this@SignInDAccountActivity))
                }

                override fun onError(res: String) {
                    AlertDialog.Builder(this@SignInDAccountActivity)
                        .setMessage(res)
                        .setPositiveButton(R.string.dialog_ok, null)
                        .show()
                }
            }, null)
            AdobeMobileUtil.setUserActionTracking(this, "taponeidfirst")
            AdjustSDKWrapper.trackEvent(TapOneIDFirst())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only after creation, so coming back to this screen from
        // another one logs the view again.
        AdobeMobileUtil.setViewTracking(this, "oneidkakunin")
        AdjustSDKWrapper.trackEvent(ShowOneIDKakunin())
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SignInDAccountActivity::class.java)
        }
    }
}
