package app.oaid.service

import android.os.IBinder
import android.os.Parcel
import com.github.gzuliyujiang.oaid.OAIDException
import oaid.RemoteIdReader

/** Reads the OAID from the Qiku id service's binder (its getOAID call). */
class QikuCaller : RemoteIdReader {
    override fun read(binder: IBinder): String {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken("com.qiku.id.IOAIDInterface")
            binder.transact(3, data, reply, 0)
            reply.readException()
            return reply.readString() ?: throw OAIDException("The Qiku id service gave no id")
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}
