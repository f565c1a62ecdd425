/*
 * Holds the SDK's settings in the SPUtils key-value store and hands out shared helpers. Callers
 * reach the single shared instance through Builder(), call init(context) first so mContext is set,
 * and then chain set* calls. Each chained set* writes its key only when the key is absent from the
 * store; the matching update* overwrites it. The getters take their own Context, read the stored
 * values back with fixed defaults, and do not depend on init. The OTP settings are re-applied
 * through updateOtp whenever init runs or the OTP step changes.
 */
package com.garvotor.epassbase.api;

import android.content.Context;

import base.CrashHandler;
import base.RetrofitManager;

import com.garvotor.epassbase.log.LogUtil;
import com.garvotor.epassbase.otp.OtpUtils;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epassbase.util.RandomUtil;
import com.garvotor.epassbase.util.auth.V2SignUtil;

public class EpassBaseSDK {


    /**
     * Assigned only by init; every set*, update* and setLocalUserName writes through it, so init
     * must run before any of them.
     */
    public Context mContext;
    public int mOtpStep = 30;  //默认的otp动态口令步长

    /**
     * Re-initialises OtpUtils from the stored OTP key, and skips it while no key is stored, since
     * the default read back is "".
     */
    private void updateOtp(Context context){
        String otpKey = (String) SPUtils.get(context,  "bambooclound_user_otpkey", "");
        // An empty key counts as "no key yet", so OTP is left uninitialised instead of being set
        // up with nothing.
        if(!"".equals(otpKey) &&otpKey != null){
            OtpUtils.initOtp(context,otpKey);
        }
    }

    //设置后台网关地址
    public EpassBaseSDK setBaseUrl(String base_url){
        // Only the exact empty string is rejected here, with a NullPointerException carrying the
        // message; any other text is accepted as the address.
        if(!"".equals(base_url)){
            // First value wins: once the key exists, a later setBaseUrl only logs and keeps the
            // stored address; updateBaseUrl is the way to replace it.
            if (SPUtils.contains(mContext, "bambooclound_base_url")) {
                LogUtil.getInstance().e("已初始化,无法再次初始化");
            }else {
                SPUtils.put(mContext, "bambooclound_base_url", base_url);
            }
        }else {
            throw new NullPointerException("后台地址不能为空!");
        }
        return this;
    }

    //动态修改
    public void updateBaseUrl(String base_url){
        // Same empty-string check as setBaseUrl but with no existence check, so it always
        // overwrites the stored address.
        if(!"".equals(base_url)){
            SPUtils.put(mContext, "bambooclound_base_url", base_url);
        }else {
            throw new NullPointerException("后台地址不能为空!");
        }
    }

    //是否启用session校验
    public EpassBaseSDK isCheckSession(boolean isCheckSession){
        // Write-once like the other chained setters: a second call logs and leaves the first
        // stored flag in place.
        if (SPUtils.contains(mContext, "bambooclound_body_is_check_session")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_body_is_check_session", isCheckSession);
        }
        return this;
    }

    //动态修改
    public void updateIsCheckSession(boolean isCheckSession){
        // Unconditional overwrite; use this rather than isCheckSession to change the flag after it
        // has been stored.
        SPUtils.put(mContext,  "bambooclound_body_is_check_session", isCheckSession);
    }

    //是否启用数据加密传输
    public EpassBaseSDK isEncrypt(boolean isEncrypt){
        if (SPUtils.contains(mContext, "bambooclound_body_is_encrypt")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_body_is_encrypt", isEncrypt);
        }
        return this;
    }

    //动态修改
    public void updateIsEncrypt(boolean isEncrypt){
        SPUtils.put(mContext,  "bambooclound_body_is_encrypt", isEncrypt);
    }

    //设置认证类型
    public EpassBaseSDK setAuthType(String auth_type){
        if (SPUtils.contains(mContext, "bambooclound_global_auth_type")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_global_auth_type", auth_type);
        }
        return this;
    }

    //动态修改
    public void updateAuthType(String auth_type){
        SPUtils.put(mContext,  "bambooclound_global_auth_type", auth_type);
    }

    //是否启用sign校验
    public EpassBaseSDK isSign(boolean isSign){
        if (SPUtils.contains(mContext, "bambooclound_body_is_sign")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_body_is_sign", isSign);
        }
        return this;
    }

    //动态修改
    public void updateIsSign(boolean isSign){
        SPUtils.put(mContext,  "bambooclound_body_is_sign", isSign);
    }

