/*
 * Immutable snapshot of a VPN connection: the profile being connected, its strongSwan state and
 * error state.
 */
package com.valtavo

import org.strongswan.android.data.VpnProfile
import org.strongswan.android.logic.VpnStateService

data class VpnStateModel(
    val connectingData: VpnProfile?,
    val state: VpnStateService.State,
    val error: VpnStateService.ErrorState
)
