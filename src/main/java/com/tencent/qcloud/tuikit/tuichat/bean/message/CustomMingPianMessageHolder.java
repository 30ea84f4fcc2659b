/*
 * Renders a profile card message: an avatar, a nickname, and a one-line summary of age, sex and
 * city, all read through getters of CustomMingPianMessageBean. Tapping the card does not navigate
 * by itself. It sends a keyed event through CommonBridge, and the ImCommonListener the host app
 * registered there decides what to open. Messages of any other type are ignored.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bridge.CommonBridge;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class CustomMingPianMessageHolder extends MessageContentHolder {
    public ImageView ivtouxiang;
    public TextView tvyonghuming;
    public TextView tvmiaoshu;

    public CustomMingPianMessageHolder(View itemView) {
        super(itemView);
        ivtouxiang = itemView.findViewById(R.id.ivtouxiang);
        tvyonghuming = itemView.findViewById(R.id.tvyonghuming);
        tvmiaoshu = itemView.findViewById(R.id.tvmiaoshu);
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        if (msg instanceof CustomMingPianMessageBean) {
            // Centre-crops the avatar first and then rounds its corners by 5dp converted to
            // pixels. This order means the rounding is applied to the cropped image.
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                    new CenterCrop(),
                    new RoundedCorners(ScreenUtil.dip2px(5.0F))
            );
            Glide.with(ivtouxiang.getContext())
                    .load(((CustomMingPianMessageBean) msg).getHeadimg())
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .into(ivtouxiang);
            tvyonghuming.setText(((CustomMingPianMessageBean) msg).getNickname());
            // The summary joins age, sex and city with slashes. For example, age "25", sex "1" and
            // city "Hangzhou" give 25岁/男/Hangzhou. The sex segment is always written, and any
            // value other than "1", including null, reads as 女. With an empty age, the text
            // therefore starts with /女/ or /男/.
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(((CustomMingPianMessageBean) msg).getAge())) {
                stringBuilder.append(((CustomMingPianMessageBean) msg).getAge() + "岁");
            }
            if ("1".equals(((CustomMingPianMessageBean) msg).getSex())) {
                stringBuilder.append("/男/");
            } else {
                stringBuilder.append("/女/");
            }
            if (!TextUtils.isEmpty(((CustomMingPianMessageBean) msg).getCity())) {
                stringBuilder.append(((CustomMingPianMessageBean) msg).getCity());
            }
            tvmiaoshu.setText(stringBuilder.toString());
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The key tiaozhuanyonghuzhuye and the card's uid (passed as params) are the
                    // only data the listener gets beyond the message itself. If no
                    // ImCommonListener is registered, the tap does nothing.
                    CommonBridge.getInstance().setQiaoJie(tvmiaoshu.getContext(), "tiaozhuanyonghuzhuye", ((CustomMingPianMessageBean) msg).getUid(), "", msg, null);
                }
            });
            if (msgArea != null) {
                msgArea.setBackground(null);
                msgArea.setPadding(0, 0, 0, 0);//这个两行代码很重要，不加的话就会有默认的背景
            }
        }
    }


    @Override
    public int getVariableLayout() {
        return R.layout.custom_mingpian_message_layout;
    }
}
