/*
 * Closed base of the param types; subclasses share its package and module.
 */
package com.solbeza.core

sealed class SealedParam
