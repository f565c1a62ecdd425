/*
 * Wraps one private SharedPreferences file. put picks the typed setter from the runtime class of
 * the value, and get picks the typed getter from the runtime class of the default, so a value must
 * be read back with a default of the type it was written as. clearUserInfo removes only
 * login-related keys and leaves configuration such as the base URL.
 */
package com.garvotor.epassbase.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvotor.epassbase.config.InitConfigValue;

/**
 * SDK的SharedPreferences存储，每个值按自身类型保存
 */
public class SPUtils {

    private static final String FILE_NAME = "bambooclound_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Anything not Integer, Boolean, Long or Float is cast to String, so a Double throws
            // ClassCastException; null goes to putString, which the platform treats as removing
            // the key.
            editor.putString(key, (String) object);
        }
        editor.apply();
    }

    /**
     * Returns the stored value in the type of defaultObject, or defaultObject when none is stored.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // If the stored type differs from the default's, the platform getter throws
        // ClassCastException, e.g. a value put as 5 (Integer) read with default 5L.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default also lands here, so get with null reads a String.
        return sp.getString(key, (String) defaultObject);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    //清除登录用户的数据，保留配置
    public static void clearUserInfo(Context context) {
        // All four removals go through one editor and are applied together.
        sp(context).edit()
                .remove(InitConfigValue.USER_JWT)
                .remove(InitConfigValue.USER_OTP_KEY)
                .remove(InitConfigValue.REQUEST_EP_SESSION)
                .remove(InitConfigValue.OFFLINE_USER_NAME)
                .apply();
    }
}
