package com.valtavo

/** Log tags of the VPN state flow. */
object CounterKeys {
    const val countKey = "vpnState"
}
