// Stand-in for ShareSDK's cn.sharesdk.framework.Platform. No WeChat here: share() keeps the parameters and waits, as
// the real one does, for WeChat's answer, which arrives through the app's wxapi.WXEntryActivity
// (WechatHandlerActivity) and is reported to the listener: onComplete, onCancel or onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    /** The platform whose share waits for WeChat's answer (null if none). */
    private static Platform sharing;

    public void share(ShareParams params) {
        lastShareParams = params;
        sharing = this;
    }

    /** Stand-in only: WeChat's answer to the pending share (errCode as in the OpenSDK's BaseResp). */
    public static void onWechatResult(final int errCode, final String errStr) {
        final Platform platform = sharing;
        sharing = null;
        if (platform == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = platform.listener;
                if (l == null) return;
                if (errCode == ERR_OK) {
                    l.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                } else if (errCode == ERR_USER_CANCEL) {
                    l.onCancel(platform, ACTION_SHARE);
                } else {
                    l.onError(platform, ACTION_SHARE, new Throwable(errStr));
                }
            }
        });
    }

    /** Stand-in only: what was last shared on this platform (null if nothing). */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        private int shareType;
        private String text;
        private String title;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getShareType() {
            return shareType;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
