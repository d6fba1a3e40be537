/*
 * Read-only contract for a list item's title, count and subtitle.
 */
package com.solbeza.core

interface ItemDescriptor {
  val title: String
  val count: Int
  val subtitle: String
}
