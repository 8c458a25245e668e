/*
 * Shows dress gallery images in a `RecyclerView` and passes a tapped image to the caller's
 * callback. Each bind toggles spacer views by position, loads the image URL with Glide and
 * replaces the thumbnail's click listener. An empty list binds no rows.
 */
package dstore.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seldedex.ma2.R
import com.seldedex.ma2.collection_card.NautilusCollectionAreaImage
import com.seldedex.ma2.databinding.ItemDressGalleryBinding

class DressGalleryRecyclerViewAdapter(
        private val imageList: List<NautilusCollectionAreaImage>,
        private val callback: (NautilusCollectionAreaImage) -> Unit)
    : RecyclerView.Adapter<DressGalleryRecyclerViewAdapter.ThumbnailViewHolder>() {

    class ThumbnailViewHolder(val binding: ItemDressGalleryBinding)
        : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int): ThumbnailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * Inflates the layout by resource id and then binds it; this yields the same binding as
         * calling `inflate` directly.
         */
        val itemBinding = ItemDressGalleryBinding.bind(inflater.inflate(R.layout.item_dress_gallery, parent, false))
        return ThumbnailViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(viewHolder: ThumbnailViewHolder, i: Int) {
        val item = imageList[i]
        val binding = viewHolder.binding
        // Only the first two positions get top space; for example, `i`=0 and 1 show it, while
        // `i`=2 hides it.
        binding.spaceTop.visibility = if (i == 0 || i == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Only the final row gets bottom space; with a single image, position 0 shows both
        // spacers.
        binding.spaceBottom.visibility = if (i == imageList.size - 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // ギャラリーサムネイル
        Glide.with(binding.root.context)
                .load(item.url)
                .into(binding.thumbnail)

        // Replaced on each bind so a recycled holder reports its current image.
        binding.thumbnail.setOnClickListener {
            callback.invoke(item)
        }

    }
}
