package com.solbeza.ad

/**
 * 广告监听器的标记接口
 */

interface AdListener2
