package com.quatetix.flutter.bg

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import androidx.lifecycle.MutableLiveData
import com.quatetix.flutter.constant.Status

/**
 * The service's status binder. Transaction 1 registers a callback binder, 2 unregisters it, 3
 * asks once; 1 and 3 answer with the current status, and registered callbacks get each change.
 */
class StatusFlow(val statusHolder: MutableLiveData<Status>) : Binder() {

    companion object {
        const val DESCRIPTOR = "com.quatetix.flutter.aidl.IService"

        /** One transaction carrying an interface token and what write adds. */
        fun call(binder: IBinder, descriptor: String, code: Int, write: (Parcel) -> Unit) {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(descriptor)
                write(data)
                binder.transact(code, data, reply, 0)
                reply.readException()
            } finally {
                reply.recycle()
                data.recycle()
            }
        }
    }

    val callbacks = java.util.concurrent.CopyOnWriteArraySet<IBinder>()

    init {
        statusHolder.observeForever(FunctionObserver(ObserverFunction { status ->
            for (callback in callbacks) notify(callback, status as Status)
        }))
    }

    /** IServiceCallback's transaction 1; a dead callback is dropped. */
    fun notify(callback: IBinder, status: Status) {
        try {
            call(callback, "com.quatetix.flutter.aidl.IServiceCallback", 1) { it.writeInt(status.ordinal) }
        } catch (e: RemoteException) {
            callbacks.remove(callback)
        }
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in 1..3) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        val callback = data.readStrongBinder()
        when (code) {
            1 -> callbacks.add(callback)
            2 -> callbacks.remove(callback)
        }
        reply?.writeNoException()
        if (code != 2) notify(callback, statusHolder.value!!)
        return true
    }
}
