/*
 * Wraps the callback-based NautilusCollectionCard API in suspend functions. Each function turns a
 * listener's success or failure into a return value or, for the member-setting lookup, a thrown
 * exception. setDefaultMemberCardIfNeeded chains them on an IO coroutine: publish a card first,
 * then read the member's current card, and set the default id from resources only when that read
 * returns null. The shared needCheckCollectionCardList flag makes that chain run on each call
 * until one pass reaches its end.
 */
package dstore.repository.ma

import android.content.Context

import com.seldedex.ma2.R
import com.seldedex.ma2.collection_card.NautilusCollectionCard
import com.seldedex.ma2.collection_card.NautilusCollectionCardApiError
import com.seldedex.ma2.collection_card.NautilusCollectionCardCheckinDeviceType
import com.seldedex.ma2.collection_card.NautilusCollectionContents
import com.seldedex.ma2.collection_card.NautilusCollectionMeta
import com.seldedex.ma2.collection_card.NautilusMemberSettingContents
import com.seldedex.ma2.collection_card.NautilusPublishCollectionCardInfo
import com.seldedex.ma2.collection_card.NautilusPublishedContents
import com.seldedex.ma2.tools.logging.Plank

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object MACollectionCardRepository {

    /**
     * Starts true and is cleared only at the end of a full pass in setDefaultMemberCardIfNeeded;
     * if publishing fails or the lookup throws, it stays true so the next call tries again.
     */
    internal var needCheckCollectionCardList = true

    // 会員証発行時のチェックポイントID
    private const val CHECK_POINT_ID = "checkin_AppMemberCard"

    // 会員証IDを発行
    suspend fun publishCollectionCard() = suspendCoroutine<Boolean> { continuation ->
        val param = NautilusPublishCollectionCardInfo.NautilusDevicePublishCollectionCardInfo(
            CHECK_POINT_ID,
            NautilusCollectionCardCheckinDeviceType.QR_CODE
        )
        // Each listener method resumes the continuation once; both failure kinds become false
        // instead of an exception.
        NautilusCollectionCard.publishCollectionCard(param, object :
            NautilusCollectionCard.NautilusPublishCollectionCardResponseListener {
            override fun onApiProcessFailure(error: NautilusCollectionCardApiError) {
                Plank.e("[publishCollectionCard] onApiProcessFailure error:$error")
                continuation.resume(false)
            }

            override fun onFailure(exception: Exception) {
                Plank.e("[publishCollectionCard] onFailure", exception)
                continuation.resume(false)
            }

            // The published contents are not used; only the fact of success is reported.
            override fun onSuccess(result: NautilusPublishedContents?) {
                Plank.d("[publishCollectionCard] onSuccess")
                continuation.resume(true)
            }
        })
    }

    // 利用可能な会員証リストを取得
    suspend fun getCollectionCardList() = suspendCoroutine<NautilusCollectionContents?> { continuation ->
        NautilusCollectionCard.getCollectionCardList(object : NautilusCollectionCard.NautilusGetCollectionCardListResponseListener {
            override fun onApiProcessFailure(error: NautilusCollectionCardApiError) {
                Plank.e("[getCollectionCardList] onApiProcessFailure error:$error")
                // Failures yield null, and onSuccess may also pass null contents, so a null result
                // alone does not tell the caller which happened.
                continuation.resume(null)
            }

            override fun onFailure(exception: Exception) {
                Plank.e("[getCollectionCardList] onFailure", exception)
                continuation.resume(null)
            }

            override fun onSuccess(meta: NautilusCollectionMeta?, contents: NautilusCollectionContents?) {
                Plank.d("[getCollectionCardList] onSuccess")
                continuation.resume(contents)
            }
        })
    }

    // 現在設定されている会員証を取得
    suspend fun getMemberSettingCollectionCard() = suspendCoroutine<NautilusMemberSettingContents?> { continuation ->
        NautilusCollectionCard.getMemberSettingCollectionCard(object : NautilusCollectionCard.NautilusGetMemberSettingCollectionCardResponseListener {
            override fun onApiProcessFailure(error: NautilusCollectionCardApiError) {
                Plank.e("[getMemberSettingCollectionCard] onApiProcessFailure error:$error")
                // Unlike the other wrappers, failures here are thrown, so a caller can tell an
                // error apart from a null result meaning no card is set.
                continuation.resumeWithException(IllegalStateException("[getMemberSettingCollectionCard] onApiProcessFailure error:$error"))
            }

            override fun onFailure(exception: Exception) {
                Plank.e("[getMemberSettingCollectionCard] onFailure", exception)
                continuation.resumeWithException(exception)
            }

            override fun onSuccess(result: NautilusMemberSettingContents?) {
                Plank.d("[getMemberSettingCollectionCard] onSuccess : $result")
                continuation.resume(result)
            }
        })
    }

    // 会員証のセットが未だな場合にセットする
    fun setDefaultMemberCardIfNeeded(context: Context) {
        if (!needCheckCollectionCardList) return
        // Logs anything thrown inside the launched coroutine, such as the exception from
        // getMemberSettingCollectionCard, which ends the pass before the flag is cleared.
        val handler = CoroutineExceptionHandler { _, t -> Plank.e("[setDefaultMemberCardIfNeeded]", t) }
        // A new scope is made on each call and is not tied to any lifecycle, and the flag is only
        // cleared later, so two quick calls can both run the whole pass.
        CoroutineScope(Dispatchers.IO + handler).launch {
            if (!publishCollectionCard()) return@launch
            if (getMemberSettingCollectionCard() == null) {
                val defaultCollectionId = context.resources.getInteger(R.integer.default_collection_card_id)
                setMemberSettingCollectionCard(defaultCollectionId) // set default member card
            }
            // Reached even when setting the default failed, because setMemberSettingCollectionCard
            // resumes normally on every outcome.
            needCheckCollectionCardList = false
        }
    }

    // 会員証を設定
    suspend fun setMemberSettingCollectionCard(id: Int) = suspendCoroutine<Unit> { continuation ->
        NautilusCollectionCard.setMemberSettingCollectionCard(id, object : NautilusCollectionCard.NautilusSetMemberSettingCollectionCardResponseListener {
            override fun onApiProcessFailure(error: NautilusCollectionCardApiError) {
                Plank.e("[setMemberCollectionCollectionCard] onApiProcessFailure error:$error")
                // Every outcome resumes with Unit, so callers cannot learn whether the card was
                // set; errors show only in the log.
                continuation.resume(Unit)
            }

            override fun onFailure(exception: Exception) {
                Plank.e("[setMemberCollectionCollectionCard] onFailure", exception)
                continuation.resume(Unit)
            }

            override fun onSuccess(result: Unit?) {
                Plank.d("[setMemberCollectionCollectionCard] onSuccess")
                continuation.resume(Unit)
            }
        })
    }
}
