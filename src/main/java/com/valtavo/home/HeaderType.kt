/*
 * Marker for the drawer's header row.
 */
package com.valtavo.home

object HeaderType : DrawerItemType()
