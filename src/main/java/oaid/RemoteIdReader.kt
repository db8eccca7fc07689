package oaid

import android.os.IBinder
import android.os.RemoteException

/** One vendor's id-service call on the service's binder. */
fun interface RemoteIdReader {
    @Throws(RemoteException::class)
    fun read(binder: IBinder): String
}
