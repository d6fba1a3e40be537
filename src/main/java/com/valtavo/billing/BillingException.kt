/*
 * Unchecked billing error that keeps a numeric code beside its message.
 */
package com.valtavo.billing

class BillingException constructor(
    val code: Int,
    val errorMsg: String
) : RuntimeException(errorMsg)