    //设置otp动态口令步长
    public EpassBaseSDK setOtpStep(int step){
        if (SPUtils.contains(mContext, "bambooclound_user_otp_step")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            // The step is stored before updateOtp runs, so the OTP re-initialisation happens after
            // the new step is already in the store.
            SPUtils.put(mContext,  "bambooclound_user_otp_step", step);
            // Runs only when the step was actually written; when the key already exists, OTP is
            // not re-initialised.
            updateOtp(mContext);
        }
        return this;
    }

    //动态更新
    public void updateOtpStep(int step){
        // Always overwrites the step, then re-initialises OTP the same way setOtpStep does, again
        // only if an OTP key is stored.
        SPUtils.put(mContext,  "bambooclound_user_otp_step", step);
        updateOtp(mContext);
    }

    // 是否校验刷机
    public EpassBaseSDK isBrushMachine(boolean isCheckBm){
        if (SPUtils.contains(mContext, "bambooclound_is_check_bm")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_is_check_bm", isCheckBm);
        }
        return this;
    }
    public void updateBrushMachine(boolean isCheckBm) {
        SPUtils.put(mContext,  "bambooclound_is_check_bm", isCheckBm);
    }

    // 是否校验Root
    public EpassBaseSDK isCheckRoot(boolean isCheckRoot){
        if (SPUtils.contains(mContext, "bambooclound_is_check_root")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_is_check_root", isCheckRoot);
        }
        return this;
    }
    public void updateCheckRoot(boolean isCheckRoot) {
        SPUtils.put(mContext,  "bambooclound_is_check_root", isCheckRoot);
    }

    // 是否校验卸载重装
    public EpassBaseSDK isCheckReInstall(boolean isReInstall){
        if (SPUtils.contains(mContext, "bambooclound_is_check_reinstall")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_is_check_reinstall", isReInstall);
        }
        return this;
    }
    public void updateIsCheckReInstall(boolean isReInstall) {
        SPUtils.put(mContext,  "bambooclound_is_check_reinstall", isReInstall);
    }

    //设置鉴权用户
    public EpassBaseSDK setOperator(String operator){
        // An empty operator throws before the store is touched; a non-empty one is stored only if
        // no operator exists yet.
        if(!"".equals(operator)){
            if (SPUtils.contains(mContext, "bambooclound_user_operator")) {
                LogUtil.getInstance().e("已初始化,无法再次初始化");
            }else {
                SPUtils.put(mContext,  "bambooclound_user_operator", operator);
            }
        }else {
            throw new NullPointerException("鉴权用户不能为空!");
        }
        return this;
    }

    //动态设置
    public void updateOperator(String operator){
        if(!"".equals(operator)){
            SPUtils.put(mContext,  "bambooclound_user_operator", operator);
        }else {
            throw new NullPointerException("鉴权用户不能为空!");
        }
    }

    //设置AppID
    public EpassBaseSDK setAppID(String appID){
        if(!"".equals(appID)){
            // Unlike the other chained setters, an existing AppID is skipped silently, with no log
            // line.
            if(!SPUtils.contains(mContext, "bambooclound_app_id")){
                SPUtils.put(mContext,  "bambooclound_app_id", appID);
            }
        }else {
            throw new NullPointerException("AppID不能为空!");
        }
        return this;
    }

    //动态设置AppID
    public void updateAppID(String appID){
        if(!"".equals(appID)){
            SPUtils.put(mContext,  "bambooclound_app_id", appID);
        }else {
            throw new NullPointerException("AppID不能为空!");
        }
    }

    //设置声纹录入倒计时时长
    public EpassBaseSDK setAudioAuthTime(int time){
        // The range is inclusive: 3 and 20 are stored, while 2 or 21 throws a NullPointerException
        // with the message.
        if(time >= 3&&time<= 20){
            if (SPUtils.contains(mContext, "bambooclound_audio_record_countdown")) {
                LogUtil.getInstance().e("已初始化,无法再次初始化");
            }else {
                SPUtils.put(mContext,  "bambooclound_audio_record_countdown", time);
            }
        }else {
            throw new NullPointerException("声纹认证倒计时不合法!");
        }
        return this;
    }

    //设置声纹录入倒计时时长
    public void updateAudioAuthTime(int time){
        // Same 3 to 20 check as setAudioAuthTime, but the value replaces any stored countdown.
        if(time >= 3&&time<= 20){
            SPUtils.put(mContext,  "bambooclound_audio_record_countdown", time);
        }else {
            throw new NullPointerException("声纹认证倒计时不合法!");
        }
    }

