/*
 * Holds one Context for the whole process; init must run before either getter is read.
 */
package com.solbeza.core

import android.content.Context

object AppContextHolder {
  private lateinit var context: Context

  fun init(ctx: Context) {
    context = ctx
  }

  val applicationContext: Context
    get() = context.applicationContext

  val storedContext: Context
    get() = context
}
