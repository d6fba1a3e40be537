/*
 * Marks a login request or result as coming from Google.
 */
package com.solbeza.login

object GooglePlatform: LoginPlatform()
