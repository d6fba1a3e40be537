/*
 * Marks a login request or result as coming from Facebook.
 */
package com.solbeza.login

object FacebookPlatform: LoginPlatform()
