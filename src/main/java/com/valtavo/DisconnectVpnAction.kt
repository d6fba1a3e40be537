package com.valtavo

/**
 * Singleton action, so every reference is the same instance and compares by identity.
 */
object DisconnectVpnAction : VpnAction()
