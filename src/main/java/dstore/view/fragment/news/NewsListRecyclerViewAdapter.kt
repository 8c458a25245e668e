/*
 * Binds a fixed list of DisneyContentData to news rows in a RecyclerView. onBindViewHolder fills a
 * row's image, title, date and category views through four helpers. Each helper picks visibility
 * and content from the item's nullable fields. The whole row also opens the detail screen for that
 * item. The list is only read by position and never changed here, so getItemCount is always its
 * size.
 */
package dstore.view.fragment.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.RowdataNewsItemBinding
import dstore.view.activity.NewsDetailActivity

class NewsListRecyclerViewAdapter(
    private val contentsList: List<DisneyContentData>
) : RecyclerView.Adapter<NewsListRecyclerViewAdapter.NewsViewHolder>() {

    inner class NewsViewHolder(val binding: RowdataNewsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsViewHolder {
        return NewsViewHolder(
            RowdataNewsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The click listener captures the item at this position, so a recycled row opens whichever
     * item was bound to it last.
     */
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val newsItem = contentsList[position]
        holder.binding.apply {
            root.setOnClickListener {
                NewsDetailActivity.NewsDetailFromListNavigation(newsItem).start(it.context)
            }
            setImage(benefitImage, newsItem)
            setTitle(benefitTitle, newsItem)
            setDate(releaseDay, newsItem)
            setCategory(benefitCategory, newsItem)
        }
    }

    /**
     * A non-empty image list loads only the first image's URL, showing the no-image thumbnail
     * until it arrives. An empty or null list loads the thumbnail itself. Only the first branch
     * sets visibility.
     */
    private fun setImage(view: ImageView, item: DisneyContentData) {
        item.contentImages?.let {
            if (it.isNotEmpty()) {
                view.visibility = View.VISIBLE
                val contentImage = it[0]
                Glide.with(view.context).load(contentImage.imageUrl)
                    .placeholder(R.drawable.no_image_benefit_thumbnail)
                    .into(view)
            } else {
                Glide.with(view.context).load(R.drawable.no_image_benefit_thumbnail)
                    .into(view)
            }
        }?: Glide.with(view.context).load(R.drawable.no_image_benefit_thumbnail)
            .into(view)
    }

    /**
     * A null or empty title hides the view; any other title is shown as is.
     */
    private fun setTitle(view: TextView, item: DisneyContentData) {
        item.contentTitle?.let {
            if (it.isEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = it
            }
        }?: run { view.visibility = View.GONE }
    }

    /**
     * Visibility follows publishStartDateTime alone. A time whose string is null still shows the
     * view, with null text, which TextView displays as empty.
     */
    private fun setDate(view: TextView, item: DisneyContentData) {
        item.publishStartDateTime?.let {
            view.visibility = View.VISIBLE
            view.text = item.formattedPublishStartDateTime
        }?: run { view.visibility = View.GONE }
    }

    /**
     * Only the first category name is shown. An empty or null list hides the view, and a null
     * first entry keeps it visible with empty text.
     */
    private fun setCategory(view: TextView, item: DisneyContentData) {
        item.categoryNames?.let { nameList ->
            if (nameList.isNotEmpty()) {
                nameList[0]?.let {
                    view.visibility = View.VISIBLE
                    view.text = it
                }?: run {
                    view.visibility = View.VISIBLE
                    view.text = ""
                }
            } else {
                view.visibility = View.GONE
            }
        }?: run { view.visibility = View.GONE }
    }

    override fun getItemCount() = contentsList.size
}
