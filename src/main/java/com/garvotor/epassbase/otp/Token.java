/*
 * Parses an otpauth URI into the fields of an OTP token, throwing IllegalArgumentException for a
 * scheme, type, secret, digit count or period it does not accept, and filling defaults for missing
 * algorithm, digits and period. The no-arg constructor lets fastjson rebuild a stored token from
 * JSON.
 */
package com.garvotor.epassbase.otp;

import android.net.Uri;

import com.alibaba.fastjson.annotation.JSONField;

import org.apache.commons.codec.binary.Base32;

import java.util.Locale;

/**
 * OTP令牌，由otpauth://totp|hotp/issuer:account?secret=...&algorithm=...&digits=...&period=... 解析
 */
public class Token {

    public String type;
    public String issuer;
    public String label;
    public String secret;
    public String algorithm;
    public int digits;
    public int period;

    public Token() {
    }

    public Token(String uri) {
        Uri url = Uri.parse(uri);
        if (!"otpauth".equals(url.getScheme())) {
            throw new IllegalArgumentException("不是otpauth地址：" + url.getScheme());
        }
        type = url.getAuthority();
        if (!"totp".equals(type) && !"hotp".equals(type)) {
            throw new IllegalArgumentException("令牌类型有误：" + type);
        }

        // Strips one leading slash; "/iss:acc" gives issuer "iss" and label "acc". With no colon,
        // indexOf is -1, so issuer is empty and substring(0) keeps the whole path as the label.
        String path = url.getPath() == null ? "" : url.getPath().replaceFirst("^/", "");
        int colon = path.indexOf(':');
        issuer = colon < 0 ? "" : path.substring(0, colon);
        label = path.substring(colon + 1);

        // Base32's decoder drops characters outside its alphabet silently, so check them first.
        secret = url.getQueryParameter("secret");
        if (secret == null || secret.isEmpty() || !new Base32().isInAlphabet(secret)) {
            throw new IllegalArgumentException("密钥不是Base32");
        }

        String algo = url.getQueryParameter("algorithm");
        // A fixed locale keeps uppercasing independent of the device language; "sha256" becomes
        // "SHA256". The name is not checked against any list.
        algorithm = algo == null ? "SHA1" : algo.toUpperCase(Locale.US);

        String d = url.getQueryParameter("digits");
        // Non-numeric text makes parseInt throw NumberFormatException, a subclass of
        // IllegalArgumentException, so callers catching the latter also catch it.
        digits = d == null ? 6 : Integer.parseInt(d);
        if (digits != 6 && digits != 8) {
            throw new IllegalArgumentException("位数有误：" + digits);
        }

        String p = url.getQueryParameter("period");
        period = p == null ? 30 : Integer.parseInt(p);
        if (period < 1) {
            throw new IllegalArgumentException("步长有误：" + period);
        }
    }

    /**
     * Left out of the JSON because it is derived; it is the key the token is stored under, e.g.
     * "iss:acc".
     */
    @JSONField(serialize = false)
    public String getID() {
        return issuer + ":" + label;
    }
}
