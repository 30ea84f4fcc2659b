// Stand-in for TUIChat's com.tencent.qcloud.tuikit.tuichat.component.face.FaceFragment: the emoji panel. It shows
// FaceManager's emoji (each image's content description is its key) and a delete and a send button, and reports
// taps to the OnFaceInputListener. This stand-in has no custom face groups, so setShowCustomFace changes nothing.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.Emoji;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnFaceInputListener;

public class FaceFragment extends Fragment {
    private OnFaceInputListener listener;

    public void setListener(OnFaceInputListener listener) {
        this.listener = listener;
    }

    public void setShowCustomFace(boolean showCustomFace) {
        // No custom face groups here: only the emoji are shown either way.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int pad = ScreenUtil.dip2px(8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        int size = ScreenUtil.dip2px(32);
        for (final Emoji emoji : FaceManager.getEmojiMap().values()) {
            ImageView icon = new ImageView(context);
            icon.setImageBitmap(emoji.getIcon());
            icon.setContentDescription(emoji.getFaceKey());
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onEmojiClicked(emoji.getFaceKey());
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            grid.addView(icon, params);
        }
        root.addView(grid);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setPadding(pad, pad, pad, pad);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDeleteClicked();
            }
        });
        buttons.addView(delete);
        TextView send = new TextView(context);
        send.setText("发送");
        send.setPadding(pad, pad, pad, pad);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSendClicked();
            }
        });
        buttons.addView(send);
        root.addView(buttons);
        return root;
    }
}
