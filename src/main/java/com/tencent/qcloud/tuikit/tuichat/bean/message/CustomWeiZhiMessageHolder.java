/*
 * Draws a CustomWeiZhiMessageBean as a card showing the weizhi text and the img picture, and makes
 * the card clickable. The click hands the coordinates and weizhi to CommonBridge under the
 * "chakanditu" key; the default bubble background and padding are then cleared.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bridge.CommonBridge;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * 自定义消息 我的位置
 */
public class CustomWeiZhiMessageHolder extends MessageContentHolder {

    //自定义消息的布局
    public ImageView imageweiozhi;
    public TextView weizhidesc;
    public View weizhilay;

    public CustomWeiZhiMessageHolder(View itemView) {
        super(itemView);
        //为布局中的组件设置自己需要的属性
        weizhidesc = itemView.findViewById(R.id.weizhidesc);
        imageweiozhi = itemView.findViewById(R.id.imageweiozhi);
        weizhilay = itemView.findViewById(R.id.weizhilay);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_weizhi_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomWeiZhiMessageBean){

            weizhidesc.setText(((CustomWeiZhiMessageBean) msg).weizhi);

            Glide.with(weizhidesc.getContext()).load(((CustomWeiZhiMessageBean) msg).img).into(imageweiozhi);

            // The listener is reset on each bind, so the click uses the message currently shown.
            weizhilay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Latitude goes as its own argument, while longitude and weizhi are joined
                    // with "|"; longitude "116.4" and weizhi "A" give "116.4|A", and a null field
                    // becomes the text "null" in the joined value.
                    CommonBridge.getInstance().setQiaoJie(weizhilay.getContext(), "chakanditu",
                            ((CustomWeiZhiMessageBean) msg).latitude, ((CustomWeiZhiMessageBean) msg).longitude+"|"+
                                    ((CustomWeiZhiMessageBean) msg).weizhi, null,null);
                }
            });

            if (msgArea!=null){
                msgArea.setBackground(null);
                msgArea.setPadding(0,0,0,0);
            }
        }

    }
}
