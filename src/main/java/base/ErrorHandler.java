/*
 * Singleton that writes a gateway error code and its message to the SDK log and takes no other
 * action.
 */
package base;

import android.content.Context;

import com.garvotor.epassbase.bean.BaseResponse;
import com.garvotor.epassbase.log.LogUtil;

/**
 * 统一处理网关返回的错误码
 */
public class ErrorHandler {

    public static final ErrorHandler instance = new ErrorHandler();
    public static ErrorHandler getInstance()
    {
        return instance;
    }

    public void handleError(Context context, String code, BaseResponse response) {
        // Reads response directly, so a null response throws before anything is logged.
        LogUtil.getInstance().e("错误码：" + code + "，错误信息：" + response.getMessage());
    }
}
