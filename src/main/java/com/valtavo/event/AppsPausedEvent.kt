package com.valtavo.event

/**
 * Posted by AppsFragment on every pause, after the per-app VPN choices may have changed.
 */
object AppsPausedEvent
