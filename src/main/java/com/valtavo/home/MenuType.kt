/*
 * Marker for an ordinary drawer menu row.
 */
package com.valtavo.home

object MenuType : DrawerItemType()
