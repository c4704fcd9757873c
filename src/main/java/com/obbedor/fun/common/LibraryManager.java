/*
 * Sets up the app's third-party SDKs: ad networks, the mini-game SDK, analytics and libraries
 * deferred until the main thread is idle. initLib is the entry point. It runs the ad setup, then
 * the mini-game SDK (whose config reuses the same GDT app id), then OAID and Umeng, and finally
 * queues the short-drama and YlUi setup on the current looper's idle handler. initSensors is
 * separate: it starts the Sensors SDK and registers dynamic super properties that are filled per
 * event, plus fixed coid/ncoid properties. Most SDKs get the application context, not the caller's
 * context.
 */
package com.obbedor.fun.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.activity.H5GameLandscapeActivity;
import com.cmcm.cmgame.activity.H5PayGameLandscapeActivity;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.gamedata.GameLoadingAdProbability;
import com.obbedor.fun.R;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.comm.managers.GDTADManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.eldatix.yblib.network.HostSetting;
import com.eldatix.yblib.utils.ActivityTaskPool;
import com.eldatix.yblib.utils.ConfigUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.entrance.EntranceReporter;

import app.ylui.core.YlUi;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.DefaultAutoAdaptStrategy;

import org.json.JSONObject;

public final class LibraryManager {

    // 穿山甲
    public static final String TT_APP_ID = "YOUR_TT_APP_ID";
    // 广点通
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    // 小游戏 SDK
    public static final String CM_GAME_APP_ID = "YOUR_CM_GAME_APP_ID";
    // 小游戏 SDK host
    public static final String CM_GAME_HOST = HostSetting.url("https://xyx-big-svc.example");
    // 大游融合TT融合激励id
    public static final String cm_reward_video_id = "YOUR_CM_REWARD_VIDEO_ID";

    // yl ui
    public static void InitYLUI(Application application) {
        // Returns without doing anything when application is null.
        if (application == null) return;
        YlUi.init(application);
    }


