/*
 * Immutable result of a VPN connect attempt: the profile, strongSwan state, error state and
 * success flag.
 */
package com.valtavo

import org.strongswan.android.data.VpnProfile
import org.strongswan.android.logic.VpnStateService

data class VpnConnectResult(
    val connectingData: VpnProfile?,
    val state: VpnStateService.State,
    val error: VpnStateService.ErrorState,
    val isSucceed: Boolean
)
