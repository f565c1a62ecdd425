/*
 * Gathers device attributes and hashes them into a stable device identifier, and offers thin
 * helpers for random strings, encryption, clearing stored user data and reading the stored token's
 * payload. getDeviceID drives the fingerprint path. It reads three boolean switches from shared
 * preferences, collects hardware and storage facts through the private helpers, joins them into
 * one string and turns that into a name-based UUID. getRandomNumber keeps one value in
 * preferences, so repeated calls return the same string until that entry is lost.
 */
package com.garvotor.epassbase.api;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.garvotor.epassbase.bean.JwtDecodeData;
import com.garvotor.epassbase.log.LogUtil;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epassbase.util.RandomUtil;
import com.garvotor.epassbase.util.auth.V2SignUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.UUID;

public class EpassUtils {

    /**
     * The class keeps no instance state, so get() hands out this one shared instance each time.
     */
    public static final EpassUtils eaccount=new EpassUtils();
    public static EpassUtils get()
    {
       return eaccount;
    }

    /**
     * On the first call the stored value is empty, so it generates a 10-character string and
     * persists it. Later calls return the stored string, which changes only when that preference
     * entry is lost.
     */
    private String getRandomNumber(Context context){
        String random_str = (String) SPUtils.get(context, "bambooclound_app_random_number","");
        if ("".equals(random_str)){
            random_str = RandomUtil.getNumRandomString(10);
            SPUtils.put(context,"bambooclound_app_random_number",random_str);
        }
        return random_str;
    }


    /**
     * Runs "which su" and reports true if it prints any line, meaning an su binary is on the PATH.
     * Any failure to start or read the process yields false, and the finally block destroys the
     * process on every path.
     */
    private boolean checkSuFile() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which","su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    /**
     * 获取手机总运存
     */
    public static String getTotalRam(Context context){
        // The first line of /proc/meminfo is "MemTotal: <n> kB", so token [1] after splitting on
        // whitespace is the size in kB.
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0 ;
        try{
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader,8192);
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(firstLine != null){
            // Converts kB to GB, rounding up: 3,870,000 / 1,048,576 ≈ 3.69 becomes 4, giving
            // "4GB". Any read failure, including an empty file, leaves firstLine null and the
            // result "0GB".
            totalRam = (int)Math.ceil(Float.parseFloat(firstLine) / (1024 * 1024));
        }

        return totalRam+"GB" ;
    }

    private long getTotalSize(String path)
    {
        StatFs statFs = new StatFs(path);
        statFs.restat(path);
        // Casting the first operand makes the multiplication long, so volumes larger than 2 GB
        // don't overflow int.
        return (long)statFs.getBlockCount() * statFs.getBlockSize();
    }


    /**
     * 获取SDCard总大小
     */
    private long getSDTotalSize()
    {
        // Returns 0 when external storage isn't mounted, so the fingerprint still gets a value.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return 0L;
        return getTotalSize(Environment.getExternalStorageDirectory().toString());
    }

    private String getDisplayInfo(Context context){
        WindowManager windowManager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm=new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int w=dm.widthPixels;
        int h=dm.heightPixels;
        float x=dm.xdpi;
        float y=dm.ydpi;

        // Dividing pixels by dots per inch gives physical inches, and the diagonal follows by
        // Pythagoras. For example, 1080/400 = 2.7 and 1920/400 = 4.8 give √(7.29 + 23.04) ≈ 5.51,
        // returned as width-height-diagonal.
        float width=w/x,height=h/y;
        float sqrt=(float)Math.sqrt(width*width+height*height);
        LogUtil.getInstance().d("物理分辨率：w:"+w+",h:"+h);
        LogUtil.getInstance().d("屏幕尺寸:"+sqrt);
        return w+"-"+h+"-"+sqrt;
    }

