/*
 * Draws a CustomTieZiMessageBean as a card: avatar and nickname at the top, content text with
 * bracketed emoji codes swapped for inline images, and an optional picture area driven by the
 * bean's type. A click on the content frame hands tieZiId, type and the message to CommonBridge
 * under the "tiaozhuantiezi" key. Every view is set again from the bean on each bind.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.Emoji;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bridge.CommonBridge;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.VerticalImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义消息 帖子
 */
public class CustomTieZiMessageHolder extends MessageContentHolder {

    //自定义消息的布局
    public ImageView ivtouxiang;
    public TextView tvmingcheng;
    public TextView tvneirong;
    public View tupianlay;
    public ImageView tupian;
    public View shipintu;

    public CustomTieZiMessageHolder(View itemView) {
        super(itemView);
        //为布局中的组件设置自己需要的属性
        ivtouxiang = itemView.findViewById(R.id.ivtouxiang);
        tvmingcheng = itemView.findViewById(R.id.tvmingcheng);
        tvneirong = itemView.findViewById(R.id.tvneirong);
        tupianlay = itemView.findViewById(R.id.tupianlay);
        tupian = itemView.findViewById(R.id.tupian);
        shipintu = itemView.findViewById(R.id.shipintu);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_tiezi_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomTieZiMessageBean){

            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(ivtouxiang.getContext()).load(((CustomTieZiMessageBean) msg).headimg).apply(options).into(ivtouxiang);

            tvmingcheng.setText(((CustomTieZiMessageBean) msg).nickname);

            // A null content becomes an empty builder, so the matcher below finds nothing.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(((CustomTieZiMessageBean) msg).content == null ? "" : ((CustomTieZiMessageBean) msg).content);
            // Matches a bracketed run with no whitespace, non-greedily, so "[a][b]" gives two
            // matches "[a]" and "[b]", while "[a b]" gives none.
            String regex = "\\[(\\S+?)\\]";
            Pattern mPattern = Pattern.compile(regex);
            tvneirong.setText(spannableString.toString());
            // The matcher runs over the same characters the builder holds, so its start and end
            // offsets serve directly as span bounds; in "hi[ok]" the match spans 2 to 6.
            Matcher matcher = mPattern.matcher(tvneirong.getText().toString());
            while (matcher.find()) {
                String name = matcher.group();
                // The lookup uses the whole match, brackets included; codes not in the emoji map,
                // or with no bitmap, stay as plain text.
                Emoji emoji = FaceManager.getEmojiMap().get(name);
                if (emoji != null) {
                    Bitmap bitmap = emoji.getIcon();
                    if (bitmap != null) {
                        VerticalImageSpan imageSpan = new VerticalImageSpan(tvmingcheng.getContext(), bitmap);
                        // Each emoji image is drawn 24dp square, whatever the bitmap size.
                        imageSpan.getDrawable().setBounds(0, 0, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24));
                        spannableString.setSpan(imageSpan, matcher.start(), matcher.end(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // Setting the builder replaces the plain text set earlier, now carrying the image
            // spans.
            tvneirong.setText(spannableString);

            // Type "1" hides the picture area; any other value, null included, shows videoimg with
            // centre crop and 5dp rounded corners, and only type "3" adds the shipintu overlay.
            if("1".equals((((CustomTieZiMessageBean) msg).type))){
                tupianlay.setVisibility(View.GONE);
            }else {
                tupianlay.setVisibility(View.VISIBLE);

                MultiTransformation options2 = new MultiTransformation(new CenterCrop(),new RoundedCorners(ScreenUtil.dip2px(5)));
                Glide.with(tupian.getContext())
                        .load(((CustomTieZiMessageBean) msg).videoimg)
                        .apply(RequestOptions.bitmapTransform(options2))
                        .into(tupian);

                if("3".equals(((CustomTieZiMessageBean) msg).type)){
                    shipintu.setVisibility(View.VISIBLE);
                }else {
                    shipintu.setVisibility(View.GONE);
                }
            }
            // A new listener is set on every bind, replacing the one from whatever message this
            // holder showed before, so the click always refers to the current msg.
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonBridge.getInstance().setQiaoJie(ivtouxiang.getContext(), "tiaozhuantiezi", ((CustomTieZiMessageBean) msg).tieZiId, ((CustomTieZiMessageBean) msg).type, msg,null);
                }
            });

            if (msgArea!=null){
                msgArea.setBackground(null);
                msgArea.setPadding(0,0,0,0);
            }
        }

    }
}
