package app.ipc

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel

/** The receiving side of a result receiver: each incoming send transaction goes to [send]. */
abstract class ResultReceiverStub : Binder(), ResultReceiverBinder {
    init {
        attachInterface(this, ResultReceiverBinder.descriptor)
    }

    override fun asBinder(): IBinder = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != transactionCode) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(ResultReceiverBinder.descriptor)
        val resultCode = data.readInt()
        send(resultCode, if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null)
        return true
    }

    companion object {
        const val transactionCode = IBinder.FIRST_CALL_TRANSACTION
    }
}
