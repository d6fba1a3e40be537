/*
 * Returns AppContextHolder's context, so it works only after the application has initialised that
 * holder.
 */
package com.solbeza.core

import android.content.Context

/**
 * The application context for code that has none at hand.
 */
object ContextProvider {
    fun getApplicationContext(): Context = AppContextHolder.applicationContext
}
