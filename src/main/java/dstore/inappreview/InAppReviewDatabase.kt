/*
 * Room database at schema version 1, holding only the coupon close-count table.
 */
package dstore.inappreview

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [InAppReviewTableEntity::class], version = 1)
abstract class InAppReviewDatabase : RoomDatabase() {
    abstract fun inAppReviewDao(): InAppReviewDao
}
