/*
 * Kinds of drawer row; HeaderType and MenuType extend it.
 */
package com.valtavo.home

sealed class DrawerItemType
