/*
 * Parses a URI into a Token and stores it as fastjson JSON under its issuer:label id, so adding a
 * token with an existing id replaces the earlier one.
 */
package com.garvotor.epassbase.otp;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvotor.epassbase.log.LogUtil;

/**
 * 保存OTP令牌，以JSON存于独立的SharedPreferences文件，按issuer:label区分
 */
public class TokenPersistence {

    /**
     * Package-private; OtpUtilsTest reads the same file through it.
     */
    static final String FILE_NAME = "bambooclound_tokens";

    //解析并保存令牌，失败时提示并返回null
    public static Token addWithToast(Context context, String uri) {
        Token token;
        try {
            token = new Token(uri);
        } catch (IllegalArgumentException e) {
            LogUtil.getInstance().e("OTP令牌无效：" + e.getMessage());
            Toast.makeText(context, "令牌无效", Toast.LENGTH_SHORT).show();
            return null;
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // token when this returns.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(token.getID(), JSON.toJSONString(token))
                .apply();
        return token;
    }
}