    /**
     * 读取手机IMEI.
     */
    private String getIMEI(Context context) {
        TelephonyManager tm = null;
        String imei = "";
        try {
            // Any exception, such as a missing phone-state permission, returns an empty string,
            // and so does a null id.
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return imei == null ? "" : imei;
    }

    /**
     * 获取设备指纹 其中的一些判断标识还要和开关联动
     *    注：
     *    1.bambooclound_is_check_bm 用这个字段来判断是否刷机操作
     *    2.bambooclound_is_check_root 用这个字段来判断是否越狱
     *    3.bambooclound_is_check_reinstall 用这个字段来判断是否重装
     */
    public String getDeviceID(Context context){
        //是否改机操作
        LogUtil.getInstance().d("是否su："+checkSuFile());
        String android_id=android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        LogUtil.getInstance().d("唯一标识："+android_id);
        // This logging call also creates and persists the random number, even when the reinstall
        // switch is off.
        LogUtil.getInstance().d("判断是否重装的随机码："+getRandomNumber(context));
        LogUtil.getInstance().d("手机Ram："+getTotalRam(context));
        LogUtil.getInstance().d("手机SD存储："+getSDTotalSize()/1024/1024);
        LogUtil.getInstance().d("手机型号："+Build.MODEL);
        LogUtil.getInstance().d("手机IMEI："+getIMEI(context));
        LogUtil.getInstance().d("手机CPU："+Build.HARDWARE);
        LogUtil.getInstance().d("手机CPU核心数："+Runtime.getRuntime().availableProcessors());
        LogUtil.getInstance().d("手机手机屏幕信息："+getDisplayInfo(context));

        // Each switch defaults to false. A disabled switch contributes an empty string to the
        // fingerprint, so toggling a switch changes the resulting ID.
        boolean is_check_bm = (boolean) SPUtils.get(context,"bambooclound_is_check_bm",false);
        boolean is_check_root = (boolean) SPUtils.get(context,"bambooclound_is_check_root",false);
        boolean is_check_reinstall = (boolean) SPUtils.get(context,"bambooclound_is_check_reinstall",false);

        String bm = "";
        if (is_check_bm){
            LogUtil.getInstance().d("已检测是否刷机");
            bm = android_id;
        }
        String root_check = "";
        if (is_check_root){
            LogUtil.getInstance().d("已检测是否越狱");
            root_check = checkSuFile()+"";
        }
        String reinstall = "";
        if(is_check_reinstall){
            LogUtil.getInstance().d("已检测是否重装");
            reinstall = getRandomNumber(context);
        }

        // The parts are joined without separators, and disabled or unavailable ones collapse to
        // empty strings.
        String finger = getIMEI(context)+ bm+ root_check+ reinstall+getTotalRam(context) +getSDTotalSize()+ Build.MODEL+ Build.HARDWARE +Runtime.getRuntime().availableProcessors();
        // nameUUIDFromBytes gives an MD5-based version 3 UUID, so the same input string always
        // yields the same ID. getBytes uses the platform default charset.
        UUID deviceUuid = UUID.nameUUIDFromBytes(finger.getBytes());

        LogUtil.getInstance().d("最后的设备指纹为："+deviceUuid.toString());
        return deviceUuid.toString();
    }

    public String getRandomString(int num){
        return RandomUtil.getNumRandomString(num) ;
    }

    public String encryt(String plainText, String key) {
        return V2SignUtil.encryt(plainText, key) ;
    }

    public void clearUserInfo(Context context){
        SPUtils.clearUserInfo(context);
    }

    @Nullable
    public JwtDecodeData parseJwtToInfo(Context context) {
        String jwt = (String) SPUtils.get(context, "bambooclound_jwt","");
        // Returns null when no token is stored.
        if ("".equals(jwt)){
            return null ;
        }
        // Only the middle (payload) segment is decoded, in the URL-safe alphabet; the signature is not checked here.
        String[] split = jwt.split("\\.");
        return JSON.parseObject(new String(Base64.decode(split[1], Base64.URL_SAFE)), JwtDecodeData.class);
    }
}
