/*
 * Stand-in for the novel SDK's holder (com.bytedance.novel.channel, a vendor SDK no registry serves):
 * after NovelSDK.init it holds the SDK's parts the bridge handlers use: the web UI (alert dialog,
 * toast, common request parameters), the network (requests through the ttnet stand-in, answered on
 * the main thread) and the event report (to the log). It also keeps the registered bridge handler
 * class, com.bytedance.novel.channel.impl.NovelCommonJsHandler (loaded by name, as the SDK does);
 * each reader page gets its own handler.
 */
package com.bytedance.novel.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.novel.proguard.JsBridgeHandler;
import com.bytedance.novel.proguard.NetworkRequest;
import com.bytedance.novel.proguard.NetworkResponse;
import com.bytedance.ttnet.TTNetInit;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NovelSdkHolder {
    static final String HANDLER_CLASS = "com.bytedance.novel.channel.impl.NovelCommonJsHandler";

    public interface WebUIProxy {
        void showAlert(Activity activity, String title, String message, String confirmText, String cancelText,
                       Runnable onConfirm, Runnable onCancel);

        Map<String, String> commonParams();

        void showToast(String text, String iconType);
    }

    public interface NetworkProxy {
        void execute(NetworkRequest request);
    }

    public interface ReportProxy {
        void report(String event, JSONObject params);
    }

    private static volatile NovelSdkHolder holder;

    private final Application application;
    private final Class<?> handlerClass;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "novel-net");
        t.setDaemon(true);
        return t;
    });

    private NovelSdkHolder(Application application, Class<?> handlerClass) {
        this.application = application;
        this.handlerClass = handlerClass;
    }

    /** The SDK's parts, or null before NovelSDK.init. */
    public static NovelSdkHolder instance() {
        return holder;
    }

    public static void init(Application application) throws ReflectiveOperationException {
        TTNetInit.init(application);
        holder = new NovelSdkHolder(application, Class.forName(HANDLER_CLASS));
    }

    /** A new instance of the registered bridge handler. */
    public JsBridgeHandler newJsHandler() {
        try {
            return (JsBridgeHandler) handlerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public WebUIProxy getWebUIProxy() {
        return webUI;
    }

    public NetworkProxy getNetworkProxy() {
        return network;
    }

    public ReportProxy getReportProxy() {
        return report;
    }

    private final WebUIProxy webUI = new WebUIProxy() {
        @Override
        public void showAlert(Activity activity, String title, String message, String confirmText, String cancelText,
                              Runnable onConfirm, Runnable onCancel) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirmText, (d, w) -> onConfirm.run())
                    .setNegativeButton(cancelText, (d, w) -> onCancel.run())
                    .show();
        }

        @Override
        public Map<String, String> commonParams() {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("device_platform", "android");
            params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            params.put("app_package", application.getPackageName());
            return params;
        }

        @Override
        public void showToast(String text, String iconType) {
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        }
    };

    private final NetworkProxy network = request -> io.execute(() -> {
        TTNetInit.Response r = TTNetInit.execute(request.getMethod(), request.getUrl(), request.getData(),
                request.getContentType(), request.getHeaders());
        NetworkResponse response = new NetworkResponse(r.code, r.body);
        main.post(() -> request.getCallback().onResponse(response));
    });

    private final ReportProxy report = (event, params) -> Log.i("NovelReport", event + " " + params);
}
