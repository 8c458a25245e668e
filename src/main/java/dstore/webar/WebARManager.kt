/*
 * Loads the webAR JSON, reads the server time, and passes both to
 * MADateTimeUtil.isSpecialScreenDate to set a shared flag.
 */
package dstore.webar

import android.content.Context
import com.seldedex.ma2.server_time.NautilusServerTime
import com.seldedex.ma2.tools.logging.Plank
import dstore.ma1.MADateTimeUtil

object WebARManager {
    /**
     * Starts false and changes only when both the fetch and the server time are non-null. A failed
     * load keeps whatever value the flag already had.
     */
    var isShowWebARButton: Boolean = false
        private set

    suspend fun loadData(context: Context) {
        val webARJsonData = WebARJsonFetcher(context = context).fetchJson()
        Plank.d("[loadData] webARJsonData=$webARJsonData")

        webARJsonData?.let { data ->
            val serverTime = NautilusServerTime.now()
            Plank.d("[loadData] serverTime=$serverTime")

            serverTime?.let {
                val isShow: Boolean = MADateTimeUtil.isSpecialScreenDate(
                    it.dateTimeString,
                    data.from,
                    data.to,
                )
                Plank.d("[loadData] isShowWebARButton=$isShow")
                this.isShowWebARButton = isShow
            }
        }
    }
}
