/*
 * Closed base type for the one-off UI events sent through EventSource.
 */
package com.solbeza.core

sealed class UiEvent
