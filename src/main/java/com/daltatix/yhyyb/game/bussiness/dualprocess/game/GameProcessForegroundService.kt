/*
 * Keeps the game process running as a foreground service. The companion start and stop helpers
 * launch or stop it, and both onCreate and onStartCommand post a notification and move the service
 * to the foreground under one fixed id. On Android O and later, a channel keyed by the class's
 * simple name is created before startForeground. START_STICKY asks the system to recreate the
 * service after it is killed.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.AppUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.yao.guang.adsource.mediatomsource.LogHelper
import com.yao.guang.adsource.mediatomsource.StringDecoder

class GameProcessForegroundService : Service() {
     /**
      * tag is both the builder's channel id and the created channel's id, so the two stay matched.
      */
     private val tag = GameProcessForegroundService::class.java.simpleName
     private val notificationId = 11004

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GameProcessForegroundService::class.java)
            // From O onward, startForegroundService requires the service to call startForeground
            // soon after, which showNotification does in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            val intent = Intent(context, GameProcessForegroundService::class.java)
            context.stopService(intent)
        }
    }

    private fun showNotification() {
        val builder = NotificationCompat.Builder(this, tag).apply {
            setSmallIcon(AppUtils.getAppIconId())

            setContentTitle(AppUtils.getAppName())
            setContentText(StringDecoder.decode(""))
        }

        val notification = builder.build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(StringDecoder.decode("")) as NotificationManager

            notificationManager.createNotificationChannel(
                NotificationChannel(
                    tag,
                    StringDecoder.decode(""),
                    NotificationManager.IMPORTANCE_DEFAULT,
                )
            )
        }


        // Reusing the same id on each call replaces the existing notification instead of adding a
        // second one.
        startForeground(notificationId, notification)
    }

    override fun onCreate() {
        super.onCreate()
        LogHelper.instance.log(StringDecoder.decode(""))
        showNotification()
    }

    override fun onDestroy() {
        // Passing true also removes the notification when leaving the foreground state.
        super.stopForeground(true)
        super.onDestroy()
        LogHelper.instance.log(StringDecoder.decode(""))
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this,intent,flags,startId)
        // Repeated here because onStartCommand runs on every start request, while onCreate runs
        // once per instance.
        showNotification()

        return START_STICKY
    }
}
