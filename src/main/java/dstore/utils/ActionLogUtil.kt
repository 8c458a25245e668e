/*
 * Records that the user viewed one news content item. The item is converted to the content model
 * and sent as a single view-content log stamped with the current time. The result is only written
 * to the debug log.
 */
package dstore.utils

import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.ContentLog
import com.seldedex.ma2.content.ContentLogType
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.tools.logging.Plank
import dstore.view.fragment.news.DisneyContentData

object ActionLogUtil {
    
    fun sendContentLog(disneyContentData: DisneyContentData) {
        // toContent returns null when the ID cannot be parsed as a number, so nothing is sent for
        // those items.
        val content = disneyContentData.toContent() ?: return
        NautilusContent.sendContentLog(
            listOf(ContentLog(content, NautilusZonedDateTime(DatetimeUtil.now()), ContentLogType.VIEW_CONTENT)),
            object: NautilusContent.SendContentLogResponseListener {
                override fun onSuccess(result: Unit) {
                    Plank.d("onSuccess")
                }
            
                override fun onFailure(exception: Exception) {
                    Plank.d("onFailure", exception)
                }
            
                override fun onApiProcessFailure(error: ContentApiError) {
                    Plank.d("onApiProcessFailure", error)
                }
            })
    }
}
