/*
 * Holds three untyped fields, database, services and state, that each method casts to the type it
 * needs, so callers must fill them to match the method they call. The methods cover launching URLs
 * in custom tabs or a web view, Room lookups and inserts for key-value rows, pooling adapter
 * update operations, dispatching lifecycle events through a handler and locating the flutter
 * native library. getInstance builds one shared instance whose fields hold an engine loader, a
 * font loader and an executor. A field holding the wrong type makes the calling method throw
 * ClassCastException.
 */
package app.storage

import app.common.FontLoaderCallback
import app.compat.KeyValueInsertAdapter
import app.concurrent.WorkerThreadFactory
import app.customtabs.TabIntentBuilder
import app.dialog.DialogBuilder
import app.engine.EngineLoader
import app.launcher.BrowserSettings
import app.launcher.LauncherContext
import app.launcher.WebViewSettings
import app.util.DeviceIdentifiers
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.AdapterHelper
import androidx.room.RoomSQLiteQuery
import com.quatetix.flutter.database.preference.KeyValueDatabase_Impl
import com.quatetix.flutter.database.preference.KeyValueEntity
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugins.urllauncher.Messages
import io.flutter.plugins.urllauncher.WebViewActivity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors

class UrlLauncherHub {
    /**
     * Room database, engine loader, object pool or lifecycle registry, depending on the method.
     */
    @JvmField
    var database: Any? = null
    /**
     * Font loader, launcher context, insert adapter or handler, depending on the method.
     */
    @JvmField
    var services: Any? = null
    /**
     * Activity, executor, update-op list, delete statement or pending lifecycle runnable,
     * depending on the method.
     */
    @JvmField
    var state: Any? = null

    /**
     * Builds the path without checking that the file exists; on Android, mapLibraryName gives
     * libflutter.so, placed in the app's private app_lib directory that getDir creates on demand.
     */
    fun getNativeLibraryFile(context: Context): File {
        (services as FontLoaderCallback).javaClass
        val name = System.mapLibraryName("flutter")
        val libDir = context.getDir("lib", Context.MODE_PRIVATE)
        return File(libDir, name)
    }

    /**
     * Resolves a VIEW intent for the URL against the package manager from the LauncherContext held
     * in services.
     */
    fun hasViewHandler(url: String?): Boolean {
        val intent = Intent("android.intent.action.VIEW")
        intent.setData(Uri.parse(url))
        val resolvedActivity = intent.resolveActivity(
            (services as LauncherContext).context.packageManager
        )
        if (resolvedActivity == null) {
            return false
        }
        val shortString: String? = resolvedActivity.toShortString()
        if (shortString == null) {
            return false
        }
        // A resolution to the system fallback component counts as no handler, so that case returns
        // false like an unresolved intent.
        return "{com.android.fallback/com.android.fallback.Fallback}" != shortString
    }

    /**
     * Binds the key as the query's only argument and maps at most the first row; returns null when
     * no row matches.
     */
    fun findByKey(key: String): KeyValueEntity? {
        val acquire = RoomSQLiteQuery.acquire("SELECT * FROM KeyValueEntity WHERE `key` = ?", 1)
        acquire.bindString(1, key)
        val db = database as KeyValueDatabase_Impl
        db.assertNotSuspendingTransaction()
        val cursor = db.query(acquire, null)
        try {
            val keyIndex = DeviceIdentifiers.columnIndex(cursor, "key")
            val typeIndex = DeviceIdentifiers.columnIndex(cursor, "valueType")
            val valueIndex = DeviceIdentifiers.columnIndex(cursor, "value")
            var returnValue: KeyValueEntity? = null
            if (cursor.moveToFirst()) {
                val entity = KeyValueEntity()
                val tmpKey: String = cursor.getString(keyIndex)
                entity.key = tmpKey
                val tmpType = cursor.getInt(typeIndex)
                entity.valueType = tmpType
                val tmpValue: ByteArray = cursor.getBlob(valueIndex)
                entity.value = tmpValue
                returnValue = entity
            }
            return returnValue
        } finally {
            // Closing the cursor and releasing the query run whether mapping succeeds or throws.
            cursor.close()
            acquire.release()
        }
    }