    // 广告
    public static void adLibrary(Context context) {
        // GDT is initialised outside the try block, so an exception here propagates to the caller.
        // A failure in the TTAdSdk setup below is only printed and swallowed.
        GDTADManager.getInstance().initWith(context.getApplicationContext(), GDT_APP_ID);
        try {
            // The app name is read through StringUtils from the string resource, so Utils must
            // already hold the application for this lookup to work.
            TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                    .appId(TT_APP_ID)
                    .useTextureView(false)
                    .appName(StringUtils.getString(R.string.app_name))
                    .titleBarTheme(1)
                    //是否允许sdk展示通知栏提示
                    .allowShowNotify(true)
                    // 是否在锁屏页面显示广告
                    .allowShowPageWhenScreenLock(true)
                    //是否调试模式
                    .debug(false)
                    .directDownloadNetworkType()
                    .supportMultiProcess(false)
                    .build();
            // Passing the application context keeps the SDK from holding on to an Activity that a
            // caller might pass in.
            TTAdSdk.init(context.getApplicationContext(), ttAdConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 大游融合TT广告
    public static void cmGameSdk() {
        // Builds the mini-game SDK config. The GDT app id below is the same GDT_APP_ID given to
        // GDTADManager in adLibrary, so both SDKs report under one GDT app.
        CmGameAppInfo cmGameAppInfo = new CmGameAppInfo();
        cmGameAppInfo.setAppId(CM_GAME_APP_ID);
        cmGameAppInfo.setAppHost(CM_GAME_HOST);

        CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
        ttInfo.setRewardVideoId(cm_reward_video_id);
        cmGameAppInfo.setTtInfo(ttInfo);

        CmGameAppInfo.GDTAdInfo gdtAdInfo = new CmGameAppInfo.GDTAdInfo();
        gdtAdInfo.setAppId(GDT_APP_ID);
        gdtAdInfo.setRewardVideoId("YOUR_GDT_REWARD_VIDEO_ID");
        cmGameAppInfo.setGdtAdInfo(gdtAdInfo);

        // 激励广告概率
        cmGameAppInfo.setRewardAdProbability(0);
        // 加载游戏概率
        GameLoadingAdProbability gameLoadingAdProbability = new GameLoadingAdProbability();
        // Every loading-ad probability is set to 0, matching the 0 given for reward ads just
        // above.
        gameLoadingAdProbability.setTtInteractionProbability(0)
                .setTtNativeProbability(0)
                .setGdtInteractionProbability(0);
        cmGameAppInfo.setGameLoadingAdProbability(gameLoadingAdProbability);
        // 初始化融合sdk
        CmGameSdk.initCmGameSdk(Utils.getApp(), cmGameAppInfo, new CmGameImageLoader());
        //适配屏蔽(融合内部有两个页面适配有问题，做特殊处理)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addCancelAdaptOfActivity(RewardvideoLandscapeADActivity.class)
                .addCancelAdaptOfActivity(LandscapeADActivity.class);
        // 自定义适配策略，H5 游戏横屏页和主页不做适配
        AutoSizeConfig.getInstance().setAutoAdaptStrategy(new DefaultAutoAdaptStrategy() {
            // Replaces the global AutoSize strategy. Classes are compared with ==, so only those
            // exact three activities skip adaptation; a subclass of any of them, and every other
            // activity, falls through to the default applyAdapt.
            @Override
            public void applyAdapt(Object target, Activity activity) {
                Class<?> activityClass = activity.getClass();
                if (activityClass == H5GameLandscapeActivity.class ||
                        activityClass == H5PayGameLandscapeActivity.class ||
                        activityClass == MainActivityV2.class
                ) {
                } else {
                    super.applyAdapt(target, activity);
                }
            }
        });
    }


    public static void initDPSdk(Context context) {
        // Does nothing on a null context; otherwise the DPHolder singleton gets the application
        // context.
        if (context == null) return;
        // 初始化
        DPHolder.getInstance().init(context.getApplicationContext());
    }

    /**
     * Must run on a thread that has a Looper, because Looper.myQueue() needs one. Ads, the
     * mini-game SDK, OAID and Umeng start synchronously; DP and YlUi wait until the queue is idle.
     */
    public static void initLib(Application application) {
        // 广告初始化
        adLibrary(application);
        // 小游戏 SDK
        cmGameSdk();

        ConfigUtils.initOaid(application);
        initUM(application);
        // 大类库延迟初始化
        Looper.myQueue().addIdleHandler(() -> {
            // 短剧
            initDPSdk(application);
            InitYLUI(application);
            // Returning false removes the idle handler after its first run, so the deferred setup
            // happens once.
            return false;
        });
    }

    public static void initSensors(final Context context) {
        //配置神策分析 SDK 的数据接收地址
        final SAConfigOptions options = new SAConfigOptions("https://sdata.example/sa?project=YOUR_PROJECT");
        //启用全埋点
        options.setAutoTrackEventType(15)
                .enableEncrypt(true)
                //关闭日志
                .enableLog(false)
                //打开可视化全埋点
                .enableVisualizedAutoTrack(true)
                //采集屏幕方向
                .enableTrackScreenOrientation(true)
                .disableDataCollect();
        // The sharedInstance() calls below depend on this start having run first.
        SensorsDataAPI.startWithConfigOptions(context.getApplicationContext(), options);

        //崩溃采集
        SensorsDataAPI.sharedInstance().trackAppCrash();
        // The supplier runs each time the SDK builds an event, so app_end_scene, network state and
        // identifiers are read fresh per event rather than once at init.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(() -> {
            JSONObject properties = new JSONObject();
            try {
                properties.put("channel",
                        com.eldatix.yblib.utils.ConfigUtils.getPackagePlatformChannelId(context));
                properties.put("apppackage", "com.obbedor.fun");
                // app_end_scene is added only while ActivityTaskPool holds no activity, so events
                // built after the last activity is gone carry it.
                if (ActivityTaskPool.getInstance().getActivitySize() <= 0) {
                    properties.put("app_end_scene", "退出");
                }
                // A null scene name becomes an empty string, so app_start_scene is always present.
                String startScene = EntranceReporter.getSceneName();
                properties.put("app_start_scene",
                        startScene == null ? "" : startScene);
                // Device identifiers are added only after the privacy agreement; before that,
                // events carry only channel, package and scene values.
                if (com.eldatix.yblib.utils.ConfigUtils.hasAgreementPrivacy()) {
                    String imei = com.eldatix.yblib.utils.ConfigUtils.getImei();
                    String oaid = com.eldatix.yblib.utils.ConfigUtils.getOaid();
                    properties.put("imei", imei);
                    properties.put("oaid", oaid);
                    properties.put("macaddress", com.eldatix.yblib.utils.ConfigUtils.getMacAddress());
                    properties.put("androidid",
                            com.eldatix.yblib.utils.ConfigUtils.getAndroidId(context));
                    properties.put("insertcardspan", PhoneUtils.isSimCardReady());
                    properties.put("is_under_network", NetworkUtils.isConnected());
                    // mid takes the first usable id: IMEI if it is non-empty, does not start with
                    // FAKE and is not the text "null"; otherwise OAID under the same checks;
                    // otherwise the Android ID. Example: imei "FAKE123" and oaid "abc" give mid
                    // "abc".
                    String mid = null;
                    if (!TextUtils.isEmpty(imei)) {
                        properties.put("imei", imei);
                        if (!imei.startsWith("FAKE") && !"null".equals(imei)) {
                            mid = imei;
                        }
                    }
                    if (!TextUtils.isEmpty(oaid)) {
                        properties.put("oaid", oaid);
                        if (TextUtils.isEmpty(mid) && !oaid.startsWith("FAKE") &&
                                !"null".equals(oaid)) {
                            mid = oaid;
                        }
                    }
                    properties.put("mid", TextUtils.isEmpty(mid) ?
                            com.eldatix.yblib.utils.ConfigUtils.getAndroidId(context) : mid);
                }

            } catch (Exception e) {
                // On any exception, the partly filled properties object is still returned below.
                e.printStackTrace();
            }
            return properties;
        });

        // The static values coid "15" and ncoid "4" are the same ones requestUserInfo and
        // ReportUtil put into their UserReq requests.
        try {
            JSONObject properties = new JSONObject();
            properties.put("coid", "15");
            properties.put("ncoid", "4");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initUM(Context context) {
        UMConfigure.setLogEnabled(false);
        // Umeng is started for phone devices with logging turned off, and page views are then
        // collected automatically.
        UMConfigure.init(context.getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
