/*
 * Tests the default-network tracking under Robolectric's shadow ConnectivityManager. The first
 * test drives the registered network callbacks by hand. It checks that DefaultNetworkListener and
 * EmojiFontLoader follow onAvailable and onLost, and that stop() unregisters every callback. The
 * second test turns on the fallback path, which reads the active network directly and throws when
 * there is none.
 */
package com.quatetix.flutter.bg

import com.quatetix.flutter.AuroraApplication
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    @Test
    fun monitorFollowsTheDefaultNetwork() = runBlocking {
        val connectivity = shadowOf(AuroraApplication.connectivity)
        EmojiFontLoader.load()
        val network = ShadowNetwork.newInstance(7)
        // Simulates the system reporting network 7 to every callback that load() registered.
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        assertEquals(network, DefaultNetworkListener.get())
        assertEquals(network, EmojiFontLoader.defaultNetwork)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        assertNull(EmojiFontLoader.defaultNetwork)
        // After stop(), the shadow must hold no callbacks at all.
        EmojiFontLoader.stop()
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test
    fun fallbackReadsTheActiveNetwork() = runBlocking {
        // With fallback set, get() reads ConnectivityManager's active network rather than the
        // callback-tracked one. The flag is cleared in finally so that other tests keep the
        // callback path.
        DefaultNetworkListener.fallback = true
        try {
            val connectivity = AuroraApplication.connectivity
            assertEquals(connectivity.activeNetwork, DefaultNetworkListener.get())
            // Once the active network info is cleared, get() must throw UnknownHostException;
            // reaching fail() counts as an error.
            shadowOf(connectivity).setActiveNetworkInfo(null)
            try {
                DefaultNetworkListener.get()
                fail("no network")
            } catch (_: UnknownHostException) {
            }
        } finally {
            DefaultNetworkListener.fallback = false
        }
    }
}
