/*
 * Error with a caller-given code whose fixed message asks for a retry after 30 seconds.
 */
package com.solbeza.ad

import app.net.error.ApiException2

class AdRequestIntervalException(override val code: Int) : ApiException2(code, "Your application should attempt to make another request after 30 seconds")
