/*
 * Holds the union-id module's static configuration and reads stored id values. Builder setters
 * write static fields, so every Builder shares one context, listener and device-info listener.
 * UnidOkHttpClient reads context and deviceInfoLinstener directly from here. build() opens the
 * "unionid_pref" private preferences through UnionIdPrefsUtil, and each getter reopens them with
 * its own context before reading one key.
 */
package com.eldatix.unionid;

import android.content.Context;

import com.eldatix.unionid.utils.Constants;
import com.eldatix.unionid.utils.Logger;
import com.eldatix.unionid.utils.UnionIdPrefsUtil;

public class InitUnionId {
    //初始化参数
    public static UnionDeviceInfoLinstener deviceInfoLinstener;
    public static class Builder {
        //是否输出Log
        public static boolean show_log=false;
      public static   Context context;
       public static UnionGetLinstener linstener;
        public Builder() {

        }
        //设置上下文
        public Builder setContext(Context context) {
            // Writes the static field through this, so the value is shared by all Builder
            // instances and read elsewhere as InitUnionId.Builder.context.
            this.context = context;
            return this;
        }
        //获取信息回调接口
        public Builder setLinstener(UnionGetLinstener linstener) {
            this.linstener = linstener;
            return this;
        }
        //获取设备信息回调接口
        public Builder setOaidListener(UnionDeviceInfoLinstener oaidListener) {
            deviceInfoLinstener = oaidListener;
            return this;
        }
        //是否打印日志
        public Builder setShowlog(boolean show) {
            Constants.SHOW_LOG=show;
            return this;
        }
        //链式调用，初始化存储
        public Builder build() {
            // Missing parameters only produce a log when logging is on; build continues and
            // initializes the preferences anyway.
            if(context == null || deviceInfoLinstener == null){
                if(Constants.SHOW_LOG){
                    Logger.exi("UnionLog","初始化失败，检查参数",deviceInfoLinstener);
                }
            }
            UnionIdPrefsUtil.init(context, "unionid_pref",Context.MODE_PRIVATE);

            return this;
        }
    }
    //提供工具方法，查看内部数据
    public static String getAppDeviceId(Context con){
        // Each getter initializes the store with the given context before reading, so it does not
        // depend on build() having run.
        UnionIdPrefsUtil.init(con, "unionid_pref",Context.MODE_PRIVATE);
        return UnionIdPrefsUtil.getInstance().getString("report_info_app_device_id");
    }

    public static String getUserFirstLinkTime(Context con) {
        UnionIdPrefsUtil.init(con, "unionid_pref",Context.MODE_PRIVATE);
        return UnionIdPrefsUtil.getInstance().getString("user_first_link_time");
    }
    public static String getUnion_id(Context con) {
        UnionIdPrefsUtil.init(con, "unionid_pref",Context.MODE_PRIVATE);
        return UnionIdPrefsUtil.getInstance().getString("report_info_unionid");
    }


}
