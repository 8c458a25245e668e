/*
 * Converts an RSS item into the DisneyContentData used for news content. Its publish date is
 * normalized into a NautilusZonedDateTime, and the category is attached by name.
 */
package dstore.extentions

import android.net.Uri
import com.seldedex.ma2.content.ContentImage
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import dstore.entity.RSS
import dstore.ma1.MADateTimeUtil
import dstore.repository.NewsRepository
import dstore.view.fragment.news.DisneyContentData

/**
 * RSS Ext
 *
 */
fun RSS.Item.toDisneyContentData(category: NewsRepository.CategoryRSS): DisneyContentData {
    // pubDateをJSTの日時に変換
    val pubDate = MADateTimeUtil.convertToMABenefitFormat(this.pubDate)
    // Parses the reformatted pubDate string into a zoned date-time, whose string form builds the
    // NautilusZonedDateTime.
    val zonedDateTimeJST = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(pubDate)
    val nautilusZonedDateTime = NautilusZonedDateTime(zonedDateTimeJST.toString())

    // The ID is the current time in milliseconds as a string, so it comes from when the conversion
    // runs, not from the item. The thumbnail becomes the only image, and the category name becomes
    // the only category.
    return DisneyContentData(
        "${System.currentTimeMillis()}",
        title,
        encoded,
        nautilusZonedDateTime,
        null,
        null,
        null,
        null,
        null,
        null,
        0,
        null,
        mutableListOf(ContentImage(Uri.parse(thumbnail.url), 1.5, 0)),
        null,
        false,
        null,
        mutableListOf(category.getContentCategoryName()),
        true,
        link
    )
}
