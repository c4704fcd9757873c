/*
 * Holds the analytics SDK's process-wide state in static fields: the application context, the
 * device info supplier, the channel and several optional listeners. Callers run init or
 * initWithServiceFlag first to store the context and device info. The active service starts only
 * when the current process is the main process and both the per-call flag and activeServiceEnabled
 * are true. Listener setters just replace the stored reference, and the notify methods forward to
 * the error listener only when one is registered, so an unset listener is silently skipped.
 */
package app.entrance;

import android.content.Context;

import com.eldatix.bigdata.clientanaytics.lib.ActiveService;

/**
 * 大数据入口统计 SDK
 *
 * 注意 {@link AnalyticsSdk#init(Context, DeviceInfo, CommonListener)}
 * 只会在主进程中启动 ActiveService
 */
public class AnalyticsSdk {
    public static DeviceInfo deviceInfo;
    public static Context appContext;
    public static String channel;
    /**
     * Checked only inside initWithServiceFlag; setting it false before init stops the active
     * service from starting, whatever flag the caller passes.
     */
    public static boolean activeServiceEnabled = true;
    public static EntranceListener entranceListener;
    public static ErrorListener errorListener;
    public static HandleListener handleListener;
    public static HttpHiddenListener httpHiddenListener;
    public static ServiceReportListener serviceReportListener;
    public static CommonListener commonListener;

    /**
     * Supplies device and user identifiers as strings; the host app implements it, and init keeps
     * the instance in deviceInfo.
     */
    public interface DeviceInfo {
        String verName();

        String vercode();

        String sdk_ver();

        String systemVer();

        String deviceModel();

        String coid();

        String ncoid();

        String wxUnionId();

        String unionId();

        String installChannel();

        String channel();

        String currentChannel();

        String macAddress();

        String imei();

        String oaid();

        String utdid();

        String regID();

        String wifi();

        String androidId();

        String versionRelease();

        String manufacture();

        String density();

        String resolution();

        String brand();

        String firstLinkTime();

        String ua();

        String zToken();
    }

    public static void setDebugMode(boolean debugMode) {
        Logger2.setDebugMode(debugMode);
    }

    public static void init(Context app, DeviceInfo deviceInfo, CommonListener commonListener) {
        // Same as initWithServiceFlag with the service requested.
        initWithServiceFlag(app, deviceInfo, commonListener, true);
    }

    public static void initWithServiceFlag(Context app, DeviceInfo deviceInfo, CommonListener commonListener, boolean activeService) {
        // Keeps the application context rather than the passed one, so the static field does not
        // hold on to a shorter-lived context such as an activity.
        appContext = app.getApplicationContext();
        AnalyticsSdk.deviceInfo = deviceInfo;
        AnalyticsSdk.commonListener = commonListener;

        // The process check stops secondary processes from starting the service; the service
        // itself is started with the context passed in.
        boolean isMain = ProcessUtils.isMainProcess(app);
        Logger2.log("isMainProcess  = " + isMain);
        if (isMain && activeService && activeServiceEnabled) {
            ActiveService.startActiveService(app);
        }

    }

    public static void setChannel(String channel) {
        AnalyticsSdk.channel = channel;
    }

    public static void notifyError(Throwable throwable) {
        // Errors are dropped when no error listener has been registered.
        if (null != errorListener) {
            errorListener.onError(throwable);
        }
    }

    public static void notifyErrorCode(int code) {
        if (null != errorListener) {
            errorListener.onErrorCode(code);
        }
    }

    /**
     * 注册统计监听
     */
    public static void setOnEntranceListener(EntranceListener listener) {
        AnalyticsSdk.entranceListener = listener;
    }

    /**
     * 注册异常监听
     */
    public static void setOnErrorListener(ErrorListener listener) {
        AnalyticsSdk.errorListener = listener;
    }

    public static void setOnHandleListener(HandleListener handleListener) {
        AnalyticsSdk.handleListener = handleListener;
    }

    public static void setOnHttpHiddenListener(HttpHiddenListener httpHiddenListener) {
        AnalyticsSdk.httpHiddenListener = httpHiddenListener;
    }

    public static void setOnServiceReportListener(ServiceReportListener serviceReportListener) {
        AnalyticsSdk.serviceReportListener = serviceReportListener;
    }
}
