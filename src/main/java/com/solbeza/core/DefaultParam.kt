/*
 * One SealedParam subtype; its message argument is not kept.
 */
package com.solbeza.core

class DefaultParam(message: String? = null) : SealedParam()
