/*
 * Names the provider a login request targets; the Facebook SDK ignores requests for other
 * platforms.
 */
package com.solbeza.login

data class LoginTokenReq(val loginPlatform: LoginPlatform)
