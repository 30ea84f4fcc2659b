/*
 * Draws a CustomZhiTiaoMessageBean as a text note whose background and jiesuotishi hint depend on
 * the sender: sent messages get the send background with the hint shown, received ones the receive
 * background with the hint hidden.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * 自定义消息 纸条消息
 */
public class CustomZhiTiaoMessageHolder extends MessageContentHolder
{

    // 自定义消息的布局
    public TextView jiesuotishi;
    public TextView tvzhitiao;

    public CustomZhiTiaoMessageHolder(View itemView)
    {
        super(itemView);
        //为布局中的组件设置自己需要的属性
        jiesuotishi = itemView.findViewById(R.id.jiesuotishi);
        tvzhitiao = itemView.findViewById(R.id.tvzhitiao);
    }

    @Override
    public int getVariableLayout()
    {
        return R.layout.custom_zhitiao_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position)
    {
        if (msg instanceof CustomZhiTiaoMessageBean){
            tvzhitiao.setText(((CustomZhiTiaoMessageBean) msg).text);

            // Both branches set background and visibility, so a holder reused across sent and
            // received notes never keeps the other side's look.
            if(msg.isSelf()){//自己发出的，显示解锁提示
                jiesuotishi.setVisibility(View.VISIBLE);
                tvzhitiao.setBackgroundResource(R.drawable.ic_send_zhitao_new_bg);
            }else {//接收到的，隐藏解锁提示
                tvzhitiao.setBackgroundResource(R.drawable.ic_receive_zhitao_new_bg);
                jiesuotishi.setVisibility(View.GONE);
            }

            // Removing the default bubble background and padding lets the note's own background
            // stand alone.
            if (msgArea!=null){
                msgArea.setBackground(null);
                msgArea.setPadding(0,0,0,0);
            }
        }

    }
}
