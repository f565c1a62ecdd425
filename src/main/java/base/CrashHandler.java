/*
 * Installs a process-wide uncaught-exception handler that writes the stack trace through LogUtil,
 * then passes the same exception on to whichever default handler was in place when init ran.
 */
package base;

import android.content.Context;
import android.util.Log;

import com.garvotor.epassbase.log.LogUtil;

/**
 * 全局捕获异常：记录日志后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler instance = new CrashHandler();
    public static CrashHandler getInstance()
    {
        return instance;
    }

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public void init(Context context) {
        // Already installed: keep the handler saved then, so this never becomes its own previous one.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        // Saved before the swap so uncaughtException can chain to it; when no default existed this
        // stays null and the crash is only logged.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Goes through LogUtil, so nothing is written unless logging was enabled.
        LogUtil.getInstance().e("未捕获异常：" + Log.getStackTraceString(e));
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
