package com.solbeza.ad

// 已显示的广告，按Activity类名索引
val sShowedAds: MutableMap<String, AbstractAd> = mutableMapOf()
