/*
 * Relays chat events from UI code to whichever listeners the host app registers, all through one
 * process-wide instance. Callers get that instance from getInstance. The app installs up to three
 * listeners with the setters. setQiaoJie, setImSendConetnt and setImReceiveConetnt then pass their
 * arguments straight to the matching listener. Each forwarding call does nothing while its
 * listener is null, so events raised before registration are dropped. A later setter replaces the
 * earlier listener rather than adding a second one.
 */
package com.tencent.qcloud.tuikit.timcommon.bridge;

import android.content.Context;
import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class CommonBridge {
    private static CommonBridge commonBridge;

    /**
     * Builds the single instance lazily. The second null check inside the class lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static CommonBridge getInstance() {
        if (null == commonBridge) {
            synchronized (CommonBridge.class) {
                if (null == commonBridge) {
                    commonBridge = new CommonBridge();
                }
            }
        }
        return commonBridge;
    }

    private CommonBridge() {

    }


    private ImSendListener imSendListener;
    private ImReceiveParamsListener imReceiveParamsListener;
    private ImCommonListener imCommonListener;

    public interface ImCommonListener {
        public void qiaojie(Context context, String key, String params, String text, TUIMessageBean messageBean, View view);
    }

    public void setQiaoJie(Context context, String key, String params, String text, TUIMessageBean messageBean, View view) {
        if (null != imCommonListener) {
            imCommonListener.qiaojie(context, key, params, text, messageBean, view);
        }
    }

    public void setImCommonListener(ImCommonListener listener) {
        this.imCommonListener = listener;
    }


    public interface ImReceiveParamsListener {
        public void receiveConetnt(String key, String params, String text, String title);
    }


    public void setImReceiveParamsListener(ImReceiveParamsListener imReceiveParamsListener) {
        this.imReceiveParamsListener = imReceiveParamsListener;
    }


    public interface ImSendListener {
        public void receiveConetnt(String title, String conetnt, TUIMessageBean messageBean);
    }

    public void setImSendListener(ImSendListener imSendListener) {
        this.imSendListener = imSendListener;
    }

    public void setImSendConetnt(String title, String conetnt, TUIMessageBean messageBean) {
        if (null != imSendListener) {
            imSendListener.receiveConetnt(title, conetnt, messageBean);
        }
    }

    public void setImReceiveConetnt(String key, String params, String text, String title) {
        if (null != imReceiveParamsListener) {
            imReceiveParamsListener.receiveConetnt(key, params, text, title);
        }
    }


}
