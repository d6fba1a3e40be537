package com.valtavo.r

/**
 * Posted when the app goes to the background (PushProcessLifecycleObserver).
 */
object AppPauseEvent
