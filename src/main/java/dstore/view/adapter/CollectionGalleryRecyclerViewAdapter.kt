/*
 * Shows collection thumbnails in a `RecyclerView` and passes a tapped collection to the caller's
 * callback. Each bind loads the thumbnail through Glide into the row's image view and replaces
 * that view's click listener.
 */
package dstore.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seldedex.ma2.databinding.ItemCollectionGalleryBinding
import dstore.repository.ma.response.Collection

class CollectionGalleryRecyclerViewAdapter(
        private val collectionList: List<dstore.repository.ma.response.Collection>,
        private val callback: (dstore.repository.ma.response.Collection) -> Unit)
    : RecyclerView.Adapter<CollectionGalleryRecyclerViewAdapter.ThumbnailViewHolder>() {

    class ThumbnailViewHolder(val binding: ItemCollectionGalleryBinding)
        : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int): ThumbnailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemCollectionGalleryBinding.inflate(inflater, parent, false)
        return ThumbnailViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return collectionList.size
    }

    override fun onBindViewHolder(viewHolder: ThumbnailViewHolder, i: Int) {
        val item = collectionList[i]
        val binding = viewHolder.binding
        // コレクションギャラリーサムネイル
        Glide.with(binding.root.context)
                .load(item.thumbnail)
                .into(binding.imageThumbnail)

        // Set on every bind so the lambda captures the item now shown, not the one the holder
        // showed before recycling.
        binding.imageThumbnail.setOnClickListener {
            callback.invoke(item)
        }
    }
}
