/*
 * Shows Marketing Cloud inbox messages in a RecyclerView, one row per message. Callers assign the
 * messages property, and onBindViewHolder passes each message and the constructor's click callback
 * to the view holder. The holder fills in the title, description, send date and thumbnail, using a
 * fixed text or a bundled image when a field is missing.
 */
package dstore.view.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.RowdataDscInboxItemBinding
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import dstore.utils.AdobeMobileUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class InboxAdapter(
    private val messageClickListener: (InboxMessage) -> Unit
) : RecyclerView.Adapter<InboxAdapter.InboxViewHolder>() {

    /**
     * Rows refresh only when the whole list is replaced; the setter signals a full data change
     * with no per-item diff.
     */
    var messages = listOf<InboxMessage>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxViewHolder {
        val binding: RowdataDscInboxItemBinding = RowdataDscInboxItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return InboxViewHolder(binding)
    }

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: InboxViewHolder, position: Int) {
        holder.bind(messages[position], messageClickListener)
    }

    inner class InboxViewHolder(val binding: RowdataDscInboxItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            message: InboxMessage,
            clickListener: (InboxMessage) -> Unit
        ) {
            // A tap first runs the caller's callback, then records a user action carrying the
            // message id under the ContentsID key.
            binding.buttonDetail.setOnClickListener {
                clickListener(message)
                val messageID = mapOf("ContentsID" to message.id)
                AdobeMobileUtil.setUserActionTracking(
                    binding.root.context,
                    "tappushboxkuwashiku",
                    messageID
                )
            }
            binding.title.text = message.subject ?: DEFAULT_TEXT
            val customKeys = message.customKeys
            val description = run {
                // Falls back to DEFAULT_TEXT when the message has no custom keys or no description
                // key.
                if (customKeys?.get("description") != null) {
                    customKeys["description"]
                } else
                    DEFAULT_TEXT
            }
            binding.text.text = description
            // Send dates are shown as the calendar day in Tokyo (UTC+9), so a message sent at
            // 20:00 UTC displays as the following day.
            binding.date.text = if (message.sendDateUtc != null) {
                convertUtcToJst(message.sendDateUtc!!)
            } else
                DEFAULT_TEXT
            val thumbnail = customKeys?.get("thumbnail")
            // isEmpty treats both a missing key and an empty string as empty, and in either case
            // the bundled placeholder image is loaded instead.
            if (!TextUtils.isEmpty(thumbnail)) {
                Glide.with(binding.root.context)
                    .load(thumbnail)
                    .into(binding.thumbnail)
            } else {
                Glide.with(binding.root.context)
                    .load(R.drawable.pic)
                    .into(binding.thumbnail)
            }
        }

        private fun convertUtcToJst(date: Date): String {
            val sdf = SimpleDateFormat("yyyy年M月d日(E)")
            sdf.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
            val c = Calendar.getInstance()
            c.time = date
            c.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
            return sdf.format(c.time)
        }
    }

    companion object {
        const val DEFAULT_TEXT = "No text"
    }
}
