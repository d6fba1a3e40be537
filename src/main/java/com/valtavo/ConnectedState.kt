package com.valtavo

/**
 * Singleton state, so every reference is the same instance and compares by identity.
 */
object ConnectedState : VpnState()