    //设置声纹认证类型
    public EpassBaseSDK setAudioAuthType(String type){
        if(!"".equals(type)){
            if (SPUtils.contains(mContext, "bambooclound_audio_auth_type")) {
                LogUtil.getInstance().e("已初始化,无法再次初始化");
            }else {
                SPUtils.put(mContext,  "bambooclound_audio_auth_type", type);
            }
        }else {
            throw new NullPointerException("声纹认证类型不能为空!");
        }
        return this;
    }

    //动态设置声纹认证类型
    public void updateAudioAuthType(String type){
        if(!"".equals(type)){
            SPUtils.put(mContext,  "bambooclound_audio_auth_type", type);
        }else {
            throw new NullPointerException("声纹认证类型不能为空!");
        }
    }

    //设置鉴权密钥
    public EpassBaseSDK setAuthKey(String authKey){
        // The auth, encrypt and sign keys all follow the same rule: empty throws, the first
        // non-empty value is kept, and the update* variant replaces it.
        if(!"".equals(authKey)){
            if (SPUtils.contains(mContext, "bambooclound_key_auth")) {
                LogUtil.getInstance().e("已初始化,无法再次初始化");
            }else {
                SPUtils.put(mContext,  "bambooclound_key_auth", authKey);
            }
        }else {
            throw new NullPointerException("鉴权秘钥不能为空!");
        }
        return this;
    }

    //动态设置鉴权密钥
    public void updateAuthKey(String authKey){
        if(!"".equals(authKey)){
            SPUtils.put(mContext,  "bambooclound_key_auth", authKey);
        }else {
            throw new NullPointerException("鉴权秘钥不能为空!");
        }
    }

    //设置加密密钥
    public EpassBaseSDK setEncryptKey(String encryptKey){
        if(!"".equals(encryptKey)){
            if (SPUtils.contains(mContext, "bambooclound_key_encrypt")) {
                LogUtil.getInstance().e("已初始化,无法再次初始化");
            }else {
                SPUtils.put(mContext,  "bambooclound_key_encrypt", encryptKey);
            }
        }else {
            throw new NullPointerException("加密秘钥不能为空!");
        }
        return this;
    }

    //动态设置加密密钥
    public void updateEncryptKey(String encryptKey){
        if(!"".equals(encryptKey)){
            SPUtils.put(mContext,  "bambooclound_key_encrypt", encryptKey);
        }else {
            throw new NullPointerException("加密秘钥不能为空!");
        }
    }

    //设置签名密钥
    public EpassBaseSDK setSign(String signKey){
        if(!"".equals(signKey)){
            if (SPUtils.contains(mContext, "bambooclound_key_sign")) {
                LogUtil.getInstance().e("已初始化,无法再次初始化");
            }else {
                SPUtils.put(mContext,  "bambooclound_key_sign", signKey);
            }
        }else {
            throw new NullPointerException("签名秘钥不能为空!");
        }
        return this;
    }

    //设置签名密钥
    public void updateSign(String signKey){
        if(!"".equals(signKey)){
            SPUtils.put(mContext,  "bambooclound_key_sign", signKey);
        }else {
            throw new NullPointerException("签名秘钥不能为空!");
        }
    }

    //设置声纹录入重复次数
    public EpassBaseSDK setVoiceRegCount(int count){
        if (SPUtils.contains(mContext, "bambooclound_voice_reg_repeat_count")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_voice_reg_repeat_count", count);
        }
        return this;
    }

    //设置声纹录入重复次数
    public void updateVoiceRegCount(int count){
        SPUtils.put(mContext,  "bambooclound_voice_reg_repeat_count", count);
    }

    //设置二维码解密密钥
    public EpassBaseSDK setQrDecryptKey(String key){
        // No empty-string check, so "" is stored like any other key; this applies to the prefix
        // setters as well.
        if (SPUtils.contains(mContext, "bambooclound_qr_decrypt_key")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_qr_decrypt_key", key);
        }
        return this;
    }

    //设置二维码解密密钥
    public void updateQrDecrypt(String key){
        SPUtils.put(mContext,  "bambooclound_qr_decrypt_key", key);
    }

    /**
     * Overwrites the QR prefix unconditionally; setQrDecryptPrefix below is the write-once
     * counterpart.
     */
    public void updateQrDecryptPrefix(String key){
        SPUtils.put(mContext,  "bambooclound_qr_decrypt_prefix", key);
    }

    //设置二维码解密前缀
    public EpassBaseSDK setQrDecryptPrefix(String key){
        if (SPUtils.contains(mContext, "bambooclound_qr_decrypt_prefix")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_qr_decrypt_prefix", key);
        }
        return this;
    }

