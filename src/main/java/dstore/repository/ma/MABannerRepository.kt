/*
 * Wraps the callback-based NautilusBanner calls as suspend functions so a coroutine can fetch
 * banners for a banner type. A lookup first gets the category list, or reads it from a
 * companion-object cache, and matches the type's alias. It then fetches the banners for that
 * category's id. Any failure on the way ends in an empty list rather than an exception. Tap
 * logging is started without waiting and its outcome is only written to the debug log.
 */
package dstore.repository.ma

import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.banner.BannerActionType
import com.seldedex.ma2.banner.BannerApiError
import com.seldedex.ma2.banner.BannerCategory
import com.seldedex.ma2.banner.BannerLog
import com.seldedex.ma2.banner.NautilusBanner
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.tools.logging.Plank

import dstore.banner.MABannerType

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MABannerRepository {
    /**
     * Yields emptyList when no category matches the alias, when the match has a null categoryId or
     * when the banner fetch ends in null; for an unknown alias find returns null and the chain
     * falls through to the elvis.
     */
    suspend fun getBannerList(bannerType: MABannerType): List<Banner> {
        return getCategoryIdByAlias(bannerType)?.categoryId?.let {
            getBannerListByCategoryId(categoryId = it)
        } ?: emptyList()
    }

    /**
     * suspendCoroutine throws IllegalStateException if a continuation is resumed twice, so each
     * path below must resume exactly once; every failure resumes with null.
     */
    private suspend fun getCategoryIdByAlias(alias: MABannerType): BannerCategory? =
            suspendCoroutine { continuation ->

                // 1度のアプリ起動回数中のみ、メモリ上にキャッシュするようにする
                bannerCategoryListInMemory?.let { cachedBannerCategoryList ->
                    continuation.resume(cachedBannerCategoryList.find { it.alias == alias.alias })
                    // Without this return the network request would still run and resume the
                    // continuation a second time.
                    return@suspendCoroutine
                }

                NautilusBanner.getBannerCategoryList(
                    object : NautilusBanner.CategoryListResponseListener {
                        override fun onApiProcessFailure(error: BannerApiError) {
                            continuation.resume(null)
                        }

                        override fun onFailure(exception: Exception) {
                            continuation.resume(null)
                        }

                        override fun onSuccess(result: List<BannerCategory>) {
                            // The cache is filled only on success, so after a failure the next
                            // call asks again; the full list is stored so that other aliases can
                            // hit the cache too.
                            bannerCategoryListInMemory = result
                            // find returns the first category whose alias matches, so for a
                            // duplicated alias the later entries are never used.
                            result.find { it.alias == alias.alias }
                                .also { continuation.resume(it) }
                        }
                    }
                )
            }

    /**
     * The return type is nullable, but every listener path resumes with a non-null list, and both
     * failure paths become an empty list.
     */
    private suspend fun getBannerListByCategoryId(categoryId: Int): List<Banner>? =
            suspendCoroutine { continuation ->
                NautilusBanner.getBannerList(
                    categoryId,
                    object : NautilusBanner.BannerListResponseListener {
                        override fun onSuccess(result: List<Banner>) {
                            continuation.resume(result)
                        }

                        override fun onApiProcessFailure(error: BannerApiError) {
                            continuation.resume(emptyList())
                        }

                        override fun onFailure(exception: Exception) {
                            continuation.resume(emptyList())
                        }
                    })
            }

    /**
     * Not a suspend function: it starts the request and returns at once, and callers get no
     * success or failure signal.
     */
    fun sendBannerActionLog(bannerId: Int) {
        NautilusBanner.storeBannerActionLog(
            BannerLog(
                Banner(
                    bannerId = bannerId,
                    title = "",
                    publishedAt = NautilusZonedDateTime(DatetimeUtil.now())
                ),
                NautilusZonedDateTime(DatetimeUtil.now()),
                BannerActionType.TAP
            ),
            object : NautilusBanner.SendBannerLogResponseListener {
                override fun onSuccess(result: Unit) {
                    Plank.d("SendBannerLogResponseListener.onSuccess")
                }

                override fun onApiProcessFailure(error: BannerApiError) {
                    Plank.d("SendBannerLogResponseListener.onApiProcessFailure")
                }

                override fun onFailure(exception: Exception) {
                    Plank.d("SendBannerLogResponseListener.onFailure")
                }
            }
        )
    }

    companion object {
        /**
         * Held in the companion object, so every MABannerRepository instance shares it and it
         * lasts as long as the process; nothing here ever clears it.
         */
        private var bannerCategoryListInMemory: List<BannerCategory>? = null
    }
}
