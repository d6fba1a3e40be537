/*
 * Sends one analytics event to Facebook, AppsFlyer and Firebase, in that order. Each receives the
 * event name plus uid, appVersion, country, language and phone from a fresh CommonParam. The
 * Facebook and Firebase clients are created lazily from the application context on first use.
 */
package com.valtavo.report

import android.os.Bundle
import app.util.toSimpleMap
import com.solbeza.core.ContextProvider
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.model.CommonParam
import com.cyneren.lib.report.ReportEvent2

object AnalyticsTracker {
    val facebookLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(ContextProvider.getApplicationContext())
    }
    private val eventPrefix by lazy {
        "facebookPreEvent->"
    }
    val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(ContextProvider.getApplicationContext()) }

    fun trackEvent(eventModel: ReportEvent2, extras: Bundle?) {
        try {
            val commonParam = CommonParam()
            // The caller's Bundle is modified in place. If extras is null, Facebook and Firebase
            // get no parameters, while AppsFlyer still gets the common fields through eventValues.
            extras?.apply {
                // The uid goes under the key zwhl here but under uid for AppsFlyer, and phone goes
                // under pm here versus phone there.
                putLong("zwhl", commonParam.uid)
                putString("appVersion", commonParam.appVersion)
                putString("country", commonParam.country)
                putString("language", commonParam.language)
                putString("pm", commonParam.phone)
            }
            facebookLogger.logEvent(eventModel.eventName, extras)
            // AppsFlyer takes a map, so the event's fields are flattened first and the common
            // fields are then put on top, overwriting any entry with the same key.
            val eventValues = eventModel.toSimpleMap().toMutableMap()
            eventValues.put("uid", commonParam.uid)
            eventValues.put("appVersion", commonParam.appVersion)
            eventValues.put("country", commonParam.country)
            eventValues.put("language", commonParam.language)
            eventValues.put("phone", commonParam.phone)
            AppsFlyerLib.getInstance().trackEvent(
                ContextProvider.getApplicationContext(),
                eventModel.eventName,
                eventValues,
            )
            firebaseAnalytics.logEvent(eventModel.eventName, extras)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
