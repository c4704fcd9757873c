package com.obbedor.fun.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.ReportUtil;
import com.eldatix.yblib.download.impl.DownloadFileUtils;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.store.StoreImpl;

import h.a.j_2;
import h.a.l_2;

import java.util.List;
import java.util.Objects;

/**
 * On package removal, reports it and deletes the downloaded install file recorded for that
 * package.
 */
public class InitApkBroadCastReceiver extends BroadcastReceiver {

    public static final String TAG = InitApkBroadCastReceiver.class.getSimpleName();
    /**
     * Only store keys starting with this prefix are parsed as AppInfo entries by validatePackage.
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
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            String uninstallPack = intent.getData().getSchemeSpecificPart();
            new ReportUtil().setRemoveReport(uninstallPack);
            remove(packageName);
        }
    }

    @SuppressLint("CheckResult")
    private void remove(String packageName) {
        // The store scan is scheduled with RxDispatcherTools.ioMain(). Any error goes to the empty
        // handler and is ignored.
        j_2.e((l_2<Boolean> emitter) -> {
            emitter.onNext(validatePackage(packageName));
        }).d(RxDispatcherTools.ioMain()).l((Boolean aBoolean) -> aBoolean.booleanValue(), (Throwable throwable) -> {
        });
    }

    /**
     * Deletes the file of the first matching entry and returns true. Returns false when the store
     * is empty or nothing matches.
     */
    private boolean validatePackage(String packageName) {
        List<String> allKeys = StoreImpl.getInstance().allKeys();
        if (allKeys == null || allKeys.size() == 0) {
            return false;
        }
        for (String key : allKeys) {
            if (key.startsWith(APP_PREFIX)) {
                String value = StoreImpl.getInstance().getString(key);
                try {
                    // Entries that fail to parse are skipped rather than ending the scan.
                    AppInfo appInfo = GsonUtils.fromJson(value, AppInfo.class);
                    if (appInfo != null) {
                        String url = appInfo.getGameDownloadUrl();
                        // Entries for other packages, or without a download URL, are skipped.
                        if (!Objects.equals(packageName, appInfo.getGamePackageName())) continue;
                        if (TextUtils.isEmpty(url)) continue;
                        DownloadFileUtils.deleteDownloadFile(url);
                        return true;
                    }
                } catch (Exception e) {
                    // entries that cannot be parsed are skipped
                }
            }
        }
        return false;
    }

}
