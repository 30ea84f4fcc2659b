// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: inflates getLayoutId() (if any),
// finds the control views by the standard id names, and turns taps on "surface_container" into
// onClickUiToggle / touchDoubleUp. No video is decoded or shown.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Draws no video: taps on the container only reach the toggle and pause hooks.
 */
public class StandardGSYVideoPlayer extends GSYVideoView {

    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected boolean mIfCurrentIsFullscreen;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        // With a zero layout id nothing is inflated, so every control field stays null unless a
        // subclass inflates views.
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
        mFullscreenButton = (ImageView) findNamed("fullscreen");
        mBackButton = (ImageView) findNamed("back");
        View container = findNamed("surface_container");
        if (container != null) {
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onClickUiToggle(e);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp(e);
                    return true;
                }
            });
            container.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
        }
    }

    /** 0: no control layout of its own; subclasses give theirs. */
    public int getLayoutId() {
        return 0;
    }

    /** A single tap: the library shows/hides its control bars; no bars are modelled here. */
    protected void onClickUiToggle(MotionEvent e) {
    }

    /** A double tap: toggles pause / resume. */
    protected void touchDoubleUp(MotionEvent e) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else {
            onVideoResume(false);
        }
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    private View findNamed(String idName) {
        // Controls are found by id name at run time, so a layout without such an id leaves that
        // field null.
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }
}
