/*
 * Process-wide logger under one tag whose output is gated by one flag that every level checks at
 * call time.
 */
package com.garvotor.epassbase.log;

import android.util.Log;

/**
 * SDK日志工具，默认关闭，logEnable(true)后才输出
 */
public class LogUtil {

    private static final String TAG = "EpassBase";

    public static final LogUtil instance = new LogUtil();
    public static LogUtil getInstance()
    {
        return instance;
    }

    /**
     * Held by the single shared instance, so enabling it anywhere turns on every call made through
     * LogUtil.
     */
    private boolean isLog = false;

    public void logEnable(boolean toggle) {
        isLog = toggle;
    }

    public void d(String msg) {
        if (isLog) Log.d(TAG, msg);
    }

    public void i(String msg) {
        if (isLog) Log.i(TAG, msg);
    }

    public void e(String msg) {
        if (isLog) Log.e(TAG, msg);
    }
}
