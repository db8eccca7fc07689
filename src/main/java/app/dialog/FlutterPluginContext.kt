package app.dialog

import android.app.Activity
import android.content.Context

/** The plugin's context: the attached activity, else the application context. */
class FlutterPluginContext(private val context: Context, var activity: Activity?) {
    fun getContext(): Context = activity ?: context
}
