/*
 * Decides when to ask for a Play in-app review, driven by coupon dialog events. Each coupon's
 * dialog close count is kept in a Room table. Either the second close of the same coupon, or a
 * close after a coupon was obtained (a process-wide flag), leads to showAppReviewDialogIfNeeded.
 * That method checks the interval since the stored review time, requests ReviewInfo, and launches
 * the flow, saving the time only when the launch succeeds.
 */
package dstore.inappreview

import android.app.Activity
import androidx.room.Room
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.seldedex.ma2.tools.logging.Plank
import dstore.entity.FsiCoupon
import dstore.ma1.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

/**
 * <pre>
 * アプリ内レビュー
 *
 * </pre>
 *
 */
class InAppReviewManager(private val activity: Activity) {
    /**
     * Companion state is shared by every instance, so a coupon obtained while one manager exists
     * is still seen by a later manager's ifGetCouponShowAppReviewDialog.
     */
    companion object {
        // 前回の評価ダイアログ表示から何日後に再度表示するか
        private const val REVIEW_INTERVAL_DAY = 122
        // クーポンダイアログを何回閉じたら評価ダイアログを表示するか
        private const val SHOW_APP_REVIEW_TIMING = 2
        // クーポンを取得したかどうか
        private var isGetCoupon = false

        // DB（ルーム）のファイル名
        private const val DATABASE_FILE_NAME = "in_app_review_database"

        // ログタグ
        private val TAG = "InAppReviewManager"

        /**
         * クーポン取得直後に呼ばれる
         */
        @JvmStatic
        fun onGetCoupon() {
            isGetCoupon = true
        }


        // アプリレビューダイアログを表示
        private fun launchReviewFlow(
            manager: ReviewManager,
            mgr: InAppReviewManager,
            reviewInfo: ReviewInfo
        ) {
            // mgr is passed so this companion function can reach the instance's private activity.
            val flow = manager.launchReviewFlow(mgr.activity, reviewInfo)
            flow.addOnCompleteListener {
                Plank.d(TAG, "[showAppReviewDialogIfNeeded#launchReviewFlow] flow onComplete ${it.isSuccessful}")
                // Only a successful flow advances the stored review time; a failure leaves it
                // unchanged, so the next qualifying event may try again.
                if (it.isSuccessful) {
                    // 前回のレビュー日時を更新
                    PreferencesManager.setLastReviewDateMills(System.currentTimeMillis())
                } else {
                    Plank.e(TAG, "[showAppReviewDialogIfNeeded#launchReviewFlow] flow onComplete ${it.exception}")
                }
            }
        }

    }

    // ルーム
    private val mInAppReviewDao: InAppReviewDao

    /**
     * 初期化
     */
    init {
        // ルームの初期化
        val context = activity.applicationContext
        // Room rejects queries on the main thread by default, which is why the DAO calls here run
        // inside the IO coroutine.
        val dataBase = Room
            .databaseBuilder(
                context,
                InAppReviewDatabase::class.java,
                DATABASE_FILE_NAME
            )
            .build()
        mInAppReviewDao = dataBase.inAppReviewDao()
    }

    /**
     * DBからクーポンの情報を返す
     */
    private fun getCouponClosedInfo(fsiCoupon: FsiCoupon): InAppReviewTableEntity? {
        // Loads every row and scans for the coupon number; returns null when this coupon has never
        // been closed.
        return mInAppReviewDao.getAllCouponClosedInfo().find { couponClosedInfo ->
            couponClosedInfo.couponId == fsiCoupon.couponNumber
        }
    }

    /**
     * クーポンダイアログが閉じられた時に呼ばれる。
     */
    fun onClosedCouponDialog(fsiCoupon: FsiCoupon): Job {
        // Runs on a fresh IO scope; the returned Job lets the caller wait for or cancel the write.
        val job = CoroutineScope(Dispatchers.IO).launch {
            // 情報の存在チェック
            val info = getCouponClosedInfo(fsiCoupon) ?: InAppReviewTableEntity(fsiCoupon.couponNumber, 0)
            // A missing row counts as 0, so the first close stores 1 and the second stores 2.
            val dialogClosedCount = info.dialogCloseCount + 1

            Plank.d(TAG, "[onClosedCouponDialog] dialogClosedCount:${dialogClosedCount}")

            // DBにクーポンIDと閉じられた回数を保存
            mInAppReviewDao.setCouponClosedInfo(
                InAppReviewTableEntity(fsiCoupon.couponNumber, dialogClosedCount)
            )

            // レビュー依頼ダイアログを表示する処理呼び出し
            if (dialogClosedCount == SHOW_APP_REVIEW_TIMING) {
                // The test is equality, not >=, so only the second close of a given coupon
                // triggers the check; the third and later closes do not.
                showAppReviewDialogIfNeeded()
            }
        }
        return job
    }

    /**
     * 獲得中クーポンダイアログが閉じられて、かつ、クーポンを取得している場合はレビューダイアログ出す。
     */
    fun ifGetCouponShowAppReviewDialog() {
        Plank.d(TAG, "[ifGetCouponShowAppReviewDialog] isGetCoupon:${isGetCoupon}")

        // クーポンを取得していない場合は何もしない
        if (!isGetCoupon) {
            return
        }
        // Cleared before the check, so one obtained coupon leads to at most one review attempt.
        isGetCoupon = false

        // レビュー依頼ダイアログを表示する処理呼び出し
        showAppReviewDialogIfNeeded()
    }

    /**
     * 表示条件が合致すればレビュー依頼ダイアログを表示する。
     *
     * 条件①前回レビューダイアログ表示時から122日を超えて経過
     */
    private fun showAppReviewDialogIfNeeded() {
        // if now is after lastReviewDate + reviewInterval, show app review dialog.
        val now = LocalDate.now()
        val lastReviewDate = LocalDate(PreferencesManager.getLastReviewDateMills())
        Plank.d(TAG, "[showAppReviewDialogIfNeeded] lastReviewDate:${lastReviewDate}")
        // isAfter is strict: 122 days after the last review the method still returns early, and
        // from day 123 it proceeds.
        if (!now.isAfter(lastReviewDate.plusDays(REVIEW_INTERVAL_DAY))) {
            Plank.d(TAG, "[showAppReviewDialogIfNeeded] not show review dialog")
            return
        }
        val manager = ReviewManagerFactory.create(activity.applicationContext)
        // requestReviewFlow is asynchronous, so the flow is launched only from its completion
        // listener once ReviewInfo is available.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener {
            Plank.d(TAG, "[showAppReviewDialogIfNeeded] requestComplete")
            if (it.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = it.result
                launchReviewFlow(manager, this, reviewInfo)
            } else {
                Plank.e(TAG, "[showAppReviewDialogIfNeeded] ${it.exception}")
                // There was some problem.
            }
        }
    }

}
