/*
 * Index-based lookup that may return null for a missing item.
 */
package com.solbeza.core

interface ItemProvider<T> {
  fun getItem(index: Int): T?
}
