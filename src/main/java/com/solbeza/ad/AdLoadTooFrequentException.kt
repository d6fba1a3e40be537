/*
 * Load rejection with the fixed code 1002 and a fixed message.
 */
package com.solbeza.ad

import app.net.error.ApiException2

class AdLoadTooFrequentException : ApiException2(1002, "Ad Load Too Frequently")
