/*
 * Application subclass that sets up process-wide services before any screen runs. In
 * attachBaseContext it may stop the runtime's finalizer watchdog thread through reflection, but
 * only on a few device brands. In onCreate it initialises utilcode, multidex, the app and download
 * databases, the store and sensors, and starts the remaining libraries only once the privacy
 * agreement is recorded. It then registers the package and connectivity receivers and links the
 * download engine's idle polling to the EventBus.
 */
package com.obbedor.fun;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.obbedor.fun.common.LibraryManager;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.common.event.UpdateDownloadManagerEvent;
import com.obbedor.fun.receiver.InitApkBroadCastReceiver;
import com.obbedor.fun.receiver.NetChangeReceiver;
import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GameApplication extends Application {

    /**
     * Runs only when Build.BRAND matches one of the four listed brands, ignoring case. It loads
     * the hidden watchdog daemon class by name, takes the stop method declared on its superclass
     * and the static INSTANCE field, then calls stop on that instance.
     */
    public final void stopFinalizerWatchdog() {
        if (Build.BRAND.equalsIgnoreCase("OPPO")
                || Build.BRAND.equalsIgnoreCase("SMARTISAN")
                || Build.BRAND.equalsIgnoreCase("HONOR")
                || Build.BRAND.equalsIgnoreCase("Hisense")) {
            try {
                final String daemonClassName = "java.lang.Daemons$FinalizerWatchdogDaemon";
                final Class<?> daemonClass = Class.forName(daemonClassName);
                // 寻找stop函数
                final Method daemonMethod = daemonClass.getSuperclass().getDeclaredMethod("stop");
                daemonMethod.setAccessible(true);
                // 获取守护线程实例
                final Field logField = daemonClass.getDeclaredField("INSTANCE");
                logField.setAccessible(true);
                final Object logObject = logField.get(null);
                daemonMethod.invoke(logObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context exists, and before onCreate, so the watchdog is
        // stopped ahead of all initialisation.
        stopFinalizerWatchdog();
    }

    /**
     * 注册广播
     */
    public final void registerReceivers() {
        // The package actions match only because the filter also declares the package data scheme;
        // these broadcasts carry a package: URI.
        IntentFilter pkgIntentFilter = new IntentFilter();
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        pkgIntentFilter.addDataScheme("package");
        registerReceiver(new InitApkBroadCastReceiver(), pkgIntentFilter);
        IntentFilter netWorkFilter = new IntentFilter();
        netWorkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetChangeReceiver(), netWorkFilter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // What utilcode's own start-up provider does on a device (library manifests are not merged
        // into this build): ConfigUtils, ScreenUtils and the others read the application from it.
        Utils.init(this);
        MultiDex.install(this);
        AppDataBaseManager.getInstance().initAppDataBase(this);
        DownloadDataBaseManager.getInstance().init(this);
        StoreImpl.getInstance().init(GameApplication.this);
        LibraryManager.initSensors(this);
        // LibraryManager.initLib runs only when ConfigUtils reports the agreement as accepted,
        // while sensors above are initialised either way.
        if (ConfigUtils.hasAgreementPrivacy()) {
            LibraryManager.initLib(this);

        }
        registerReceivers();
        // Each idle-task poll from the download engine posts a new UpdateDownloadManagerEvent
        // on the default EventBus.
        DownloadImpl.getInstance().setOnIdleTaskPollListener(() -> EventBus.getDefault().post(new UpdateDownloadManagerEvent()));
    }
}
