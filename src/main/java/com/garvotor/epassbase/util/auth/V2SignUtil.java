/*
 * Each call builds a fresh Cipher from the key's UTF-8 bytes, so the key must encode to 16, 24 or
 * 32 bytes: "0123456789abcdef" is 16 bytes and works, "not-an-aes-key" is 14 and fails init. Every
 * exception, including a padding error from a wrong key on decrypt, is logged and becomes null.
 */
package com.garvotor.epassbase.util.auth;

import android.util.Base64;

import com.garvotor.epassbase.log.LogUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding加解密，密文为Base64(NO_WRAP)；密钥或输入有误时返回null
 */
public class V2SignUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public static String encryt(String plainText, String key) {
        try {
            // PKCS5 padding adds 1 to 16 bytes, so the ciphertext is a whole number of 16-byte
            // blocks before Base64.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.getInstance().e("加密失败：" + e);
            return null;
        }
    }

    public static String decrypt(String cipherText, String key) {
        try {
            // Decodes with the same NO_WRAP flag as the encoder; a bad Base64 string throws inside
            // the try and also yields null.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.getInstance().e("解密失败：" + e);
            return null;
        }
    }
}
