/*
 * Shows every MemberCardMenuItem as a tappable cell in a RecyclerView, in enum declaration order,
 * and reports the tapped item through the onClick callback given at construction.
 */
package dstore.view.fragment.memberscard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.databinding.ItemMemberMenuCellBinding

/**
 * マイページメニュー
 */
class DstoreMemberCardMenuAdapter(private val onClick: (MemberCardMenuItem) -> Unit) :
    RecyclerView.Adapter<DstoreMemberCardMenuAdapter.DstoreMemberCardMenuViewHolder>() {

    inner class DstoreMemberCardMenuViewHolder(val binding: ItemMemberMenuCellBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Taken once from the enum; its size is the item count and positions index it directly, so
     * adding an enum constant adds a cell.
     */
    private val itemList = MemberCardMenuItem.values()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DstoreMemberCardMenuViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DstoreMemberCardMenuViewHolder(
            ItemMemberMenuCellBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DstoreMemberCardMenuViewHolder, position: Int) {
        val item = itemList[position]
        holder.binding.let {
            // The listener is set again on every bind, so a recycled holder reports the item at
            // its new position.
            it.root.setOnClickListener { onClick(item) }
            it.textTitle.setText(item.titleResId)
            it.imageIcon.setImageResource(item.iconResId)
        }
    }

    override fun getItemCount(): Int = itemList.size
}
