/*
 * Builds and posts notifications on the high-importance SCRL channel with sound, vibration, lights
 * and Do Not Disturb bypass, using plain high priority below Android O. When the caller gives no
 * id, each notification takes the next value from a counter kept in SharedPreferences, so new
 * notifications do not replace earlier ones; saveNotificationId and nextNotificationId share one
 * lock so concurrent callers get distinct ids.
 */
package com.valtavo.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.solbeza.core.AppContextHolder
import free.vpn.unblock.proxy.fast.secure.minivpn.R

/**
 * 通知栏消息展示
 */
object PushNotifier {
    private val prefsName = "NotificationSP"
    private const val notificationIdKey = "NotificationIdKey"
    private const val resetIdValue = Int.MAX_VALUE

    private const val lightColor = Color.GREEN

    private val ringtoneUri: Uri by lazy {
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }

    private val vibrationPattern:LongArray by lazy { longArrayOf(100, 200) }

    /**
     * The default id is drawn from the counter using the application context, not ctx, and is
     * consumed even if notify later fails.
     */
    fun showNotification(
        ctx: Context,
        pushModel: PushModel,
        pendingIntent: PendingIntent,
        id: Int = nextNotificationId(AppContextHolder.applicationContext),
        clearable: Boolean = true
    ) {
        val notification = buildNotification(ctx, pushModel, pendingIntent, clearable)
        val nmService =
          ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            nmService.notify(id, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //8.0以上渠道不同处理
    //  声音+震动+呼吸灯
    fun buildNotification(
      ctx: Context,
      pushModel: PushModel,
      pendingIntent: PendingIntent,
      clearable: Boolean
    ): Notification {
        val nmService =
          ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel?
            if (nmService.getNotificationChannel("SCRL") == null) {
                channel =
                  NotificationChannel(
                    "SCRL",
                    "SCRL",
                    NotificationManager.IMPORTANCE_HIGH
                  )
                //控件是否显示角标
                channel.setShowBadge(true)
                //在锁屏时的可见等级
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                channel.description = "SCRL"
                channel.enableVibration(true)
                channel.vibrationPattern = vibrationPattern
                //设置提示灯
                channel.enableLights(true)
                channel.lightColor = lightColor
                //允许绕过 Do not disturb模式
                channel.setBypassDnd(true)
                nmService.createNotificationChannel(channel)
            }
            builder = NotificationCompat.Builder(
                ctx,
                "SCRL"
            )
        } else {
            builder = NotificationCompat.Builder(ctx, "SCRL")
            builder.priority = Notification.PRIORITY_HIGH;
        }
        builder.setChannelId("SCRL");
        builder.setDefaults(Notification.DEFAULT_SOUND)

        builder.setVibrate(vibrationPattern)//设置震动

        // This replaces the DEFAULT_SOUND set above rather than adding to it; the sound comes from
        // setSound below.
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        // Below Android O the light blinks 1000 ms on and 1500 ms off; on O and later the
        // channel's light settings apply.
        builder.setLights(lightColor, 1000, 1500)

        // Alerts again each time a notification with the same id is updated.
        builder.setOnlyAlertOnce(false);

        builder.setSmallIcon(R.mipmap.icon_app_launcher)
            .setColor(lightColor)
            .setContentTitle(pushModel.title)
            .setSound(ringtoneUri)
            .setContentText(pushModel.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
        val notification = builder.build()
        if (!clearable)
            // Set after build so clear-all and swipes leave it in place; tapping still cancels it
            // through auto-cancel.
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR;
        return notification
    }

    @Synchronized
    @SuppressLint("ApplySharedPref")
    fun saveNotificationId(ctx: Context, i: Int) {
        // commit writes synchronously, so the next read in nextNotificationId sees the new value.
        ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(
          notificationIdKey,
          i
        )
          .commit()
    }

    //确保notification id 不会大于int max值
    @Synchronized
    fun nextNotificationId(ctx: Context): Int {
        var value =
          ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(notificationIdKey, 0)
        // Example: stored 5 returns 5 and stores 6; stored Int.MAX_VALUE returns 0 and stores 1,
        // so value + 1 can never overflow.
        if (value == resetIdValue) {
            value = 0
        }
        saveNotificationId(ctx, value + 1)
        return value
    }

}
