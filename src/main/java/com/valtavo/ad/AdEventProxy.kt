package com.valtavo.ad

import com.solbeza.ad.AdEventReporter

// 广告请求流程回调
class AdEventProxy(
    proxyEventPost: AdEventReporter = ReportingAdEventListener()
) : AdEventReporter by proxyEventPost
