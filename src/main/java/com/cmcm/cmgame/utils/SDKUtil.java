/*
 * Builds game URLs with common query parameters and stores debug switches in PreferencesUtils.
 * appendCommonParams passes each key and value through appendParam, which encodes them and appends
 * the pair only if that exact pair is not already in the URL. The vconsole switch set by
 * toggleConsoleSwitch decides whether vconsole=true is added.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * SDK 内部debug 调试工具方法
 */

public class SDKUtil {

    /**
     * 拼接常用的参数，比如 uid、cn、xaid 等
     */
    public static String appendCommonParams(String url) {

        // The context is needed only for reading the Android id.
        Context appContext = SdkEnv.getAppContext();

        //先追加 APP相关参数
        if (isVconsoleOpen()){//vconsole 游戏端加载网页打开vconsole控制台
            url = appendParam(url, "vconsole", "true");
        }
        // Only an identical key=value pair stops an append, so a URL already holding cn=other
        // still gets a second cn pair.
        url = appendParam(url, "cn", SdkEnv.getChannelName());
        url = appendParam(url, "uid", Long.toString(SdkEnv.getUid()));
        url = appendParam(url, "xaid", DeviceUtils.getAndroidId(appContext));

        url = appendParam(url, "brand", DeviceUtils.getPhoneBrand());
        url = appendParam(url, "model", DeviceUtils.getPhoneModel());
        url = appendParam(url, "api_level", Integer.toString(DeviceUtils.getPhoneSDKByInt()));
        return url;
    }

    public static String appendParamIfAbsent(String url, String paramString){
        // A null or empty URL is returned unchanged, with nothing added.
        if(TextUtils.isEmpty(url)){
            return url;
        }
        if(! containsParam(url, paramString)){
            // Uses "?" when the URL has no query yet, otherwise "&".
            url += (url.contains("?")? "&":"?") + paramString;
        }
        return url;
    }

    private static boolean containsParam(String url, String paramString) {
        // An empty pair counts as present, so nothing is appended.
        if (paramString.isEmpty()) {
            return true;
        }
        // Matches only a whole pair, preceded by '?' or '&' and followed by '&', '#' or the end.
        // For "a?xcn=1&cn=1" and "cn=1", the hit after 'x' fails and the hit after '&' matches;
        // "cn=10" never matches "cn=1".
        int index = url.indexOf(paramString);
        while (index >= 0) {
            int end = index + paramString.length();
            boolean startOk = index > 0 && (url.charAt(index - 1) == '?' || url.charAt(index - 1) == '&');
            boolean endOk = end == url.length() || url.charAt(end) == '&' || url.charAt(end) == '#';
            if (startOk && endOk) {
                return true;
            }
            index = url.indexOf(paramString, index + 1);
        }
        return false;
    }
    /**
     * 拼接参数
     */
    public static String appendParam(String url, String key, String value) {
        // Key and value are percent-encoded before the presence check, so the check compares
        // encoded forms.
        String paramPair = Uri.encode(key) + "=" + Uri.encode(value);
        return appendParamIfAbsent(url,paramPair);
    }

    public static void setWriteLogEnabled(boolean open){
        PreferencesUtils.putBoolean("sp_sdk_write_log_switch", open);
    }



    /**
     * 判断是否为6.0以下
     * @return true 是，false 不是
     */
    public static boolean isLegacyAndroid(){
        // API 22 and below, the levels before 23.
        if(Build.VERSION.SDK_INT <= 22){
            return true;
        }
        return false;
    }

    /**
     * 获取debug模式是否打开日志输出
     */
    public static boolean isWriteLogEnabled() {
        return PreferencesUtils.getBoolean("sp_sdk_write_log_switch", false);
    }

    /**
     * 获取首包开关状态
     */
    public static boolean isFirstPackageEnabled(){
        return PreferencesUtils.getBoolean("sp_sdk_first_package_switch", false);
    }

    public static boolean isValidCode(String code){
        // Only the length is checked: a non-empty code with at least five characters passes,
        // whatever it contains.
        return !TextUtils.isEmpty(code) && code.length() >= 5;
    }

    /**
     * 翻转首包开关状态
     */
    public static void toggleFirstPackageSwitch() {
        // Reads and then writes the switch, so two concurrent toggles can cancel each other.
        PreferencesUtils.putBoolean("sp_sdk_first_package_switch", !isFirstPackageEnabled());
    }

    /**
     * 翻转游戏端 vconsole 调试工具开关，
     * 开启后游戏链接会追加参数 vconsole=true
     */
    public static void toggleConsoleSwitch() {
        // Changes whether appendCommonParams adds vconsole=true to later URLs.
        PreferencesUtils.putBoolean("sp_sdk_console_switch", !isVconsoleOpen());
    }

    public static boolean isVconsoleOpen() {
        return PreferencesUtils.getBoolean("sp_sdk_console_switch", false);
    }
}
