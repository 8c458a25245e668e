/*
 * Maps the news content data onto the content model used for logging, copying most fields
 * unchanged.
 */
package dstore.utils

import com.seldedex.ma2.content.Content
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import dstore.view.fragment.news.DisneyContentData

fun DisneyContentData.toContent(): Content? {
    // 数値型のIDしか許容されないので、IDがない場合やIDが数値の型ではない場合は処理を行わない
    val contentId = this.contentId?.toIntOrNull() ?: return null
    val title = this.contentTitle
    // A missing body text becomes an empty string, and a missing publish start becomes a fixed
    // fallback timestamp, so these two fields always get a value.
    return Content(
        id = contentId,
        disneyContentId = "",
        title = title,
        text = this.contentText ?: "",
        publishStartDate = this.publishStartDateTime ?: NautilusZonedDateTime(
            "1970-01-01T00:00:00+09:00"
        ),
        publishEndDate = this.publishEndDateTime,
        eventStartDate = this.eventStartDateTime,
        eventEndDate = this.eventEndDateTime,
        barcodeText = this.barcodeText,
        barcodeImageUrl = this.barcodeImageUrl,
        categoryIds = this.categoryIds,
        sortNumber = this.sortNumber,
        searchWord = this.searchWord,
        contentImages = this.contentImages,
        contentType = this.contentType,
        isFavorited = this.isFavorited,
        alias = this.alias
    )
}
