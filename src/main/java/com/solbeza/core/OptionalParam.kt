/*
 * Another SealedParam subtype; its message argument is not kept.
 */
package com.solbeza.core

class OptionalParam(message: String? = null) : SealedParam()
