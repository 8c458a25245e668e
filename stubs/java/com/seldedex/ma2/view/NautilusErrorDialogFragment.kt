// Stand-in for the maker's SDK module view: the SDK's error dialog: title, message and one button,
// which dismisses it (through dismiss(), so subclasses can act on it). Its texts are set with
// buildNautilusErrorDialogFragment.
package com.seldedex.ma2.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

open class NautilusErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(args.getString(ARG_BUTTON)) { _, _ -> dismiss() }
            .create()
    }

    internal companion object {
        const val ARG_TITLE = "nautilus_error_title"
        const val ARG_MESSAGE = "nautilus_error_message"
        const val ARG_BUTTON = "nautilus_error_button"
    }
}

fun <T : NautilusErrorDialogFragment> T.buildNautilusErrorDialogFragment(title: String, message: String, button: String): T = apply {
    arguments = Bundle().apply {
        putString(NautilusErrorDialogFragment.ARG_TITLE, title)
        putString(NautilusErrorDialogFragment.ARG_MESSAGE, message)
        putString(NautilusErrorDialogFragment.ARG_BUTTON, button)
    }
}
