/*
 * Passes a connected service's binder to a thread blocked on binderQueue; disconnects change
 * nothing.
 */
package app.device

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue

class AdvertisingServiceConnection : ServiceConnection {
    var bound: Boolean = false
    val binderQueue: LinkedBlockingQueue<IBinder> = LinkedBlockingQueue<IBinder>(1)

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        try {
            // With capacity one, put waits while a binder is still queued; an interrupted put
            // drops it.
            binderQueue.put(binder)
        } catch (ignored: InterruptedException) {
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}
