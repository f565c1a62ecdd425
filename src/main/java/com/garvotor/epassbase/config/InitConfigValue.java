/*
 * Defines the string key names under which the library stores and reads its settings. OtpUtils
 * passes USER_OTP_KEY and USER_OTP_STEP to SPUtils.get and SPUtils.put, so each string is a
 * storage key shared by every reader and writer of that setting. Every key except DEFAULT carries
 * the same prefix, which keeps them apart from other entries in the same store. Changing a value
 * orphans any data already saved under the old key.
 */
package com.garvotor.epassbase.config;

/**
 * sp常量
 **/
public class InitConfigValue {
    public static final String BASE_URL = "bambooclound_base_url";//base url
    public static final String BODY_IS_ENCRYPT = "bambooclound_body_is_encrypt";//body是否加密
    public static final String BODY_IS_SIGN = "bambooclound_body_is_sign";//body是否签名
    public static final String BODY_IS_CHECK_SESSION = "bambooclound_body_is_check_session";//body是否需要检查session
    public static final String USER_OPERATOR = "bambooclound_user_operator";
    public static final String APP_ID = "bambooclound_app_id";
    public static final String USER_JWT = "bambooclound_jwt";
    /**
     * OtpUtils.initOtp writes this key only after a token is created from the secret. A null or
     * empty secret overwrites it with an empty value.
     */
    public static final String USER_OTP_KEY = "bambooclound_user_otpkey";
    /**
     * OtpUtils.initOtp reads this as an Integer, falling back to 30 when it is absent, and uses it
     * as the period of the otpauth URL. A stored value that is not an Integer would fail the cast.
     */
    public static final String USER_OTP_STEP = "bambooclound_user_otp_step";
    public static final String DEFAULT = "";//默认值
    public static final String APP_RANDOM_NUMBER = "bambooclound_app_random_number";//app流水号
    public static final String DEVICE_FR_IS_CHECK_BM = "bambooclound_is_check_bm";
    public static final String DEVICE_FR_IS_CHECK_ROOT = "bambooclound_is_check_root";//是否检测是root
    public static final String DEVICE_FR_IS_CHECK_REINSTALL = "bambooclound_is_check_reinstall";//是否检测应用重装状态

    public static final String KEY_AUTH = "bambooclound_key_auth";
    public static final String KEY_SIGN = "bambooclound_key_sign";
    public static final String KEY_ENCRYPT = "bambooclound_key_encrypt";
    public static final String VOICE_REG_REPEAT_COUNT = "bambooclound_voice_reg_repeat_count";
    public static final String FACE_REG_REPEAT_COUNT = "bambooclound_face_reg_repeat_count";
    public static final String REQUEST_EP_SESSION = "bambooclound_request_ep_session";
    public static final String AUDIO_AUTH_TYPE = "bambooclound_audio_auth_type";
    public static final String AUDIO_RECORD_COUNTDOWN = "bambooclound_audio_record_countdown";
    public static final String HTTP_REQUEST_TIME_OUT = "bambooclound_http_request_time_out";
    public static final String GLOBAL_AUTH_TYPE = "bambooclound_global_auth_type";

    public static final String OFFLINE_GESTURE_PASSWORD = "bambooclound_offline_gesture_password";
    public static final String OFFLINE_USER_NAME = "bambooclound_offline_user_name";

    public static final String QR_DECRYPT_KEY = "bambooclound_qr_decrypt_key";//扫码解密key
    public static final String QR_DECRYPT_PREFIX = "bambooclound_qr_decrypt_prefix";//扫码解密前缀
}
