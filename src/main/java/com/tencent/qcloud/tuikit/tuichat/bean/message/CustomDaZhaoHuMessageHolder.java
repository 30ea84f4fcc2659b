/*
 * Shows a greeting message as plain text, using the content field that CustomDaZhaoHuMessageBean
 * parsed. Unlike the sticker, note and gift holders, it leaves msgArea untouched, so the default
 * bubble stays around the text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class CustomDaZhaoHuMessageHolder extends MessageContentHolder {
    public TextView dazhaohua;

    public CustomDaZhaoHuMessageHolder(View itemView) {
        super(itemView);
        dazhaohua = itemView.findViewById(R.id.dazhaohua);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_dazhaohu_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomDaZhaoHuMessageBean) {
            CustomDaZhaoHuMessageBean msgBean = (CustomDaZhaoHuMessageBean) msg;
            dazhaohua.setText(msgBean.content);
            // Both branches set the text colour. Whichever message last bound this view, the
            // colour always matches the sender of the current one.
            if (msg.isSelf()) {
                dazhaohua.setTextColor(Color.parseColor("#A935F6"));
            } else {
                dazhaohua.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

}
