package com.valtavo

/**
 * Closes the VPN, then connects again with the newly picked host.
 */
object ReconnectVpnAction : VpnAction()
