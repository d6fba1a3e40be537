/*
 * Turns configured push times and rotating content into concrete local push records, stores them
 * in DaoHolder.localPushBox, and restarts a periodic WorkManager job whose LocalPushWorker shows
 * whichever record is due; isLocalPush reads the extra that worker puts on its launch intent.
 */
package com.valtavo.push

import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.solbeza.core.AppContextHolder
import com.valtavo.db.DaoHolder
import com.valtavo.model.InternalPushContent
import com.valtavo.model.InternalPushTime
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

object LocalPushScheduler {
    private val timeFormat = SimpleDateFormat("HH:mm")
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    fun isLocalPush(intent: Intent?) = intent?.getBooleanExtra("isLocalP", false) ?: false

    fun scheduleLocalPushes(
        times: List<InternalPushTime>?,
        contents: List<InternalPushContent>?
    ) {
        // Null or empty input wipes every stored push and leaves the periodic work untouched.
        if (times.isNullOrEmpty() || contents.isNullOrEmpty()) {
            DaoHolder.localPushBox.clear()
            return
        }
        // 接着上一次的内容下标继续轮换
        val lastIndex = DaoHolder.localPushBox.pollPush()?.let { it.index + 1 } ?: 0
        val contentCount = contents.size
        val dataSource = ArrayList<LocalPushModel>()
        for ((offset, pushTime) in times.withIndex()) {
            // Each time slot takes the next content in turn, wrapping around: with lastIndex 4 and
            // three contents, offsets 0, 1, 2 pick indices 1, 2, 0.
            val contentIndex = (lastIndex + offset) % contentCount
            val content = contents[contentIndex]
            try {
                val day = pushTime.day ?: 0L
                // A null or unparseable time throws here; the catch below skips only this slot.
                val date = timeFormat.parse(pushTime.time!!)!!
                val pushTimeCal = Calendar.getInstance()
                pushTimeCal.time = date
                val targetHourOfDay = pushTimeCal.get(Calendar.HOUR_OF_DAY)
                val targetMinute = pushTimeCal.get(Calendar.MINUTE)
                // Starts from the current date with hour and minute overridden; milliseconds stay
                // as the current ones.
                val now = GregorianCalendar.getInstance()
                now.set(Calendar.HOUR_OF_DAY, targetHourOfDay)
                now.set(Calendar.MINUTE, targetMinute)
                now.set(Calendar.SECOND, 0)
                // roll moves the day within the current year without carrying into YEAR, so an
                // offset past the year's end lands at its start.
                now.roll(Calendar.DAY_OF_YEAR, day.toInt())
                val pushShowTime: Long = now.timeInMillis
                val title = content.title ?: ""
                val body = content.text ?: ""
                val formatTimeStr = dateTimeFormat.format(now.time)
                dataSource.add(
                    LocalPushModel(
                        0L,
                        title,
                        body,
                        pushShowTime,
                        contentIndex,
                        formatTimeStr
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        DaoHolder.localPushBox.replaceAllPushes(dataSource)
        enqueuePeriodicWork()
    }

    fun enqueuePeriodicWork() {
        val ctx = AppContextHolder.applicationContext
        val instance = WorkManager.getInstance(ctx)
        val periodicWorkRequest =
            PeriodicWorkRequest.Builder(LocalPushWorker::class.java, 20, TimeUnit.MINUTES)
                .build()
        // REPLACE cancels any job under the same name, so each call restarts the 20-minute cycle
        // instead of adding a second job.
        instance.enqueueUniquePeriodicWork(
            ctx.packageName + "lpwn", ExistingPeriodicWorkPolicy.REPLACE,
            periodicWorkRequest
        )
    }
}
