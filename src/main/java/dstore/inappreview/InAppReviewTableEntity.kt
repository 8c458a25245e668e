package dstore.inappreview

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * <pre>
 * クーポンが閉じられた回数を保存するテーブル
 *
 * </pre>
 *
 */
@Entity(tableName = "in_app_review_table")
data class InAppReviewTableEntity(
    @PrimaryKey @ColumnInfo(name = "coupon_id") val couponId: String,
    @ColumnInfo(name = "dialog_close_count") val dialogCloseCount: Int
)
