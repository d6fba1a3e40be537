package com.valtavo

/**
 * Home screen states of the connect toggle (RootMainViewModel.uiStateLiveData) and the two user
 * requests HomeMainFragment posts (SingletonVariantL, SingletonVariantN).
 */
sealed class SingletonVariantBase

/** Connected. */
object ConnectedUiState : SingletonVariantBase()

/** Connecting: the wheel spins and taps are ignored. */
object SingletonVariantB : SingletonVariantBase()

/** Disconnected after an error. */
object SingletonVariantC : SingletonVariantBase()

/** Disconnecting: no change shown, taps are ignored. */
object SingletonVariantD : SingletonVariantBase()

/** Disconnected. */
object SingletonVariantE : SingletonVariantBase()

/** Request: connect (VPN permission granted). */
object SingletonVariantL : SingletonVariantBase()

/** Request: disconnect. */
object SingletonVariantN : SingletonVariantBase()
