/*
 * Receives JPush callbacks and turns incoming pushes into one app-wide signal. A custom message
 * (onMessage) and a notification arriving on the device (onNotifyMessageArrived) both post an
 * identical CommEvent on the default EventBus, so subscribers cannot tell the two kinds apart.
 * Opening a notification posts nothing. Each override calls the base implementation first.
 */
package com.dortanex.yzkj.service

import android.content.Context

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.dortanex.yzkj.bean.CommEvent
import com.dortanex.yzkj.utils.AppUtil
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

/**
 * JPush推送消息接收
 */
class LiXinMessageReceiver : JPushMessageReceiver() {
    /**
     * Not used yet.
     */
    private val gson = Gson()

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        AppUtil.debug("极光onMessage", "---> ${customMessage.toString()} ${customMessage?.message}")
        // The event carries only this fixed string; the message text itself is not forwarded.
        EventBus.getDefault().post(CommEvent("shoudaojiguangxiaoxi"))
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, notificationMessage)
        AppUtil.debug("JIGUANG", "onNotifyMessageOpened---->")
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        AppUtil.debug("极光onNotifyMessageArrived", "---> ${notificationMessage?.toString()}")
        EventBus.getDefault().post(CommEvent("shoudaojiguangxiaoxi"))
    }
}
