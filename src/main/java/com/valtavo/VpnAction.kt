package com.valtavo

/**
 * Actions RootMainViewModel hands to LaunchMainActivity, which runs them against the bound
 * VpnStateService.
 */
sealed class VpnAction

/** Build the profile of the selected host and start the VPN. */
object ConnectVpnAction : VpnAction()
