/*
 * Closed base for login provider markers, which requests and results match by type.
 */
package com.solbeza.login

sealed class LoginPlatform
