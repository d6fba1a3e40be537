package com.valtavo

/**
 * Home screen states of the connect toggle (RootMainViewModel.uiStateLiveData) and the two user
 * requests HomeMainFragment posts (ConnectRequest, DisconnectRequest).
 */
sealed class VpnUiState

/** Connected. */
object ConnectedUiState : VpnUiState()

/** Connecting: the wheel spins and taps are ignored. */
object ConnectingUiState : VpnUiState()

/** Disconnected after an error. */
object ErrorUiState : VpnUiState()

/** Disconnecting: no change shown, taps are ignored. */
object DisconnectingUiState : VpnUiState()

/** Disconnected. */
object DisconnectedUiState : VpnUiState()

/** Request: connect (VPN permission granted). */
object ConnectRequest : VpnUiState()

/** Request: disconnect. */
object DisconnectRequest : VpnUiState()
