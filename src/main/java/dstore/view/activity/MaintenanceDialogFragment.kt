package dstore.view.activity

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ViewMaintenanceMessageBinding

/**
 * The constructor's message and callback are used to build the dialog. An empty message falls back
 * to the bundled text. The defaults give the no-argument constructor the system re-creates it with;
 * MaintenanceDialogActivity then replaces that copy with a new one.
 */
class MaintenanceDialogFragment(
    private val message: String = "",
    private val callback: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
                .setPositiveButton(R.string.maintenance_close_button) { dialog, id ->
                    callback()
                }

            val messageStr = if (message.isEmpty()) {
                getString(R.string.maintenance_message)
            } else {
                message
            }

            val binding = ViewMaintenanceMessageBinding.inflate(layoutInflater)

            binding.textViewMessage.text = HtmlCompat.fromHtml(messageStr, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Without this, links in the HTML message would not respond to taps.
            binding.textViewMessage.movementMethod = LinkMovementMethod.getInstance()
            builder.setView(binding.root)

            // Back press and outside taps don't dismiss the dialog, so the user leaves through the
            // close button, which runs callback.
            isCancelable = false

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
