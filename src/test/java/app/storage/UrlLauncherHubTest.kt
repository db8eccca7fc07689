/*
 * Exercises UrlLauncherHub, whose fields state, services and database take different objects in
 * different tests. Through those fields it launches URLs, checks for view handlers, recycles
 * update ops into a pool and forwards lifecycle events. Each test puts the needed object into one
 * of those fields before calling the method under test. Nearly every check is an Intent,
 * package-manager entry or looper state read back through Robolectric shadows.
 */
package app.storage

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.AdapterHelper
import app.device.DeviceInfoTask
import app.dialog.DialogBuilder
import app.launcher.BrowserSettings
import app.launcher.LauncherContext
import app.launcher.WebViewSettings
import com.quatetix.flutter.MainActivity
import io.flutter.plugins.urllauncher.Messages
import io.flutter.plugins.urllauncher.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UrlLauncherHubTest {
    private val url = "https://example.com/page"

    @Test
    fun launchUrlOpensCustomTabOrWebViewAndNeedsActivity() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The test expects DeviceInfoTask(5, activity) to mark the activity as fully drawn.
        DeviceInfoTask(5, activity).invoke()
        assertTrue(shadowOf(activity).reportFullyDrawn)
        val hub = UrlLauncherHub()
        // The launch path reads the activity from state. Clearing it later is what triggers the
        // NO_ACTIVITY error.
        hub.state = activity
        val tab = mapOf("Accept" to "text/html")
        // With a plain Accept header and both flags false, the launch is expected to go out as a
        // Custom Tabs view intent. The header travels as a bundle extra.
        assertTrue(hub.launchUrl(url, true, WebViewSettings(tab, false, false), BrowserSettings(true)))
        val tabIntent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tabIntent.action)
        assertEquals(url, tabIntent.dataString)
        assertTrue(tabIntent.hasExtra("android.support.customtabs.extra.SESSION"))
        assertEquals(1, tabIntent.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", -1))
        assertEquals("text/html", tabIntent.getBundleExtra("com.android.browser.headers")!!.getString("Accept"))

        val auth = mapOf("Authorization" to "Bearer t")
        // This call changes both the header and the two flags, and the result is expected to open
        // WebViewActivity instead of a custom tab.
        assertTrue(hub.launchUrl(url, true, WebViewSettings(auth, true, true), BrowserSettings(true)))
        val webIntent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, webIntent.component!!.className)
        assertEquals(url, webIntent.getStringExtra("url"))
        assertTrue(webIntent.getBooleanExtra("enableJavaScript", false))
        assertTrue(webIntent.getBooleanExtra("enableDomStorage", false))

        // The web view activity loads that URL with the headers and flags.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, webIntent).setup().get()
        // The WebView is the only child put into the activity's content frame, so index 0 reaches
        // it.
        val view = web.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertEquals("Bearer t", shadowOf(view).lastAdditionalHttpHeaders["Authorization"])
        assertTrue(view.settings.javaScriptEnabled && view.settings.domStorageEnabled)

        hub.state = null
        try {
            // Without an activity, launchUrl must throw. fail() catches the case where it returns
            // normally.
            hub.launchUrl(url, false, WebViewSettings(tab, false, false), BrowserSettings(false))
            fail()
        } catch (e: Messages.FlutterError) {
            assertEquals("NO_ACTIVITY", e.code)
        }
    }

    @Test
    fun hasViewHandlerNeedsARegisteredActivity() {
        val context = RuntimeEnvironment.getApplication()
        val hub = UrlLauncherHub()
        hub.services = LauncherContext(context)
        // The package manager starts out with no matching activity, so the answer is false.
        assertFalse(hub.hasViewHandler(url))
        val filter = IntentFilter(Intent.ACTION_VIEW)
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        filter.addDataScheme("https")
        val browser = ComponentName("org.browser", "org.browser.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        // The handler needs both the activity entry and a VIEW filter with the DEFAULT category
        // and the https scheme before hasViewHandler turns true.
        shadowOf(context.packageManager).addIntentFilterForActivity(browser, filter)
        assertTrue(hub.hasViewHandler(url))
    }

    @Test
    fun getInstanceGivesOneHub() {
        val hub = UrlLauncherHub.getInstance()
        assertSame(hub, UrlLauncherHub.getInstance())
        val context = RuntimeEnvironment.getApplication()
        // Building the expected name with System.mapLibraryName keeps the check valid whatever
        // host runs the test.
        assertEquals(File(context.getDir("lib", 0), System.mapLibraryName("flutter")), hub.getNativeLibraryFile(context))
    }

    @Test
    fun recycleAllPoolsDropsAndRejectsRepeats() {
        val hub = UrlLauncherHub()
        // DialogBuilder(2) is used here as the pool behind the hub's database field.
        val pool = DialogBuilder(2)
        hub.database = pool
        val ops = arrayListOf(AdapterHelper.UpdateOp(), AdapterHelper.UpdateOp(), AdapterHelper.UpdateOp())
        val first = ops[0]
        hub.recycleAll(ops)
        // Three ops go in and the pool reports size 2. The list is emptied either way.
        assertEquals(2, pool.size)
        assertTrue(ops.isEmpty())
        try {
            // The first op was among those kept, so recycling it again must throw with this exact
            // message.
            hub.recycleAll(arrayListOf(first))
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("Already in the pool!", e.message)
        }
        hub.state = arrayListOf(first)
        // With state holding a one-element list, touchItemsFrom(5, 0) is expected to return its
        // first argument unchanged.
        assertEquals(5, hub.touchItemsFrom(5, 0))
    }

    @Test
    fun handleLifecycleRunsPendingBeforeQueueingNext() {
        // The registry needs the owner in its constructor, while the owner's getter returns the
        // registry, so one of them has to be lateinit.
        lateinit var registry: LifecycleRegistry
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = registry
        }
        registry = LifecycleRegistry(owner)
        val hub = UrlLauncherHub()
        hub.database = registry
        hub.services = Handler(Looper.getMainLooper())
        hub.handleLifecycle(Lifecycle.Event.ON_CREATE)
        // The first event is only queued, so the state stays INITIALIZED.
        assertEquals(Lifecycle.State.INITIALIZED, registry.currentState)
        hub.handleLifecycle(Lifecycle.Event.ON_START)
        // The next call runs the queued ON_CREATE before queuing ON_START, which gives CREATED.
        assertEquals(Lifecycle.State.CREATED, registry.currentState)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling the main looper runs the queued ON_START.
        assertEquals(Lifecycle.State.STARTED, registry.currentState)
    }
}
