/*
 * Holds one news item for the news screens, copied field by field from a Content record, plus
 * display helpers. convertContent resolves the item's category ids into names against a category
 * list. formattedPublishStartDateTime turns the publish start time into the label shown in list
 * rows. Every field except isRssContent is nullable, so readers must handle null for each.
 */
package dstore.view.fragment.news

import android.net.Uri
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentCategory
import com.seldedex.ma2.content.ContentImage
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class DisneyContentData(
    val contentId: String?,
    val contentTitle: String?,
    val contentText: String?,
    val publishStartDateTime: NautilusZonedDateTime?,
    val publishEndDateTime: NautilusZonedDateTime?,
    val eventStartDateTime: NautilusZonedDateTime?,
    val eventEndDateTime: NautilusZonedDateTime?,
    val barcodeText: String?,
    val barcodeImageUrl: Uri?,
    val categoryIds: MutableList<Int>?,
    val sortNumber: Int?,
    val searchWord: String?,
    val contentImages: MutableList<ContentImage>?,
    val contentType: ContentType?,
    val isFavorited: Boolean?,
    val alias: String?,
    val categoryNames: MutableList<String>?,
    val isRssContent: Boolean,
    val link: String?
) {
    /**
     * Parses dateTimeString as an ISO zoned date-time and formats it in that same offset, with no
     * zone conversion. Month, day and hour are unpadded, so 9 hours 5 minutes shows as 9:05, and
     * (E) is the short weekday name in the default locale. It returns null when either the time or
     * its string is null. A string not in ISO zoned form makes parse throw.
     */
    val formattedPublishStartDateTime
        get(): String? {
            publishStartDateTime?.dateTimeString?.let {
                val d = ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                return d.format(DateTimeFormatter.ofPattern("yyyy年M月d日(E) H:mm"))
            }
            return null
        }
    companion object {
        /**
         * Each id in content.categoryIds is checked against every category, so names follow the id
         * order, unknown ids are skipped, and a repeated id adds its name again. A null id list or
         * null category list yields an empty, non-null name list. The RSS flag is false and link
         * is null.
         */
        fun convertContent(content: Content, contentCategoryList: List<ContentCategory>?): DisneyContentData {
            val categoryNameList: MutableList<String> = mutableListOf()
            content.categoryIds?.forEach { categoryId ->
                contentCategoryList?.forEach {
                    if (it.categoryId == categoryId) {
                        categoryNameList.add(it.categoryName)
                    }
                }
            }
            return DisneyContentData(
                content.contentId.toString(),
                content.contentTitle,
                content.contentText,
                content.publishStartDateTime,
                content.publishEndDateTime,
                content.eventStartDateTime,
                content.eventEndDateTime,
                content.barcodeText,
                content.barcodeImageUrl,
                content.categoryIds,
                content.sortNumber,
                content.searchWord,
                content.contentImages,
                content.contentType,
                content.isFavorited,
                content.alias,
                categoryNameList,
                false,
                null
            )
        }

        /**
         * Only the id and publishEndDateTime are set, so formattedPublishStartDateTime returns
         * null for this item.
         */
        fun dummyContent(): DisneyContentData {
            return DisneyContentData(
                "DUMMY",
                null,
                null,
                null,
                NautilusZonedDateTime("1970-01-01T00:00:00+09:00"),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null
            )
        }
    }
}
