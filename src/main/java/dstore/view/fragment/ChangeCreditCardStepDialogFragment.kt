package dstore.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.R

/**
 * With a private constructor, newInstance is the only way to build this, and the only place that
 * sets callback.
 */
class ChangeCreditCardStepDialogFragment private constructor() : DialogFragment() {

    interface ChangeCreditCardCallback {
        fun onChange(dialog: ChangeCreditCardStepDialogFragment)
        fun onCancel(dialog: ChangeCreditCardStepDialogFragment)
    }

    /**
     * Set only by newInstance. A button tap before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: ChangeCreditCardCallback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
        dialog.setContentView(R.layout.fragment_card_change_step_dialog)
        // Back and outside taps do nothing, and neither button dismisses the dialog, so the
        // callback receives this fragment and must dismiss it.
        isCancelable = false

        val btnChange = dialog.findViewById<TextView>(R.id.btn_change)
        val textCancel = dialog.findViewById<TextView>(R.id.text_cancel)

        // Set click listeners
        btnChange.setOnClickListener {
            callback.onChange(this)
        }
        textCancel.setOnClickListener {
            callback.onCancel(this)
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
