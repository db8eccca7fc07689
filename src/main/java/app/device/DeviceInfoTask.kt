/*
 * Runs one small job chosen by kind, casting target to the type that job needs, and returns its
 * result from invoke. Kind 0 fills a ScreenInfo in place, kind 1 reads the advertising ID over a
 * bound service binder, kinds 3 and 4 return a hex SHA-256 digest, and any other kind returns
 * null. A target of the wrong type for its kind makes the cast throw.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.util.DisplayMetrics
import android.view.WindowManager
import app.dialog.FlutterPluginContext
import app.encoding.HexUtils
import app.results.UnitResult
import app.text.PackageNameUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class DeviceInfoTask(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val screenInfo = this.target as ScreenInfo
                val manager = screenInfo.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                // Real metrics cover the full display, including areas such as system bars, not
                // just the app window.
                manager.defaultDisplay.getRealMetrics(metrics)
                screenInfo.screenSize = metrics.widthPixels.toString() + "x" + metrics.heightPixels
                // Diagonal in inches, rounded to two decimals
                val pow = Math.pow((metrics.widthPixels / metrics.xdpi).toDouble(), 2.0)
                val sqrt = Math.sqrt(Math.pow((metrics.heightPixels / metrics.ydpi).toDouble(), 2.0) + pow)
                screenInfo.screenDiagonal = BigDecimal(sqrt).setScale(2, RoundingMode.HALF_UP).toDouble()
                return UnitResult.INSTANCE
            }
            1 -> {
                val context = this.target as Context
                var advertisingId: String?
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    advertisingId = "Cannot call in the main thread"
                } else {
                    // Throws if com.android.vending is not installed, before any bind is
                    // attempted.
                    context.packageManager.getPackageInfo("com.android.vending", 0)
                    val connection = AdvertisingServiceConnection()
                    val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                    intent.setPackage("com.google.android.gms")
                    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        try {
                            if (connection.bound) {
                                throw IllegalStateException("Check failed.")
                            }
                            connection.bound = true
                            // Blocks until onServiceConnected puts the binder.
                            val binder: IBinder = connection.binderQueue.take()
                            val data: Parcel = Parcel.obtain()
                            val reply: Parcel = Parcel.obtain()
                            try {
                                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                                binder.transact(1, data, reply, 0)
                                // Rethrows an exception sent back by the service before the string
                                // is read.
                                reply.readException()
                                advertisingId = reply.readString()
                            } finally {
                                reply.recycle()
                                data.recycle()
                            }
                        } finally {
                            // Unbinds whether the transaction succeeds or throws.
                            context.unbindService(connection)
                        }
                    } else {
                        // A failed bind yields an empty string.
                        advertisingId = ""
                    }
                }
                // A null reply string becomes the text "null" here.
                return advertisingId.toString()
            }
            2 -> {
                return PackageNameUtils.concat(
                    (this.target as FlutterPluginContext).getContext().packageName,
                    ".flutter.share_provider"
                )
            }
            3 -> {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                // UTF-8 encoding makes the digest independent of the platform default charset.
                val bytes = (this.target as String).toByteArray(StandardCharsets.UTF_8)
                messageDigest.update(bytes)
                val digest = messageDigest.digest()
                return HexUtils.toHex(digest)
            }
            4 -> {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                // Same as kind 3, but the bytes are hashed as given, with no text encoding.
                messageDigest.update(this.target as ByteArray)
                val digest = messageDigest.digest()
                return HexUtils.toHex(digest)
            }
            else -> {
                (this.target as androidx.fragment.app.FragmentActivity).reportFullyDrawn()
                return null
            }
        }
    }
}
