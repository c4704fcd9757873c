/*
 * Static helpers that keep a game's download state in step across the database, the cached file,
 * the download engine and list adapters. validateStatus reconciles an AppInfo with the installed
 * package, the file on disk and its stored row, then hands a GameStatus to a callback;
 * downloadStarter acts on that status when a row is clicked by launching, installing, pausing or
 * starting. Starting a download registers a DownloadCallbackProxy, and
 * checkCallbackStatusAndRegister and syncStatusFindAppInfoList attach proxies to rows whose URL
 * matches, keyed so each adapter row gets at most one. The static appInfoCheck and isClick pair
 * links an install begun by downloadStarter to a later checkInstall call.
 */
package com.obbedor.fun.common.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.FlowWarn;
import com.obbedor.fun.common.OpenGamePost;
import com.obbedor.fun.common.UMAutoTracker;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.common.event.DownManageEvent;
import com.obbedor.fun.common.event.DownloadEevent;
import com.eldatix.yblib.download.impl.DownloadFileUtils;
import com.eldatix.yblib.download.impl.DownloadImpl;

import org.greenrobot.eventbus.EventBus;

import app.download.info.DataInsertListenerDefaults;

import java.util.List;
import java.util.Objects;

/**
 * Function: APP数据库信息操作工具类
 */
 // 工具类
public final class GameInfoManager {
    public static final String TAG = "GameInfoManager";

    /**
     * Set together with isClick when downloadStarter opens the installer, and read and cleared by
     * checkInstall.
     */
    public static AppInfo appInfoCheck;
    public static boolean isClick = false;

    /**
     * Public, but it throws, so the class is used only through its static members.
     */
    public GameInfoManager() {
        // 禁止实例化
        throw new RuntimeException("Not allow create instance.");
    }

    /**
     * insert data.
     */
    public static void insert(AppInfo appInfo) {
        insert(appInfo, null);
    }

    /**
     * A null appInfo returns at once and the listener is never called. Otherwise the listener runs
     * on the UI thread after insertAppInfo returns.
     */
    public static void insert(AppInfo appInfo, DataInsertListener listener) {
        if (appInfo == null) {
            return;
        }
        AppDataBaseManager.getInstance().insertAppInfo(appInfo);
        ThreadUtils.runOnUiThread(() -> {
            if (listener != null) {
                listener.onSuccess();
            }
        });
    }

    /**
     * remove data.
     */
    public static void remove(String url) {
        AppDataBaseManager.getInstance().deleteAppInfoByUrl(url);
    }

    /**
     * query data.
     */
    public static AppInfo query(String url) {
        // A null or empty URL returns null without querying the database.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return AppDataBaseManager.getInstance().queryAppInfoByUrl(url);
    }

    public static void downloadStarter(BaseQuickAdapter<AppInfo, BaseViewHolder> adapter,
                                       AppInfo appInfo, int position, @NonNull String source) {
        validateStatus(appInfo, status -> {
            // The package is checked again here, so an INSTALL status whose app is no longer
            // installed drops to the final branch and starts a download.
            if (status == GameStatus.INSTALL
                    && AppUtils.isAppInstalled(appInfo.getGamePackageName())) {
                AppUtils.launchApp(appInfo.getGamePackageName());
                //上报打开游戏
                OpenGamePost.PostPlayGame(String.valueOf(appInfo.getId()));
            } else if (status == GameStatus.COMPLETE) {
                // Remembered so checkInstall can later report whether this install finished.
                isClick = true;
                appInfoCheck = appInfo;
                AppUtils.installApp(appInfo.getFilePath());
            } else if (status == GameStatus.LOADING) {
                DownloadImpl.getInstance().pauseDownload(appInfo.getGameDownloadUrl());
            } else {
                // Wrapped in a Runnable because it may run either right away or later from the
                // data-usage prompt's go-on callback.
                Runnable start = () -> {
                    // 发送游戏下载事件
                    sendDownloadEvent(appInfo.getGameDownloadUrl());
                    //更新下载管理
                    EventBus.getDefault().post(new DownManageEvent(appInfo));
                    //开始下载
                    DownloadImpl.getInstance().startDownload(appInfo.getGameDownloadUrl(), appInfo.getFileTotalSize(), new DownloadCallbackProxy<>(adapter, appInfo, position));
                };
                // 流量提醒: on mobile data NetDialog asks first, and going on starts the download.
                FlowWarn.flowWarnRemind(appInfo, appInfo.getFileTotalSize(), new FlowWarn.CallBack() {
                    @Override
                    public void setGoOn(AppInfo app) {
                        start.run();
                    }

                    @Override
                    public void setCancel(AppInfo app) {
                    }
                });
                // When the prompt is not showing the download starts here; when it is, only
                // setGoOn starts it and setCancel does nothing.
                if (!FlowWarn.showing) {
                    start.run();
                }
            }
            // Runs for every status, including launch, install and pause.
            UMAutoTracker.downloadClickAction(status, source);
        });
    }

    public static void sendDownloadEvent(String url) {
        EventBus.getDefault().post(new DownloadEevent(url));
    }

    public static AppInfo checkInstall() {
        // A hit returns appInfoCheck and leaves both fields set, so later calls keep returning it
        // while the package stays installed; any miss clears both fields.
        if (isClick && appInfoCheck != null) {
            if (AppUtils.isAppInstalled(appInfoCheck.getGamePackageName())) {
                //更新下载状态
                EventBus.getDefault().post(new DownloadEevent(appInfoCheck.getGameDownloadUrl()));
                return appInfoCheck;
            }
        }
        appInfoCheck = null;
        isClick = false;
        return null;
    }

