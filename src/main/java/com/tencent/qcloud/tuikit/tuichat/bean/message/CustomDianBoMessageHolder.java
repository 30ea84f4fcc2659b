/*
 * Draws this message as a text note whose background image depends on the sender, in place of the
 * standard bubble. The framework inflates the layout named by getVariableLayout before it calls
 * layoutVariableViews for each message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class CustomDianBoMessageHolder extends MessageContentHolder {
    public TextView tvzhitiao;

    public CustomDianBoMessageHolder(View itemView) {
        super(itemView);
        tvzhitiao = itemView.findViewById(R.id.tvzhitiao);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_dianbo_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomDianBoMessageBean) {
            CustomDianBoMessageBean msgBean = (CustomDianBoMessageBean) msg;
            tvzhitiao.setText(msgBean.text);
            // isSelf chooses between the sent and received backgrounds, so the note's look follows
            // the side of the conversation it sits on. Both branches set a background, so none
            // left over from an earlier bind remains.
            if (msg.isSelf()) {
                tvzhitiao.setBackgroundResource(R.drawable.ic_send_dianbo_new_bg);
            } else {
                tvzhitiao.setBackgroundResource(R.drawable.ic_receive_dianbo_new_bg);
            }
            if (msgArea != null) {
                msgArea.setBackground(null);
                msgArea.setPadding(0, 0, 0, 0);//这个两行代码很重要，不加的话就会有默认的背景
            }
        }
    }

}
