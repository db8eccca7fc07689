/*
 * Deletes one key-value row by key inside a transaction, using the database and prepared delete
 * statement held by the given UrlLauncherHub, then checks a pending-key set that starts empty.
 */
package app.storage

import app.collections.CollectionUtils
import app.compat.KeyValueDeleteStatement
import com.quatetix.flutter.database.preference.KeyValueDatabase_Impl

class KeyValueRepository(kvPairDao: UrlLauncherHub) {
    fun deleteByKey(key: String) {
        val database = dao.database as KeyValueDatabase_Impl
        database.assertNotSuspendingTransaction()
        val deleteStatement = dao.state as KeyValueDeleteStatement
        // The statement is released in the outer finally, so it returns to its owner even if
        // beginning the transaction throws.
        val statement = deleteStatement.acquire()
        statement.bindString(1, key)
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteStatement.release(statement)
        }
        // Runs only after a successful delete, because an exception from the delete propagates
        // first.
        checkPending()
    }

    fun checkPending() {
        // The copy is taken under the set's own lock, so iteration happens without holding it; an
        // empty set returns normally.
        val snapshot = synchronized(pendingKeys) {
            CollectionUtils.toList(pendingKeys)
        }
        val iterator = snapshot.iterator()
        // Any pending entry fails its cast.
        if (iterator.hasNext()) {
            iterator.next().javaClass
            throw ClassCastException()
        }
    }

    /**
     * Must hold a KeyValueDatabase_Impl in database and a KeyValueDeleteStatement in state, or
     * deleteByKey throws ClassCastException.
     */
    @JvmField
    val dao: UrlLauncherHub = kvPairDao
    @JvmField
    val pendingKeys: HashSet<Any>

    init {
        val hashSet = HashSet<Any>()
        pendingKeys = hashSet
    }

}
