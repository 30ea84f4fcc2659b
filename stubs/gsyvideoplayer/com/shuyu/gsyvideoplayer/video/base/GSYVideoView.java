// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoView.
// Nothing is decoded: the view keeps the play state and a clock-driven position, and reports to the callback.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Fakes playback on a clock: the position is worked out from uptime, and prepare and completion
 * are posted to the main looper. A session counter drops posts made stale by a later start, pause,
 * seek or release.
 */
public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    /** Length every video is taken to have (no file is read). */
    public static long stubDurationMs = 15000;
    /** Position of the first shown frame once prepared. */
    private static final long FIRST_FRAME_MS = 40;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mAutoFullWithSize;
    protected VideoAllCallBack mVideoAllCallBack;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long position;      // position when last paused / seeked
    private long playingSince;  // uptime at which playback (re)started from position
    private int playSession;    // bumps on every start/release so stale posts are dropped

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        return true;
    }

    /** Starts from the beginning; preparing finishes on the next main-loop turn with onPrepared. */
    public void startPlayLogic() {
        final int session = ++playSession;
        mCurrentState = CURRENT_STATE_PREPAREING;
        position = 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A later start, pause, seek or release bumps playSession, so this stale prepare
                // is dropped.
                if (session != playSession) return;
                position = FIRST_FRAME_MS;
                playFrom();
                if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, GSYVideoView.this);
            }
        });
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            position = getCurrentPositionWhenPlaying();
            mCurrentState = CURRENT_STATE_PAUSE;
            playSession++;
        }
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            playSession++;
            playFrom();
        }
    }

    public void seekTo(long position) {
        if (position < 0) position = 0;
        if (position > getDuration()) position = getDuration();
        this.position = position;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            playSession++;
            playFrom();
        }
    }

    public void release() {
        playSession++;
        mainHandler.removeCallbacksAndMessages(null);
        mCurrentState = CURRENT_STATE_NORMAL;
        position = 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public long getDuration() {
        // Reports 0 until prepared, so a seek made earlier is clamped to 0.
        return mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_PREPAREING ? 0 : stubDurationMs;
    }

    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            long p = position + (SystemClock.uptimeMillis() - playingSince);
            // For example, looping with position 14000 and 3000 ms elapsed gives 17000 % 15000 =
            // 2000; without looping the value stops at 15000.
            return mLooping ? p % stubDurationMs : Math.min(p, stubDurationMs);
        }
        if (mCurrentState == CURRENT_STATE_PAUSE) return position;
        return 0;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /** Playing from the current position; without looping the end is reported by onAutoComplete. */
    private void playFrom() {
        mCurrentState = CURRENT_STATE_PLAYING;
        playingSince = SystemClock.uptimeMillis();
        if (mLooping) return;
        final int session = playSession;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (session != playSession || mCurrentState != CURRENT_STATE_PLAYING) return;
                position = stubDurationMs;
                mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
                if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, GSYVideoView.this);
            }
        }, Math.max(0, stubDurationMs - position));
    }
}
