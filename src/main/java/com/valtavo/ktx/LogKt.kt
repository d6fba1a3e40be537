/*
 * Declares configureLog, which takes a Logger-receiver lambda and, as written, never calls it.
 */
package com.valtavo.ktx

import app.log.Logger

fun configureLog(logFun: Logger.() -> Unit) {

}
