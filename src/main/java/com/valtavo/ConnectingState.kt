package com.valtavo

/**
 * 开始连接，初始化数据
 */
object ConnectingState : VpnState()
