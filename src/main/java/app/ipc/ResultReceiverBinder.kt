package app.ipc

import android.os.Bundle
import android.os.IInterface
import android.os.RemoteException

/** A result receiver's binder interface: one-way send of a code and a bundle. */
interface ResultReceiverBinder : IInterface {
    @Throws(RemoteException::class)
    fun send(resultCode: Int, resultData: Bundle?)

    companion object {
        const val descriptor = "android.support.v4.os.IResultReceiver"
    }
}
