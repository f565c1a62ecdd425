/*
 * Robolectric tests of EpassBaseSDK covering stored settings, the log switch, device id, random
 * digits, encryption, JWT payload parsing, clearing user data and the crash handler chain. The
 * uncaught handler and the log flag are process-wide, so tearDown restores the handler captured
 * when the test object was created and turns logging off, keeping one test from affecting the
 * next.
 */
package com.garvotor.epassbase.api;

import android.content.Context;
import android.util.Base64;

import com.garvotor.epassbase.bean.JwtDecodeData;
import com.garvotor.epassbase.config.InitConfigValue;
import com.garvotor.epassbase.log.LogUtil;
import com.garvotor.epassbase.otp.OtpUtils;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epassbase.util.auth.V2SignUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EpassBaseSDKTest {

    /**
     * Captured at construction, before setUp calls init.
     */
    private final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
    private Context ctx;
    private EpassBaseSDK sdk;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        sdk = EpassBaseSDK.Builder().init(ctx);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
        LogUtil.getInstance().logEnable(false);
    }

    private static boolean logged(String text) {
        // Searches Robolectric's captured log lines, which hold only what LogUtil let through.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void settingsKeepTheFirstValueUntilUpdated() {
        SPUtils.put(ctx, InitConfigValue.REQUEST_EP_SESSION, "old-session");
        // A session stored before init reads back as empty afterwards, and the timeout starts at
        // 5.
        sdk.init(ctx);
        assertEquals("", SPUtils.get(ctx, InitConfigValue.REQUEST_EP_SESSION, "x"));
        assertEquals(Long.valueOf(5), sdk.getRequestTimeOut(ctx));

        sdk.setBaseUrl("http://a/").setEncryptKey("k1").setHttpRequestTimeOut(9);
        // A second set chain with b, k2 and 3 must leave a, k1 and 9, because set only takes a
        // first value.
        sdk.setBaseUrl("http://b/").setEncryptKey("k2").setHttpRequestTimeOut(3);
        assertEquals("http://a/", sdk.getBaseUrl(ctx));
        assertEquals("k1", sdk.getEncryptKey(ctx));
        assertEquals(Long.valueOf(9), sdk.getRequestTimeOut(ctx));

        // update replaces the value unconditionally.
        sdk.updateBaseUrl("http://b/");
        sdk.updateEncryptKey("k2");
        sdk.updateHttpRequestTimeOut(3);
        assertEquals("http://b/", sdk.getBaseUrl(ctx));
        assertEquals("k2", sdk.getEncryptKey(ctx));
        assertEquals(Long.valueOf(3), sdk.getRequestTimeOut(ctx));

        sdk.setAuthType("face");
        SPUtils.put(ctx, InitConfigValue.OFFLINE_GESTURE_PASSWORD, "14789");
        assertEquals("face", SPUtils.get(ctx, InitConfigValue.GLOBAL_AUTH_TYPE, ""));
        assertEquals("14789", SPUtils.get(ctx, InitConfigValue.OFFLINE_GESTURE_PASSWORD, ""));

        // An empty base URL or auth key is expected to throw NullPointerException.
        assertThrows(NullPointerException.class, () -> sdk.setBaseUrl(""));
        assertThrows(NullPointerException.class, () -> sdk.updateAuthKey(""));
    }

    @Test
    public void logSwitchControlsOutput() {
        // Logging is off by default, so "默认" is dropped; "关闭" is dropped at error level after
        // disabling, showing the flag gates every level.
        LogUtil.getInstance().d("默认");
        sdk.logEnable(true);
        LogUtil.getInstance().d("打开");
        sdk.logEnable(false);
        LogUtil.getInstance().e("关闭");
        assertFalse(logged("默认"));
        assertTrue(logged("打开"));
        assertFalse(logged("关闭"));
    }

    @Test
    public void deviceIdIsStableAndFollowsTheReinstallSwitch() {
        String id = sdk.getDeviceID(ctx);
        // The id must be a canonical UUID string, repeat across calls, and change once the
        // reinstall check is switched on.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, sdk.getDeviceID(ctx));
        sdk.updateIsCheckReInstall(true);
        assertNotEquals(id, sdk.getDeviceID(ctx));
    }

    @Test
    public void randomStringIsDigits() {
        // Eight characters, each a decimal digit.
        assertTrue(sdk.getRandomString(8).matches("[0-9]{8}"));
    }

    @Test
    public void encryptionRoundTripsOnlyUnderItsKey() {
        String key = "0123456789abcdef";
        String sealed = sdk.encryt(key, "你好 epass");
        assertEquals("你好 epass", V2SignUtil.decrypt(sealed, key));
        // A wrong key yields null from decrypt, and a 14-byte key makes encryt return null.
        assertNull(V2SignUtil.decrypt(sealed, "fedcba9876543210"));
        assertNull(sdk.encryt("not-an-aes-key", "text"));
    }

    @Test
    public void parseJwtToInfoReadsTheStoredPayload() {
        // With no JWT stored, parsing gives null.
        assertNull(EpassUtils.get().parseJwtToInfo(ctx));
        String payload = Base64.encodeToString("{\"userid\":\"用户?\",\"appid\":\"app\",\"iat\":1700000000}"
                .getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // Guarantees the payload contains '_', which only the URL-safe alphabet uses, so parsing
        // must decode URL-safe Base64 without padding.
        assertTrue(payload.contains("_"));
        // Only the middle segment carries data; header and signature are fixed text here.
        SPUtils.put(ctx, InitConfigValue.USER_JWT, "eyJhbGciOiJIUzI1NiJ9." + payload + ".c2ln");
        JwtDecodeData data = EpassUtils.get().parseJwtToInfo(ctx);
        assertEquals("用户?", data.getUserid());
        assertEquals("app", data.getAppid());
        // The numeric iat is read back as the string "1700000000".
        assertEquals("1700000000", data.getIat());
    }

    @Test
    public void clearUserInfoKeepsSettings() {
        sdk.setBaseUrl("http://gw/");
        SPUtils.put(ctx, InitConfigValue.USER_JWT, "a.b.c");
        OtpUtils.initOtp(ctx, "JBSWY3DPEHPK3PXP");
        sdk.setLocalUserName("张三");
        // User data is removed, the local user name reads back as empty, and the base URL set
        // earlier must survive.
        EpassUtils.get().clearUserInfo(ctx);
        assertFalse(SPUtils.contains(ctx, InitConfigValue.USER_JWT));
        assertFalse(SPUtils.contains(ctx, InitConfigValue.USER_OTP_KEY));
        assertEquals("", sdk.getLocalUserName(ctx));
        assertEquals("http://gw/", sdk.getBaseUrl(ctx));
    }

    @Test
    public void uncaughtExceptionIsLoggedThenHandedOnOnce() throws Exception {
        // Synchronized because the handler runs on the crashing thread, not the test thread.
        List<Throwable> seen = Collections.synchronizedList(new ArrayList<>());
        // A lambda stands in as the default handler that existed before init.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add(e));
        sdk.init(ctx);
        // Calling init a second time checks that the exception still reaches the earlier handler
        // exactly once; logging must be on for "boom" to appear.
        sdk.init(ctx).logEnable(true);
        RuntimeException boom = new RuntimeException("boom");
        Thread thread = new Thread(() -> {
            throw boom;
        });
        thread.start();
        // The uncaught handler runs on the thread before it ends, so join waits for it.
        thread.join();
        assertEquals(Collections.singletonList(boom), seen);
        assertTrue(logged("boom"));
    }
}
