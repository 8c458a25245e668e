/*
 * Builds a plain dialog from DialogAlreadyCheckInBinding whose only action is to close it. Nothing
 * is returned to the caller.
 */
package dstore.checkin.view

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.databinding.DialogAlreadyCheckInBinding

/**
 * チェックイン済みを知らせるダイアログ。OKで閉じるだけ。
 */
class AlreadyCheckInDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity throws if the fragment is not attached, which cannot happen while the
        // dialog is being created.
        val dialog = Dialog(requireActivity())
        val binding = DialogAlreadyCheckInBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // The card draws its own rounded background.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // dismiss removes the fragment, not only the dialog window.
        binding.buttonOk.setOnClickListener {
            dismiss()
        }
        return dialog
    }
}
