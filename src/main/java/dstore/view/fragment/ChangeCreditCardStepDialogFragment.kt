package dstore.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.R

/**
 * Built through newInstance, the only place that sets callback. The system re-creates it through
 * the public no-argument constructor, without a callback.
 */
class ChangeCreditCardStepDialogFragment : DialogFragment() {

    interface ChangeCreditCardCallback {
        fun onChange(dialog: ChangeCreditCardStepDialogFragment)
        fun onCancel(dialog: ChangeCreditCardStepDialogFragment)
    }

    /**
     * Set only by newInstance. Without it, as after re-creation, either button just closes the
     * dialog.
     */
    private var callback: ChangeCreditCardCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
        dialog.setContentView(R.layout.fragment_card_change_step_dialog)
        // Back and outside taps do nothing, and with a callback neither button dismisses the
        // dialog, so the callback receives this fragment and must dismiss it.
        isCancelable = false

        val btnChange = dialog.findViewById<TextView>(R.id.btn_change)
        val textCancel = dialog.findViewById<TextView>(R.id.text_cancel)

        // Set click listeners
        btnChange.setOnClickListener {
            callback?.onChange(this) ?: dismiss()
        }
        textCancel.setOnClickListener {
            callback?.onCancel(this) ?: dismiss()
        }

        return dialog
    }

    companion object {
        fun newInstance(changeCreditCardCallback: ChangeCreditCardCallback): ChangeCreditCardStepDialogFragment {
            val fragment = ChangeCreditCardStepDialogFragment()
            fragment.callback = changeCreditCardCallback
            return fragment
        }
    }
}
