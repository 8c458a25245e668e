/*
 * Shows a modal scan guide with a "don't show again" checkbox, drawn as two images. Hiding
 * checkbox_off marks the box as checked. Pressing close while it is checked stores
 * is_not_need_scan_guide as true, and then the dialog is dismissed.
 */
package dstore.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.R
import dstore.ma1.SharedPreferencesUtil

class ScanBarcodeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = Dialog(requireActivity())
        builder.window?.requestFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.dialog_fragment_barcode_scan)
        // Back press and outside taps cannot dismiss the dialog, so btnClose is the only way out
        // and the only place the preference is saved.
        isCancelable = false
        val btnClose = builder.findViewById<ImageView>(R.id.btn_close)
        val checkboxOff = builder.findViewById<ImageView>(R.id.checkbox_off)
        val checkboxOn = builder.findViewById<ImageView>(R.id.checkbox_on)
        checkboxOff.setOnClickListener {
            checkboxOff.visibility = View.GONE
        }
        checkboxOn.setOnClickListener {
            checkboxOff.visibility = View.VISIBLE
        }
        btnClose.setOnClickListener {
            // チェックが入っている場合は次回以降ガイドを表示しない
            if (checkboxOff.visibility == View.GONE) {
                SharedPreferencesUtil.setBoolean("is_not_need_scan_guide", true)
            }
            builder.dismiss()
        }
        return builder
    }
}
