package com.valtavo.r

/**
 * 空单例对象，初始化时不会执行任何自定义逻辑
 */
object LoginStateChangedEvent
