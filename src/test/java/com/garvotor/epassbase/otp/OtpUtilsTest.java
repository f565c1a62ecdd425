/*
 * Robolectric tests of OTP setup. initOtp must store the key and a token whose period follows the
 * stored step, and a bad key must show a toast and leave the earlier key in place. addWithToast
 * must parse a valid otpauth URI with its defaults and return null for each listed bad one.
 */
package com.garvotor.epassbase.otp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garvotor.epassbase.api.EpassBaseSDK;
import com.garvotor.epassbase.config.InitConfigValue;
import com.garvotor.epassbase.sp.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OtpUtilsTest {

    private static final String KEY = "JBSWY3DPEHPK3PXP";
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    private Token storedToken() {
        // Reads the token stored under id "123:123", the id these tests expect initOtp to use;
        // with nothing stored, fastjson returns null for null text.
        String json = ctx.getSharedPreferences(TokenPersistence.FILE_NAME, Context.MODE_PRIVATE).getString("123:123", null);
        return JSON.parseObject(json, Token.class);
    }

    @Test
    public void initOtpStoresKeyAndTokenWithTheStoredStep() {
        EpassBaseSDK sdk = EpassBaseSDK.Builder().init(ctx);
        OtpUtils.initOtp(ctx, KEY);
        assertEquals(KEY, SPUtils.get(ctx, InitConfigValue.USER_OTP_KEY, ""));
        // The step defaults to 30 seconds.
        assertEquals(30, storedToken().period);

        // updateOtpStep must rewrite the stored token itself, since the period reads 60 without
        // another initOtp.
        sdk.updateOtpStep(60);
        assertEquals(60, storedToken().period);

        // '1' is outside Base32's alphabet
        OtpUtils.initOtp(ctx, "JBSWY3DP1");
        assertEquals("令牌无效", ShadowToast.getTextOfLatestToast());
        // The rejected key must not replace the one stored earlier.
        assertEquals(KEY, SPUtils.get(ctx, InitConfigValue.USER_OTP_KEY, ""));
    }

    @Test
    public void addWithToastParsesValidUrisAndRejectsOthers() {
        // digits and period from the URI override the defaults, while algorithm falls back to
        // SHA1.
        Token token = TokenPersistence.addWithToast(ctx, "otpauth://hotp/iss:acc?secret=JBSWY3DP&digits=8&period=15");
        assertEquals("hotp", token.type);
        assertEquals("iss:acc", token.getID());
        assertEquals(8, token.digits);
        assertEquals(15, token.period);
        assertEquals("SHA1", token.algorithm);

        // One URI per rejection rule: wrong scheme, unknown type, missing secret, 7 digits, period
        // 0.
        String[] bad = {
                "http://totp/a:b?secret=JBSWY3DP",
                "otpauth://motp/a:b?secret=JBSWY3DP",
                "otpauth://totp/a:b",
                "otpauth://totp/a:b?secret=JBSWY3DP&digits=7",
                "otpauth://totp/a:b?secret=JBSWY3DP&period=0",
        };
        for (String uri : bad) {
            // The URI is the assertion message, so a failure names the input that was accepted.
            assertNull(uri, TokenPersistence.addWithToast(ctx, uri));
        }
    }
}
