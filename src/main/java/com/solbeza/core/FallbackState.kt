/*
 * Declares a stateless singleton subtype of UiEvent with no members.
 */
package com.solbeza.core

object FallbackState : UiEvent()
