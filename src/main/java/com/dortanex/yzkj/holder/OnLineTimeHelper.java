/*
 * Counts elapsed time on the main looper in one-second ticks and, once the total reaches maxTime,
 * calls the listener's startFind once and stops. One shared instance holds the count, the listener
 * and the handler, so every caller drives the same countdown.
 */
package com.dortanex.yzkj.holder;

import android.os.Handler;
import android.os.Looper;

public class OnLineTimeHelper {
    private static OnLineTimeHelper instance;
    public LeftTimeListener leftTimeListener;

    /**
     * 已计时时长
     */
    private long mElapsedTime = 0;

    public long maxTime = 30 * 1000;

    private OnLineTimeHelper() {
    }

    public static OnLineTimeHelper getInstance() {
        if (instance == null) {
            synchronized (OnLineTimeHelper.class) {
                if (instance == null) {
                    instance = new OnLineTimeHelper();
                }
            }
        }
        return instance;
    }

    public void startDown() {
        // Clearing first means a repeated startDown restarts from zero instead of running two tick
        // chains at once.
        release();
        mHandler.postDelayed(downRunnable, 1000);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
    };

    /**
     * 计时任务
     */
    private Runnable downRunnable = new Runnable() {
        @Override
        public void run() {
            mElapsedTime += 1000;
            // With the default maxTime of 30000 the listener fires on the 30th tick.
            if (mElapsedTime >= maxTime) {
                if (leftTimeListener != null) {
                    leftTimeListener.startFind();
                }
                // Runs after startFind, so a startDown made inside startFind has its new tick
                // removed here.
                release();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 停止计时并重置
     */
    public void release() {
        mElapsedTime = 0;
        mHandler.removeCallbacks(downRunnable);
    }


    /**
     * 计时满 maxTime 时的回调接口
     */
    public interface LeftTimeListener {
        void startFind();
    }
}
