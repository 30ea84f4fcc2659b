package com.dortanex.yzkj.holder;

import android.os.Handler;
import android.os.Looper;

public class OnLineTimeHelper {
    private static OnLineTimeHelper instance;
    public LeftTimeListener leftTimeListener;

    /**
     * 已计时时长
     */
    private long mLeftTime = 0;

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
        release();
        mHandler.postDelayed(downRunnable, 1000);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
    };

    /**
     * 倒计时任务
     */
    private Runnable downRunnable = new Runnable() {
        @Override
        public void run() {
            mLeftTime += 1000;
            if (mLeftTime >= maxTime) {
                if (leftTimeListener != null) {
                    leftTimeListener.startFind();
                }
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
        mLeftTime = 0;
        mHandler.removeCallbacks(downRunnable);
    }


    /**
     * 剩余时间回调接口
     */
    public interface LeftTimeListener {
        void startFind();
    }
}
