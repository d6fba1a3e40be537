package com.valtavo.r

/**
 * 封装一个int值
 */
class IntValue(var value: Int = 1)
