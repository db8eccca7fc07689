package app.storage

import app.collections.CollectionUtils
import app.compat.KeyValueDeleteStatement
import com.quatetix.flutter.database.preference.KeyValueDatabase_Impl

class KeyValueRepository(kvPairDao: UrlLauncherHub) {
    fun deleteByKey(key: String) {
        val pool = dao.database as KeyValueDatabase_Impl
        pool.assertNotSuspendingTransaction()
        val deleteStatement = dao.state as KeyValueDeleteStatement
        val statement = deleteStatement.acquire()
        statement.bindString(1, key)
        try {
            pool.beginTransaction()
            try {
                statement.executeUpdateDelete()
                pool.setTransactionSuccessful()
            } finally {
                pool.endTransaction()
            }
        } finally {
            // The statement is handed back even if the transaction throws.
            deleteStatement.release(statement)
        }
        checkPending()
    }

    fun checkPending() {
        // The lock is held only while copying, so the loop below works on a snapshot.
        val sendersOrNull = synchronized(pendingKeys) {
            CollectionUtils.toList(pendingKeys)
        }
        val iterator = sendersOrNull.iterator()
        // Any pending entry fails its cast.
        if (iterator.hasNext()) {
            iterator.next().javaClass
            throw ClassCastException()
        }
    }

    @JvmField
    val dao: UrlLauncherHub = kvPairDao
    @JvmField
    val pendingKeys: HashSet<Any>

    init {
        val hashSet = HashSet<Any>()
        pendingKeys = hashSet
    }

}
