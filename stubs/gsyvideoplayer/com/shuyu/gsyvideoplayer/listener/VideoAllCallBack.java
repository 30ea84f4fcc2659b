// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (only the callbacks the app uses).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Declares only two of the library's callbacks.
 */
public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
