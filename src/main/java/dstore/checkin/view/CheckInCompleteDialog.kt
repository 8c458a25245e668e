package dstore.checkin.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.databinding.DialogCheckInCompleteBinding

/**
 * チェックイン完了ダイアログ。付与ポイントがあれば表示する。
 * The confirm button runs onConfirm; the close button and back run onCancel. Each closes the dialog.
 * The defaults give the no-argument constructor the system re-creates it with, which only closes.
 */
class CheckInCompleteDialog(
    private val addPoint: Int? = null,
    private val onConfirm: () -> Unit = {},
    private val onCancel: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val binding = DialogCheckInCompleteBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // The card draws its own rounded background.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // No points added (null or 0) hides the point area.
        if (addPoint == null || addPoint == 0) {
            binding.layoutPoint.visibility = View.GONE
        } else {
            binding.textPointValue.text = addPoint.toString()
        }
        binding.textButtonConfirmPiece.setOnClickListener {
            dismiss()
            onConfirm()
        }
        binding.imageButtonClose.setOnClickListener {
            dismiss()
            onCancel.invoke()
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel.invoke()
    }
}
