// Stand-in for the maker's SDK module content: one content item (an article) as the platform
// serves it; the constructor takes the API field names, the properties carry the content* names.
package com.seldedex.ma2.content

import android.net.Uri
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

class Content(
    id: Int,
    val disneyContentId: String,
    title: String?,
    text: String,
    publishStartDate: NautilusZonedDateTime,
    publishEndDate: NautilusZonedDateTime?,
    eventStartDate: NautilusZonedDateTime?,
    eventEndDate: NautilusZonedDateTime?,
    val barcodeText: String?,
    val barcodeImageUrl: Uri?,
    val categoryIds: MutableList<Int>?,
    val sortNumber: Int?,
    val searchWord: String?,
    val contentImages: MutableList<ContentImage>?,
    val contentType: ContentType?,
    val isFavorited: Boolean?,
    val alias: String?
) {
    val contentId: Int = id
    val contentTitle: String? = title
    val contentText: String = text
    val publishStartDateTime: NautilusZonedDateTime = publishStartDate
    val publishEndDateTime: NautilusZonedDateTime? = publishEndDate
    val eventStartDateTime: NautilusZonedDateTime? = eventStartDate
    val eventEndDateTime: NautilusZonedDateTime? = eventEndDate
}
