package com.solbeza.ad

import app.net.error.ApiException2

/**
 * Thrown by showInterstitial when an ad cannot be shown; the cause is attached with initCause.
 */
class AbstractAdException(code: Int, msg: String?) : ApiException2(code, msg ?: "ad show fail")