    /**
     * Inserts the entity inside a transaction, using the KeyValueInsertAdapter held in services to
     * bind and execute the statement.
     */
    fun saveEntity(entity: KeyValueEntity) {
        val db = database as KeyValueDatabase_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val adapter = services as KeyValueInsertAdapter
            val statement = adapter.acquire()
            try {
                adapter.bind(statement, entity)
                statement.executeInsert()
            } finally {
                adapter.release(statement)
            }
            // If the insert throws, setTransactionSuccessful is skipped, while release and endTransaction still run in
            // their finally blocks.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Moves each UpdateOp into the fixed-size pool held in database, then clears the list.
     */
    fun recycleAll(list: ArrayList<*>) {
        val size = list.size
        var i = 0
        while (i < size) {
            val item = list[i] as AdapterHelper.UpdateOp
            val pool = database as DialogBuilder
            val poolSize = pool.size
            val objectPool = pool.data as Array<Any?>
            var index = 0
            // Compares by identity across the used slots; finding the same op already pooled
            // throws, leaving ops pooled so far in place and the list uncleared.
            while (index < poolSize) {
                if (objectPool[index] === item) {
                    throw IllegalStateException("Already in the pool!")
                }
                index = index + 1
            }
            // When the pool is full the op is not stored; with size 2 and capacity 3, the first op
            // fills slot 2 and the next one is not kept.
            val nextSlot = pool.size
            if (nextSlot < objectPool.size) {
                objectPool[nextSlot] = item
                pool.size = nextSlot + 1
            }
            i = i + 1
        }
        list.clear()
    }

    /**
     * Casts each item from index to the end of the list in state, so a non-UpdateOp throws
     * ClassCastException; returns value unchanged, and an index at or past the end skips the loop.
     */
    fun touchItemsFrom(value: Int, index: Int): Int {
        val list = state as ArrayList<*>
        val size = list.size
        var i = index
        while (i < size) {
            val item = list[i] as AdapterHelper.UpdateOp
            item.javaClass
            i++
        }
        return value
    }

    /**
     * Returns true when an activity was started, and false only when the web view activity cannot
     * be found.
     */
    fun launchUrl(
        url: String, useCustomTabs: Boolean, webViewSettings: WebViewSettings, browserSettings: BrowserSettings
    ): Boolean {
        // Throws FlutterError with code NO_ACTIVITY when state holds no activity.
        if (state as FragmentActivity? == null) {
            val details = "Launching a URL requires a foreground activity."
            throw Messages.FlutterError("NO_ACTIVITY", details, null)
        }
        val headerMap = bundleFromMap(webViewSettings.headers)
        // A custom tab is tried only when every header key is on the safelist; an empty header map
        // qualifies.
        if (useCustomTabs) {
            // Custom tabs only accept CORS-safelisted headers.
            var supported = true
            // Keys are lowercased with Locale.US, so Content-Type passes, while Authorization
            // forces the web view.
            for (key in webViewSettings.headers.keys) {
                val k = (key as String).toLowerCase(Locale.US)
                if (k != "accept" && k != "content-language" && k != "content-type" && k != "accept-language") {
                    supported = false
                    break
                }
            }
            if (supported) {
                val uri = Uri.parse(url)
                val context: Context = state as FragmentActivity
                val builder = TabIntentBuilder()
                // The title-visibility extra is 1 when the title should show and 0 otherwise.
                val titleVisibility = if (browserSettings.showTitle) 1 else 0
                builder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", titleVisibility)
                val tabIntent = builder.build()
                val tabLaunch = tabIntent.intent
                // Headers travel in the browser headers extra as a Bundle of strings.
                tabLaunch.putExtra("com.android.browser.headers", headerMap)
                try {
                    tabLaunch.setData(uri)
                    context.startActivity(tabLaunch, tabIntent.options)
                    return true
                } catch (e: ActivityNotFoundException) {
                    // Falls back to the web view below.
                }
            }
        }
        // Reached when custom tabs are off, a header is not safelisted or no activity handles the
        // tab intent.
        val activity = state as FragmentActivity
        val enableJavaScript = webViewSettings.enableJavaScript
        val enableDomStorage = webViewSettings.enableDomStorage
        WebViewActivity.g
        val intent = Intent(activity, WebViewActivity::class.java).putExtra("url", url)
            .putExtra("enableJavaScript", enableJavaScript).putExtra("enableDomStorage", enableDomStorage)
            .putExtra("com.android.browser.headers", headerMap)
        // The web view activity receives the URL, the JavaScript and DOM storage flags, and the
        // same header bundle.
        try {
            (state as FragmentActivity).startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }

    /**
     * Runs the previously posted dispatch runnable inline before creating the next one, so the
     * earlier event is dispatched before the new one.
     */
    fun handleLifecycle(event: Lifecycle.Event) {
        val pending = state as ServiceLifecycleDispatcher.DispatchRunnable?
        pending?.run()
        // The new runnable targets the LifecycleRegistry in database, is kept in state for the
        // next call, and goes to the front of the Handler queue held in services.
        val incoming = ServiceLifecycleDispatcher.DispatchRunnable(database as LifecycleRegistry, event)
        state = incoming
        (services as Handler).postAtFrontOfQueue(incoming)
    }

    companion object {
        @JvmField
        var instance: UrlLauncherHub? = null

        /**
         * Formats with Locale.US, so digits and separators do not depend on the device locale.
         */
        @JvmStatic
        fun logFormat(format: String, vararg args: Any?) {
            String.format(Locale.US, format, *args)
        }

        @JvmStatic
        fun getInstance(): UrlLauncherHub {
            // Builds the instance only when none exists: an uninitialized EngineLoader with a new
            // FlutterJNI and a cached thread pool whose factory starts its count at 0, placed in
            // database, with the font loader in services and the same executor in state.
            if (instance == null) {
                val fontLoader = FontLoaderCallback(20)
                val executorFactory = WorkerThreadFactory()
                executorFactory.threadCount = 0
                val executors = Executors.newCachedThreadPool(executorFactory)
                val flutterJNI = FlutterJNI()
                val loader = EngineLoader()
                loader.initialized = false
                loader.flutterJni = flutterJNI
                loader.executor = executors
                val hub = UrlLauncherHub()
                hub.database = loader
                hub.services = fontLoader
                hub.state = executors
                instance = hub
            }
            return instance!!
        }

        /**
         * Keys and values must be String or null, or the casts throw ClassCastException.
         */
        @JvmStatic
        fun bundleFromMap(headers: Map<*, *>): Bundle {
            val bundle = Bundle()
            for (key in headers.keys) {
                bundle.putString(key as String?, headers.get(key) as String?)
            }
            return bundle
        }
    }

}
