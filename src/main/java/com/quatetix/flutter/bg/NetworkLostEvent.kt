/*
 * Profile event carrying a network reported as lost.
 */
package com.quatetix.flutter.bg

import android.net.Network

class NetworkLostEvent(val network: Network) : ProfileEvent()
