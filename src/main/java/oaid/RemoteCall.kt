package oaid

import android.os.IBinder
import android.os.RemoteException

/** Reads the OAID from a bound id service. */
interface RemoteCall {
    @Throws(RemoteException::class)
    fun getOaid(binder: IBinder): String
}
