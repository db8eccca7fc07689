/*
 * Profile event carrying a network whose capabilities changed.
 */
package com.quatetix.flutter.bg

import android.net.Network

class NetworkCapabilitiesEvent(val network: Network) : ProfileEvent()
