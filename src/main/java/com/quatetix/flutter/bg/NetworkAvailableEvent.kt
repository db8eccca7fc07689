/*
 * Profile event carrying a network reported as available.
 */
package com.quatetix.flutter.bg

import android.net.Network

class NetworkAvailableEvent(val network: Network) : ProfileEvent()
