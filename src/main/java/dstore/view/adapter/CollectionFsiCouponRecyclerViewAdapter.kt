/*
 * Binds a list of coupons to thumbnail rows and reports taps through a listener. Each row receives
 * the coupon as its data-binding variable. A coupon whose `limit` begins with "利" shows the
 * use-before button and routes taps there. Every other coupon routes taps on the tile itself to
 * `onSelected`.
 */
package dstore.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.BR
import com.seldedex.ma2.databinding.ItemFsiCouponBinding
import dstore.entity.FsiCoupon

class CollectionFsiCouponRecyclerViewAdapter(
    private val contentsList: List<FsiCoupon>,
    private val thumbnailCouponListener: ThumbnailCouponListener
) : RecyclerView.Adapter<CollectionFsiCouponRecyclerViewAdapter.CouponThumbnailViewHolder>() {

    /**
     * The host implements these callbacks; this adapter calls only `onSelected` and
     * `onSelectedUseBeforeCoupon`.
     */
    interface ThumbnailCouponListener {
        fun onSelected(fsiCoupon: FsiCoupon)
        fun onSelectedTwoBarcodeCoupon(fsiCoupon: FsiCoupon)
        fun onSelectedFreeShipping(fsiCoupon: FsiCoupon)
        fun onSelectedUseBeforeCoupon(fsiCoupon: FsiCoupon)
    }

    class CouponThumbnailViewHolder(val binding: ItemFsiCouponBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CouponThumbnailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemFsiCouponBinding.inflate(inflater, parent, false)
        return CouponThumbnailViewHolder(itemBinding)
    }

    override fun onBindViewHolder(viewHolder: CouponThumbnailViewHolder, i: Int) {
        val item = contentsList[i]
        viewHolder.binding.setVariable(BR.fsiCoupon, item)
        // 利用条件 固定文言
        val limit = item.limit
        // `limit` must be non-empty, because `substring(0,1)` throws on an empty string.
        if (limit.substring(0,1) == "利") {
            viewHolder.binding.apply {
                useBefore.visibility = View.VISIBLE
                // Clears the tile listener, since a recycled holder may still carry one from an
                // earlier coupon.
                collectionCoupon.setOnClickListener(null)
                useBefore.setOnClickListener {
                    thumbnailCouponListener.onSelectedUseBeforeCoupon(item)
                }
            }
        } else {
            viewHolder.binding.apply {
                // Hidden explicitly because the recycled row may have shown the button for a
                // previous coupon.
                useBefore.visibility = View.GONE
                fsiCoupon?.image
                collectionCoupon.setOnClickListener {
                    thumbnailCouponListener.onSelected(item)
                }
            }
        }

        // Applies the new binding variable at once, so a recycled row does not draw its old coupon
        // for a frame.
        viewHolder.binding.executePendingBindings()

    }

    override fun getItemCount(): Int {
        return contentsList.size
    }

}
