/*
 * Shows a gift message as its image plus its name, using the img and name fields that
 * CustomPuTongLiwuMessageBean parsed. The texiao and texiaoID fields are not used here. Messages
 * of any other type are skipped, and the framework inflates the layout named by getVariableLayout
 * before it binds each message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class CustomPutongLiwuMessageHolder extends MessageContentHolder {
    public ImageView ivputongliwutu;
    public TextView tvliwuming;

    public CustomPutongLiwuMessageHolder(View itemView) {
        super(itemView);
        ivputongliwutu = itemView.findViewById(R.id.ivputongliwutu);
        tvliwuming = itemView.findViewById(R.id.tvliwuming);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_putongliwu_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomPuTongLiwuMessageBean) {
            CustomPuTongLiwuMessageBean msgBean = (CustomPuTongLiwuMessageBean) msg;
            // Glide loads img asynchronously, tied to the image view's context. The name text set
            // on the next line can therefore appear before the picture does.
            Glide.with(ivputongliwutu.getContext()).load(msgBean.img).into(ivputongliwutu);
            tvliwuming.setText(msgBean.name);
            if (msgArea != null) {
                msgArea.setBackground(null);
                msgArea.setPadding(0, 0, 0, 0);//这个两行代码很重要，不加的话就会有默认的背景
            }
        }
    }

}
