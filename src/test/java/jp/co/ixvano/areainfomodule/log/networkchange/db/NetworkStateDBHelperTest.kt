/*
 * Checks that opening a network state database written in version 1 upgrades it to version 2 and
 * keeps its rows. The test builds the old file by hand under the name the helper opens, then opens
 * it through NetworkStateDBHelper.
 */
package jp.co.ixvano.areainfomodule.log.networkchange.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDB.NetworkStateTable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the module's storage alone, without the app's start
class NetworkStateDBHelperTest {

    @Test
    fun upgradeFromVersion1KeepsTheLoggedRows() {
        val context = RuntimeEnvironment.getApplication()
        // The databases directory may not exist yet in a new application, so it is created before
        // the file is opened.
        val file = context.getDatabasePath(NetworkStateDB.DATABASE_NAME).apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(NetworkStateTableV1.CREATE_TABLE)
            db.execSQL(
                "insert into ${NetworkStateTable.`$TABLE`} (${NetworkStateTable.KEY_L_MEASURE_DATE}, " +
                    "${NetworkStateTable.KEY_S_OPERATOR_NAME}) values (?, ?)", arrayOf<Any>(1234L, "op")
            )
            // Setting the version to 1 makes the helper treat the file as an old database and run
            // its upgrade on first open.
            db.version = 1
        }

        // readableDatabase opens the file, which runs the upgrade from 1 to 2 before returning.
        val db = NetworkStateDBHelper.getInstance(context).readableDatabase
        assertEquals(2, db.version)
        db.rawQuery(
            "select ${NetworkStateTable.KEY_L_MEASURE_DATE}, ${NetworkStateTable.KEY_S_OPERATOR_NAME} " +
                "from ${NetworkStateTable.`$TABLE`}", null
        ).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            // The row inserted under version 1 must come back with the same values.
            assertEquals(1234L, c.getLong(0))
            assertEquals("op", c.getString(1))
        }
    }
}
