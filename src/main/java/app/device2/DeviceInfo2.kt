package app.device2

import android.content.Context

class DeviceInfo2(val context: Context) {
    var screenSize: String? = null
    var screenDiagonal: Double = 0.0

    init {
        try {
            // Any failure leaves screenSize null and screenDiagonal 0.0.
            DeviceInfoTask(0, this).invoke()
        } catch (ignored: Exception) {
        }
    }
}
