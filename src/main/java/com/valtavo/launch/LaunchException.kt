/*
 * Declares an open, message-less Exception that other launch exceptions extend.
 */
package com.valtavo.launch

open class LaunchException : Exception()
