package app.ipc

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel

/** Sends results to a receiver in another process through its binder. */
class ResultReceiverProxy : ResultReceiverBinder {
    @JvmField
    var remote: IBinder? = null

    override fun asBinder(): IBinder = remote!!

    override fun send(resultCode: Int, resultData: Bundle?) {
        val data = Parcel.obtain()
        try {
            data.writeInterfaceToken(ResultReceiverBinder.descriptor)
            data.writeInt(resultCode)
            if (resultData != null) {
                data.writeInt(1)
                resultData.writeToParcel(data, 0)
            } else {
                data.writeInt(0)
            }
            remote!!.transact(ResultReceiverStub.transactionCode, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