    /**
     * 根据appInfo装载状态
     *
     * @param appInfo appInfo
     */
    public static void validateStatus(AppInfo appInfo, @NonNull ValidateCallback validateCallback) {
        // A null appInfo is reported as ERROR and nothing else is checked.
        if (appInfo == null) {
            validateCallback.validateStatus(GameStatus.ERROR);
            return;
        }

        if (AppUtils.isAppInstalled(appInfo.getGamePackageName())) {
            validateCallback.validateStatus(GameStatus.INSTALL);
            return;
        }

        // 查看本地缓存文件是否存在
        final String downloadUrl = appInfo.getGameDownloadUrl();
        // The cached file and the stored row must both exist for stored progress to be trusted; if
        // either is missing the other is deleted.
        boolean isFileExist = DownloadFileUtils.checkFileExist(downloadUrl);
        // 查询数据库获取数据
        AppInfo tempApp = query(downloadUrl);
        int status = GameStatus.NONE;

        // Example: file present, row says LOADING, no task in DownloadImpl, row shows NONE; status
        // becomes PAUSE and the row's sizes, percent and path are copied in. Had the row shown
        // WAITING, WAITING would win.
        if (isFileExist && tempApp != null) {
            // 赋值数据库保存的所有内容
            status = tempApp.getDownloadStatus();
            // 查看内存中是否有对应的下载任务
            boolean isTask = DownloadImpl.getInstance().hasTask(downloadUrl);
            // 如果数据库中的状态为正在下载, 但是内存中不存在任务需吧状态转换为暂停
            if (!isTask && status == GameStatus.LOADING) {
                status = GameStatus.PAUSE;
            }

            // 如果当前appInfo显示等待下载, 优先级比数据库高(用户点击)
            if (appInfo.getDownloadStatus() == GameStatus.WAITING) {
                status = GameStatus.WAITING;
            }

            appInfo.setDownloadStatus(status);
            appInfo.setDownloadedLen(tempApp.getDownloadedLen());
            appInfo.setFileTotalSize(tempApp.getFileTotalSize());
            appInfo.setPercent(tempApp.getPercent());
            appInfo.setFilePath(tempApp.getFilePath());

        } else {
            // 数据库有该数据但是文件不存在
            if (tempApp != null) {
                // 移除数据
                remove(downloadUrl);
            }
            if (isFileExist) {
                DownloadFileUtils.deleteDownloadFile(downloadUrl);
            }

            // 可能存在展示等待下载, 然后该文件不存在
            if (appInfo.getDownloadStatus() == GameStatus.WAITING) {
                // Only the local status is set here; appInfo already holds WAITING, while in the
                // other case its status is reset to NONE and NONE is reported.
                status = GameStatus.WAITING;
            } else {
                // 文件不存在且数据库/跳转对象中没有任务行为, 默认是初始状态
                appInfo.setDownloadStatus(GameStatus.NONE);
            }

        }

        // The callback runs on the calling thread and always gets exactly one status.
        validateCallback.validateStatus(status);
    }

    /**
     * 注册回调
     */
    public static <T extends BaseQuickAdapter<AppInfo, BaseViewHolder>> void checkCallbackStatusAndRegister(String downloadUrl, @NonNull T adapter, AppInfo appInfo, int pos) {
        // 匹配回调
        //获取同一个对象, 但是位置不同
        String adapterKey = adapter.getClass().getName() + adapter.hashCode() + pos;

        // 该adapter没有注册的话, 注册下
        if (!DownloadImpl.getInstance().hasRegisterCallback(downloadUrl, adapterKey)) {
            // Keyed by adapter class, hash and position, so the same row is never registered
            // twice, while the same URL in another row or adapter gets its own proxy.
            DownloadImpl.getInstance().registerCallbacks(downloadUrl, new DownloadCallbackProxy<>(adapter, appInfo, pos));
        }

    }

    /**
     * 同步状态并寻找本地存在的任务进行注册回调
     */
    public static <T extends BaseQuickAdapter<AppInfo, BaseViewHolder>> void syncStatusFindAppInfoList(String downloadUrl, @NonNull T adapter) {
        List<AppInfo> dataList = adapter.getData();
        // An empty URL or an empty list registers nothing.
        if (TextUtils.isEmpty(downloadUrl) || dataList.size() == 0) {
            // 排除URL为空以及数据数量为空的问题
            return;
        }

        int listSize = dataList.size();

        AppInfo item;
        for (int i = 0; i < listSize; i++) {
            item = dataList.get(i);
            // A URL can appear in several rows; each match gets its own proxy with its own
            // position.
            if (Objects.equals(downloadUrl, item.getGameDownloadUrl())) {
                checkCallbackStatusAndRegister(downloadUrl, adapter, item, i);
            }

        }
    }


    public interface ValidateCallback {
        void validateStatus(@GameStatus int status);
    }


    public interface DataInsertListener {
        /**
         * Implementers may override onSuccess; otherwise the call is passed to
         * DataInsertListenerDefaults.
         */
        default void onSuccess() {
            DataInsertListenerDefaults.onSuccess(this);
        }
    }

}
