package app.device

import android.content.Context

class ScreenInfo(val context: Context) {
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
