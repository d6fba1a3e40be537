package com.valtavo.r

/**
 * Posted when a server is picked (true: connect to it); RootMainViewModel subscribes it.
 */
class BooleanFlag(val flag: Boolean)
