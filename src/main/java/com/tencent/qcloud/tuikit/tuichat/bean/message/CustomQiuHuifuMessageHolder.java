/*
 * Renders a CustomQiuHuifuLiwuMessageBean as a chat row: layoutVariableViews loads the bean's img
 * into the image view, then aligns it and picks the hint text by whether the current user sent the
 * message. Any other message type leaves the views untouched.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * 自定义消息 求回复礼物
 */
public class CustomQiuHuifuMessageHolder extends MessageContentHolder {

    //自定义消息的布局
    public ImageView ivhuifuliwutu;
    public TextView tvhuifutishi;

    public CustomQiuHuifuMessageHolder(View itemView) {
        super(itemView);
        //为布局中的组件设置自己需要的属性
        ivhuifuliwutu = itemView.findViewById(R.id.ivhuifuliwutu);
        tvhuifutishi = itemView.findViewById(R.id.tvhuifutishi);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_qiuhuifu_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomQiuHuifuLiwuMessageBean){

            Glide.with(ivhuifuliwutu.getContext()).load(((CustomQiuHuifuLiwuMessageBean) msg).img).into(ivhuifuliwutu);

            // Both branches set gravity and text, so a holder rebound from a sent message to a
            // received one doesn't keep the old alignment or hint; the cast needs the image view's
            // parent to be a LinearLayout.
            if(msg.isSelf()){
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)ivhuifuliwutu.getLayoutParams();
                llp.gravity=Gravity.END;
                ivhuifuliwutu.setLayoutParams(llp);
                tvhuifutishi.setText("对方回复消息后才可收到礼物");
            }else {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)ivhuifuliwutu.getLayoutParams();
                llp.gravity=Gravity.START;
                ivhuifuliwutu.setLayoutParams(llp);
                tvhuifutishi.setText("求你回复，回复消息后送你礼物");
            }

            // Clearing the background and padding drops the default bubble around this content.
            if (msgArea!=null){
                msgArea.setBackground(null);
                msgArea.setPadding(0,0,0,0);
            }
        }

    }
}
