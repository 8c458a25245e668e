/*
 * Loads the special-screen config once and caches the outcome for later reads. initialize needs
 * the server time first, then fetches the JSON config from the endpoint in the string resources.
 * It records how far it got as a GetSpecialConfigPhase. On success it also caches whether the
 * server time falls in the config's from/to window, plus the page URL. isShowSpecialScreen and
 * getUrl only read those cached values.
 */
package dstore.view.fragment.special

import android.content.Context

import com.seldedex.ma2.R
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.server_time.NautilusServerTime
import com.seldedex.ma2.tools.logging.Plank

import dstore.ma1.MADateTimeUtil
import dstore.utils.SpecialConfigDataClass
import dstore.utils.SpecialConfigJsonFetcher

class SpecialConfigManager{
    private var isShow = false
    private var specialUrl:String? = null

    /**
     * Until initialize runs, the phase is GetBeforeSpecialConfig with no server time, so
     * getHistory has no time to report.
     */
    var getConfigPhase:GetSpecialConfigPhase = GetBeforeSpecialConfig(null)
        private set

    suspend fun initialize(context: Context){
        val serverTime = NautilusServerTime.now()
        // Without a server time the date window cannot be checked, so the method stops before
        // fetching. isShow and specialUrl keep their current values, which are false and null on a
        // fresh instance.
        if(serverTime == null){
            Plank.d("serverTime is null. isShowSpecialScreen=false")
            getConfigPhase = CannotGetSpecialConfig(null)
            return
        }

        val endPoint = context.getString(R.string.s3_json_endpoint)
        val specialConfigJsonFetcher = SpecialConfigJsonFetcher(endPoint)
        val specialConfigDataClass =  specialConfigJsonFetcher.fetchJson()
        // A failed fetch still stores the server time in the phase, so getHistory reports when the
        // attempt was made.
        if(specialConfigDataClass == null){
            getConfigPhase = CannotGetSpecialConfig(serverTime)
            return
        }

        getConfigPhase = GetSpecialConfigResult(specialConfigDataClass,serverTime)
        Plank.d("FROM: ${specialConfigDataClass.from}, To: ${specialConfigDataClass.to}, URL: ${specialConfigDataClass.specialPageUrl}" )
        // isSpecialScreenDate receives the server time string and the config's from and to values,
        // and its result becomes the cached show flag.
        isShow = specialConfigDataClass.let { MADateTimeUtil.isSpecialScreenDate(serverTime.dateTimeString, it.from, it.to) }
        Plank.d("isShowSpecialScreen=$isShow")
        specialUrl = specialConfigDataClass.specialPageUrl
    }

    fun isShowSpecialScreen():Boolean{
        return isShow
    }

    fun getUrl():String?{
        return specialUrl
    }

    /**
     * getHistory returns the server time captured for the phase, or an empty string when the phase
     * has none.
     */
    sealed class GetSpecialConfigPhase(private val serverDateTime :NautilusZonedDateTime?){

        abstract fun getEventValue():String

        fun getHistory():String{
            return serverDateTime?.dateTimeString ?: ""
        }
    }

    class GetBeforeSpecialConfig(serverDateTime :NautilusZonedDateTime?) :GetSpecialConfigPhase(serverDateTime){

        override fun getEventValue(): String = "before get"

    }

    class CannotGetSpecialConfig(serverDateTime :NautilusZonedDateTime?) : GetSpecialConfigPhase(serverDateTime){

        override fun getEventValue(): String = "cannot get"

    }

    class GetSpecialConfigResult(private val specialConfig :SpecialConfigDataClass, serverDateTime :NautilusZonedDateTime?) : GetSpecialConfigPhase(serverDateTime){

        /**
         * Only the success phase reports the config itself, as JSON; the other phases report fixed
         * labels.
         */
        override fun getEventValue(): String = specialConfig.toJsonString()

    }

}
