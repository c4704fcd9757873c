package com.obbedor.fun.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.ReportUtil;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.eldatix.yblib.download.impl.DownloadFileUtils;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Objects;

/**
 * On package removal, reports it and deletes the downloaded install file recorded for that
 * package.
 */
public class InitApkBroadCastReceiver extends BroadcastReceiver {

    public static final String TAG = InitApkBroadCastReceiver.class.getSimpleName();
    /**
     * Download URL prefix; unused since validatePackage takes the games from the app database.
     */
    public final static String APP_PREFIX = "http";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays null for intents without data. validatePackage then matches only entries whose
        // package name is also null.
        String packageName = null;
        Uri uri = intent.getData();
        if (uri != null) {
            packageName = intent.getData().getSchemeSpecificPart();
        }

        //接收卸载广播
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            String uninstallPack = intent.getData().getSchemeSpecificPart();
            new ReportUtil().setRemoveReport(uninstallPack);
            remove(packageName);
        }
    }

    @SuppressLint("CheckResult")
    private void remove(String packageName) {
        // The scan is scheduled with RxDispatcherTools.ioMain(). Any error goes to the empty
        // handler and is ignored.
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            emitter.onNext(validatePackage(packageName));
        }).compose(RxDispatcherTools.<Boolean>ioMain()).subscribe((Boolean aBoolean) -> aBoolean.booleanValue(), (Throwable throwable) -> {
        });
    }

    /**
     * Deletes the file of the first matching entry and returns true. Returns false when no game is
     * stored or nothing matches.
     */
    private boolean validatePackage(String packageName) {
        // The games are kept by GameInfoManager in the app database (APP_INFO), not in the store.
        List<AppInfo> allApps = AppDataBaseManager.getInstance().queryAllAppInfo();
        if (allApps == null || allApps.size() == 0) {
            return false;
        }
        for (AppInfo appInfo : allApps) {
            String url = appInfo.getGameDownloadUrl();
            // Entries for other packages, or without a download URL, are skipped.
            if (!Objects.equals(packageName, appInfo.getGamePackageName())) continue;
            if (TextUtils.isEmpty(url)) continue;
            DownloadFileUtils.deleteDownloadFile(url);
            return true;
        }
        return false;
    }

}
