// Stand-in for YYEVA's com.yy.yyeva.view.EvaAnimViewV3: nothing is rendered; startPlay reports config-ready,
// start, one frame and completion (or onFailed for a missing/empty file) to the listener from a play thread,
// as the real decoder thread does.
package com.yy.yyeva.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.yyeva.EvaAnimConfig;
import com.yy.yyeva.inter.IEvaAnimListener;
import com.yy.yyeva.util.ScaleType;

import java.io.File;

public class EvaAnimViewV3 extends FrameLayout {

    private static final int ERROR_FILE = 1; // the file cannot be played

    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int videoMode;
    private volatile IEvaAnimListener listener;
    private volatile boolean playing;

    public EvaAnimViewV3(Context context) {
        super(context);
    }

    public EvaAnimViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * The scale type and video mode are only stored here and change no output, since nothing is
     * drawn, unlike the library view, which uses them when it draws.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public void setAnimListener(IEvaAnimListener listener) {
        this.listener = listener;
    }

    public void startPlay(final File file) {
        playing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IEvaAnimListener l = listener;
                if (file == null || !file.isFile() || file.length() == 0) {
                    playing = false;
                    if (l != null) l.onFailed(ERROR_FILE, "file not found: " + file);
                    return;
                }
                EvaAnimConfig config = new EvaAnimConfig();
                if (l != null && !l.onVideoConfigReady(config)) {
                    playing = false;
                    return;
                }
                if (l != null) l.onVideoStart(false);
                if (l != null && playing) l.onVideoRender(0, config);
                if (!playing) return;
                playing = false;
                if (l != null) l.onVideoComplete(false);
            }
        }, "EvaAnimViewV3-play").start();
    }

    public void stopPlay() {
        playing = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playing = false;
        IEvaAnimListener l = listener;
        if (l != null) l.onVideoDestroy();
    }
}