    //设置人脸录入重复次数
    public EpassBaseSDK setFaceRegCount(int count){
        if (SPUtils.contains(mContext, "bambooclound_face_reg_repeat_count")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            SPUtils.put(mContext,  "bambooclound_face_reg_repeat_count", count);
        }
        return this;
    }

    //设置人脸录入重复次数
    public void updateFaceRegCount(int count){
        SPUtils.put(mContext,  "bambooclound_face_reg_repeat_count", count);
    }

    //设置请求超时时间
    public EpassBaseSDK setHttpRequestTimeOut(long timeOut){
        if (SPUtils.contains(mContext, "bambooclound_http_request_time_out")) {
            LogUtil.getInstance().e("已初始化,无法再次初始化");
        }else {
            // Stored as a long, so getRequestTimeOut can read it back with a Long cast.
            SPUtils.put(mContext,  "bambooclound_http_request_time_out", timeOut);
        }
        return this;
    }

    //设置请求超时时间
    public void updateHttpRequestTimeOut(long timeOut){
        SPUtils.put(mContext,  "bambooclound_http_request_time_out", timeOut);
    }

    /**
     * Each getter reads with its own Context argument and returns "" when nothing has been stored.
     */
    public String getBaseUrl(Context context) {
        return (String) SPUtils.get(context,  "bambooclound_base_url", "");
    }

    public String getAuthKey(Context context) {
        return (String) SPUtils.get(context,  "bambooclound_key_auth", "");
    }

    public String getEncryptKey(Context context) {
        return (String) SPUtils.get(context,  "bambooclound_key_encrypt", "");
    }

    public Long getRequestTimeOut(Context context) {
        // Falls back to 5L when no timeout was set; the cast to Long relies on the value having
        // been stored as a long.
        return (Long) SPUtils.get(context,  "bambooclound_http_request_time_out",5L);
    }

    public String getLocalUserName(Context context) {
        // Reads the name written by setLocalUserName, or "" if none.
        return (String) SPUtils.get(context,  "bambooclound_offline_user_name","");
    }

    public String getSignKey(Context context) {
        return (String) SPUtils.get(context,  "bambooclound_key_sign", "");
    }

    public String getQrDecryptKey(Context context) {
        return (String) SPUtils.get(context,  "bambooclound_qr_decrypt_key", "");
    }

    public String getQrDecryptPrefix(Context context) {
        return (String) SPUtils.get(context,  "bambooclound_qr_decrypt_prefix", "");
    }

    /**
     * The single shared instance; every chained call returns this same object, so settings apply
     * process-wide.
     */
    public static final EpassBaseSDK eaccount = new EpassBaseSDK();

    /**
     * Does not build a new object; it always returns eaccount, so repeated calls share one
     * mContext.
     */
    public static EpassBaseSDK Builder() {
        return eaccount;
    }

    // 初始化sdk
    public  EpassBaseSDK init(Context context){
        // Must come first in the chain, because the set* and update* methods that follow write
        // through mContext.
        mContext = context;

        //清空全局session
        SPUtils.put(mContext, "bambooclound_request_ep_session", "");

        //初始化OTP加密
        updateOtp(mContext);

        //全局捕获异常
        CrashHandler.getInstance().init(context);
        return this;
    }

    public  EpassBaseSDK logEnable(boolean toggle){
        //日志打印开关
        LogUtil.getInstance().logEnable(toggle);
        return this;
    }

    // 记录离线用户
    public void setLocalUserName(String userName) {
        // Overwrites with no check and no empty guard, unlike the chained setters; it needs init
        // to have set mContext.
        SPUtils.put(mContext,  "bambooclound_offline_user_name", userName);
    }

    public String getDeviceID(Context context) {
        // Delegates to EpassUtils with the given Context rather than mContext.
        return EpassUtils.get().getDeviceID(context);
    }

    public String getRandomString(int length) {
        // Returns a random string of the requested length made by RandomUtil.getNumRandomString.
        return RandomUtil.getNumRandomString(length);
    }

    public String encryt(String signKey, String instr) {
        // The arguments are passed to V2SignUtil in reverse order: the input string first, the key
        // second.
        return V2SignUtil.encryt(instr, signKey);
    }

    public <T> T getAPi(Context context, Class clazz) {
        // The cast to T is unchecked, so the caller's assigned type must match the interface
        // passed as clazz, or the mismatch surfaces later as a ClassCastException.
        return (T) RetrofitManager.getInstance(context).getRetrofit().create(clazz);
    }


}
