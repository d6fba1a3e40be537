package com.valtavo.r

/**
 * flag is a plain constructor parameter, not a readable property.
 */
class BooleanFlag(flag: Boolean)
