/*
 * Holds the log tag that RootMainViewModel uses when it reports certificate errors.
 */
package com.valtavo

/** Log tags of the VPN state flow. */
object LogTags {
    const val vpnState = "vpnState"
}
