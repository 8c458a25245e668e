/*
 * Lets the user type a product code by hand instead of scanning it. Pressing search checks that
 * the text is exactly 13 ASCII digits. A valid code opens the online shop's goods page through
 * CoreUtil.startWebBrowser, and anything else shows an error dialog. Screen views and taps are
 * recorded through AdobeMobileUtil.
 */
package dstore.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityInputBarcodeManualBinding
import dstore.character_day.CharacterBarColorInterface
import dstore.ma1.CoreUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.utils.AdobeMobileUtil
import java.util.regex.Pattern

class InputBarcodeActivity: AppCompatActivity(), CheckMaintenanceTarget,CharacterBarColorInterface {

    private lateinit var binding: ActivityInputBarcodeManualBinding

    companion object {
        /**
         * Only builds the intent; the caller starts the activity.
         */
        fun createIntent(context: Context): Intent {

            return Intent(context, InputBarcodeActivity::class.java)
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputBarcodeManualBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdobeMobileUtil.setUserActionTracking(this, "codechokusetsu")

        binding.toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolBar.setNavigationOnClickListener{
            onBackPressedDispatcher.onBackPressed()
        }

        binding.buttonSearch.setOnClickListener{
            val codeStr = binding.barcodeInputEdittext.text.toString()
            // The anchored pattern needs exactly 13 characters that are all digits.
            // "4901234567894" passes, while "12345", a 14-digit code, or one with spaces fails.
            // Java's \d matches only ASCII 0–9 here, so full-width digits are rejected.
            val isNumber = Pattern.compile("^\\d{13}$").matcher(codeStr).find()
            AdobeMobileUtil.setUserActionTracking(this, "tapbarcodechokusetsu")
            // when isNumber is true,move to web shop
            // when isNumber is false, show error
            if(isNumber){
                val url = "https://" +
                     getString(R.string.online_shop_domain) +
                    "/goods/" + codeStr + ".html?ex_crm=TDS_crm_dsc_scan"
                CoreUtil.startWebBrowser(this@InputBarcodeActivity , url , "disney", false, null)
                AdobeMobileUtil.setUserActionTracking(this, "tapbarcodechokusetsukensaku")
            }else{
                // The OK button has no listener, so the dialog just closes and the typed text
                // stays in the field for correction.
                AlertDialog.Builder(this@InputBarcodeActivity)
                    .setMessage("13桁の半角数字を入力してください。")
                    .setPositiveButton(R.string.dialog_ok, null)
                    .show()
            }
        }
        setBarColor(window, binding.toolBar)
    }

}
