package com.cmcm.cmgame.sharelib;

/**
 * 分享模块的宿主设置：微信 AppId，以及读取云端分享文案的回调（未设置时用调用方给的默认值）
 */
public class CmGameShareConstant {

    /** The host's WeChat open platform app id (the app's own placeholder until it has one). */
    public static String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public interface ModuleCallBack {
        /** The cloud-config value of the key in the section, or defaultValue. */
        String getCloudStringValue(int funcType, String section, String key, String defaultValue);
    }

    private static final ModuleCallBack DEFAULTS = new ModuleCallBack() {
        @Override
        public String getCloudStringValue(int funcType, String section, String key, String defaultValue) {
            return defaultValue;
        }
    };

    private static ModuleCallBack moduleCallBack = DEFAULTS;

    public static ModuleCallBack getModuleCallBack() {
        return moduleCallBack;
    }

    public static void setModuleCallBack(ModuleCallBack callBack) {
        moduleCallBack = callBack == null ? DEFAULTS : callBack;
    }
}
