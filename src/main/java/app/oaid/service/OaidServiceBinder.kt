package app.oaid.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.callback.OaidCallback
import app.compat.TaggedAdapter
import com.github.gzuliyujiang.oaid.OAIDException
import oaid.RemoteIdReader

object OaidServiceBinder {
    /**
     * Binds the vendor's id service, reads the id through [reader] once connected, reports it or the
     * error to [callback] and unbinds.
     */
    @JvmStatic
    fun bind(context: Context, intent: Intent, callback: OaidCallback, reader: RemoteIdReader) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                try {
                    val oaid = TaggedAdapter(11, reader).getOaid(service)
                    if (oaid.isEmpty()) throw OAIDException("OAID/AAID acquire failed")
                    callback.onOaidReceived(oaid)
                } catch (e: Exception) {
                    callback.onOaidFailed(e)
                } finally {
                    context.unbindService(this)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onOaidFailed(OAIDException("Service binding failed"))
        }
    }
}
