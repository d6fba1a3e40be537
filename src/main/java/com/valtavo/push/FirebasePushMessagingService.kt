/*
 * Handles Firebase Cloud Messaging callbacks. Each received message is logged and reported as an
 * event, and only messages with a notification payload become a PushModel, which PushNotifier
 * shows with a tap intent aimed at PushClickServer. New tokens are saved in PrivacyPrefs and sent
 * to the server on a work thread, and the response is discarded.
 */
package com.valtavo.push

import android.app.PendingIntent
import android.content.Intent
import app.log.Logger
import app.util.executeOrNull
import com.solbeza.core.WorkThreadUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valtavo.model.UploadPushTokenReq
import com.valtavo.net.ApiClientManager
import com.valtavo.support.PrivacyPrefs
import com.cyneren.lib.report.AppEventManager

class FirebasePushMessagingService : FirebaseMessagingService() {
  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    Logger.logDebug("luckyGold_push" + remoteMessage.from)
    AppEventManager.postEventByName("push_receive")

    var notification = remoteMessage.notification
    if (notification != null) {
      // A missing messageId becomes an empty string because PushModel requires a non-null value.
      val pushModel = PushModel(
        messageId = remoteMessage.messageId ?: "", body = notification.body,
        title = notification.title, channelId = notification!!.channelId
      )
      var intent = Intent(applicationContext, PushClickServer::class.java)
      // FLAG_IMMUTABLE meets the mutability flag that Android 12 and later demand, and
      // FLAG_ONE_SHOT lets the tap fire only once.
      val pendingIntent =
        PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
      PushNotifier.showNotification(this, pushModel, pendingIntent)
    }

  }

  override fun onSendError(msgId: String, exception: Exception) {
    super.onSendError(msgId, exception)
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)
    Logger.logDebug("luckyGold_push", "Refreshed token: $token")
    // Blank tokens stop here, so neither storage nor upload sees them.
    if (token.isNullOrBlank()) return

    // Store the token and upload it off the main thread
    WorkThreadUtils.runOnWorkThreadLock {
      PrivacyPrefs.setToken(token)
      ApiClientManager.appServiceApi.bindPushToken(UploadPushTokenReq(token))
        .executeOrNull()
    }

  }

}
