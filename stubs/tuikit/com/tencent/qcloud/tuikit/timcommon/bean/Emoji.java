// Stand-in for TIMCommon's com.tencent.qcloud.tuikit.timcommon.bean.Emoji: an emoji key ("[微笑]") and its image.
package com.tencent.qcloud.tuikit.timcommon.bean;

import android.graphics.Bitmap;

public class Emoji extends ChatFace {
    private Bitmap icon;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
