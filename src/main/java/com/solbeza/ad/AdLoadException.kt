/*
 * Open ad-load failure carrying a caller-given code and a fixed message.
 */
package com.solbeza.ad

import app.net.error.ApiException2

open class AdLoadException(override val code: Int) : ApiException2(code, "ad load fail")
