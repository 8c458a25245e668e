/*
 * Room DAO over the per-coupon dialog-close counters.
 */
package dstore.inappreview

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface InAppReviewDao {
    @Query("SELECT * FROM in_app_review_table")
    fun getAllCouponClosedInfo(): List<InAppReviewTableEntity>

    /**
     * REPLACE overwrites any row with the same coupon_id, so this works as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setCouponClosedInfo(couponClosedEntity: InAppReviewTableEntity)
}
