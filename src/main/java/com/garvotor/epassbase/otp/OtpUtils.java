/*
 * Turns an OTP secret into a six-digit SHA-1 TOTP token by building an otpauth URL and passing it
 * to TokenPersistence. The secret is recorded in preferences only when a token comes back.
 */
package com.garvotor.epassbase.otp;

import android.content.Context;

import com.garvotor.epassbase.config.InitConfigValue;
import com.garvotor.epassbase.log.LogUtil;
import com.garvotor.epassbase.sp.SPUtils;

import java.util.Locale;

/**
 * 谷歌otp令牌
 **/

public class OtpUtils {

    //根据otp密钥生成TOTP令牌并保存密钥
    public static void initOtp(Context context, String otpKey) {
        if (otpKey == null || "".equals(otpKey)) {
            LogUtil.getInstance().e("OTP有误");
            SPUtils.put(context, InitConfigValue.USER_OTP_KEY, "");

        } else {
            int step = (Integer) SPUtils.get(context, InitConfigValue.USER_OTP_STEP, 30);
            LogUtil.getInstance().i("OTP步长：" + step);
            // With the default step the URL ends in digits=6&period=30.
            String url = String.format(Locale.US, "otpauth://%sotp/%s:%s?secret=%s&algorithm=%s&digits=%d&period=%d",
                    "t", "123", "123", otpKey, "sha1", 6, step);
            Token token = TokenPersistence.addWithToast(context, url);

            // A null token returns before the put, so any previously stored secret is left as it
            // was.
            if (token == null) {
                return;
            }
            SPUtils.put(context, InitConfigValue.USER_OTP_KEY, otpKey);
        }

    }



}
