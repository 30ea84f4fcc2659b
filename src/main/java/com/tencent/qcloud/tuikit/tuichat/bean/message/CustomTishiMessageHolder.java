/*
 * Shows a CustomTiShiMessageBean as a bare line of text: the text depends on tishiType and on who
 * sent the message. The avatars are then hidden, the content block is pushed in by a 90dp left
 * margin, and the bubble background and padding are removed.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * 要显示的聊天提示
 */
public class CustomTishiMessageHolder extends MessageContentHolder {

    //自定义消息的布局
    public TextView tishidesc;

    public CustomTishiMessageHolder(View itemView) {
        super(itemView);
        //为布局中的组件设置自己需要的属性
        tishidesc = itemView.findViewById(R.id.tishidesc);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_tishi_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomTiShiMessageBean){

            // Any tishiType other than "1" shows the layout's own text, as the bean's display string does.
            if("1".equals(((CustomTiShiMessageBean) msg).tishiType)){
                // For type "1" the sender decides the wording, matching the bean's
                // onGetDisplayString.
                if(msg.isSelf()){
                    tishidesc.setText("您已收到礼物");
                }else {
                    tishidesc.setText("对方已收到礼物");
                }
            }else {
                tishidesc.setText("已收到礼物");
            }

            //隐藏消息头像
            if (leftUserIcon!=null){
                leftUserIcon.setVisibility(View.GONE);
            }
            if (rightUserIcon!=null){
                rightUserIcon.setVisibility(View.GONE);
            }
            if (msgContentLinear!=null){
                // The cast needs the content block's parent to give it margin-capable layout
                // params; only the left margin changes, to 90dp converted to pixels.
                ViewGroup.MarginLayoutParams margin= (ViewGroup.MarginLayoutParams) msgContentLinear.getLayoutParams();
                margin.leftMargin=ScreenUtil.dip2px(90);
                msgContentLinear.setLayoutParams(margin);
            }
            if (msgArea!=null){
                msgArea.setBackground(null);
                msgArea.setPadding(0,0,0,0);
            }
        }



    }
}
