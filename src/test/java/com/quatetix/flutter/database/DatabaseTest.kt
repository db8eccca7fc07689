/*
 * Tests the settings key-value database, the settings defaults, Parcelable round trips and the
 * profile database under Robolectric. The settings DAO comes from SettingsProviderFactory(0). The
 * tests check that a second save of a key replaces the row, that a second open sees the same file,
 * and that a delete through KeyValueRepository removes the row. Entities and profiles are written
 * to a Parcel and read back field by field. The last step builds the profile database with Room
 * and confirms that the profiles table exists.
 */
package com.quatetix.flutter.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.storage.KeyValueRepository
import com.quatetix.flutter.database.preference.KeyValueDatabase
import com.quatetix.flutter.database.preference.KeyValueEntity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * Argument 0 makes invoke() return the settings database, which is cast here so its DAO can be
     * reached.
     */
    private fun settings() = SettingsProviderFactory(0).invoke() as KeyValueDatabase

    /**
     * valueType is always 1 and the value is a single byte, which is enough to tell saved rows
     * apart.
     */
    private fun entity(key: String, value: Int) =
        KeyValueEntity().apply { this.key = key; valueType = 1; this.value = byteArrayOf(value.toByte()) }

    /**
     * setDataPosition(0) rewinds the parcel so it can be read from the start; the parcel is
     * recycled only after the read.
     */
    private fun <T : Parcelable> roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable<T>(javaClass.classLoader)!!.also { parcel.recycle() }
    }

    @Test
    fun settingsRowsAreSavedReplacedKeptAndDeleted() {
        val dao = settings().settingsDao()
        assertNull(dao.findByKey("mode"))
        dao.saveEntity(entity("mode", 1))
        // The second save of "mode" replaces the first, so the lookup returns the byte 2.
        dao.saveEntity(entity("mode", 2))
        assertArrayEquals(byteArrayOf(2), dao.findByKey("mode")!!.value)
        // A second open of settings.db reads the same file.
        val again = settings().settingsDao()
        assertEquals(1, again.findByKey("mode")!!.valueType)
        // Deleting through the second DAO also removes the row for the first DAO, because both
        // open the same file.
        KeyValueRepository(again).deleteByKey("mode")
        assertNull(dao.findByKey("mode"))
    }

    @Test
    fun settingsStoreDefaults() {
        assertEquals(listOf("normal", true, false, 1, emptySet<Any>(), 0), listOf(1, 2, 3, 4, 5, 9).map { SettingsProviderFactory(it).invoke() })
        assertFalse(SettingsStore.memoryLimitDisabled)
        SettingsStore.isServiceRunning = true
        assertTrue(SettingsStore.isServiceRunning)
    }

    @Test
    fun parcelsAndProfileDatabase() {
        val entity = roundTrip(entity("k", 7))
        assertEquals("k" to 1, entity.key to entity.valueType)
        assertArrayEquals(byteArrayOf(7), entity.value)
        val profile = Profile().apply { createdAt = 1; updatedAt = 2; name = "p"; typedProfile = TypedProfile(1, "a.json", "https://example.org/p") }
        val back = roundTrip(profile)
        // typedProfile must come back equal to the original, not merely non-null.
        assertEquals(listOf(1L, 2L, "p", profile.typedProfile), listOf(back.createdAt, back.updatedAt, back.name, back.typedProfile))

        val builder = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ProfileDatabase::class.java, "profiles.db")
        builder.allowMainThreadQueries = true
        builder.factory = DatabaseCallback()
        // Looks up the profiles table in sqlite_master. A row means that building the database
        // created the table; the 1 is the number of bind arguments.
        val query = RoomSQLiteQuery.acquire("SELECT name FROM sqlite_master WHERE name = ?", 1)
        query.bindString(1, "profiles")
        val cursor = builder.build().query(query, null)
        assertTrue(cursor.moveToFirst())
        cursor.close()
    }
}
