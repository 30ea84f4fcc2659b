/*
 * Renders the sticker message as a bare image in the chat list. The framework inflates the layout
 * named by getVariableLayout and then calls layoutVariableViews, which loads the bean's img
 * address into the image view with Glide.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class CustomBiaoQingMessageHolder extends MessageContentHolder {
    public ImageView ivbiaoqing;

    public CustomBiaoQingMessageHolder(View itemView) {
        super(itemView);
        ivbiaoqing = itemView.findViewById(R.id.ivbiaoqing);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_biaoqing_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // The instanceof check makes this holder ignore any message of another type, and the cast
        // on the next line depends on it.
        if (msg instanceof CustomBiaoQingMessageBean) {
            CustomBiaoQingMessageBean msgBean = (CustomBiaoQingMessageBean) msg;
            Glide.with(ivbiaoqing.getContext()).load(msgBean.img).into(ivbiaoqing);
            if (msgArea != null) {
                msgArea.setBackground(null);
                msgArea.setPadding(0, 0, 0, 0);//这个两行代码很重要，不加的话就会有默认的背景
            }
        }
    }

}
