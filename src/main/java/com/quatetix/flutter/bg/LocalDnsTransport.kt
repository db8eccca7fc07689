package com.quatetix.flutter.bg

import io.nekohasekai.libbox.ExchangeContext
import io.nekohasekai.libbox.LocalDNSTransport
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking

/**
 * The core's local DNS: names are looked up on the current default network.
 */
object LocalDnsTransport : LocalDNSTransport {
    override fun raw() = false

    override fun lookup(ctx: ExchangeContext, network: String, domain: String) {
        val addresses = try {
            runBlocking { DefaultNetworkListener.get() }.getAllByName(domain)
        } catch (e: UnknownHostException) {
            // RCODE 3: no such name
            ctx.errorCode(3)
            return
        }
        ctx.success(addresses.filter {
            when (network) {
                "ip4" -> it is Inet4Address
                "ip6" -> it is Inet6Address
                else -> true
            }
        }.joinToString("\n") { it.hostAddress!! })
    }
}
