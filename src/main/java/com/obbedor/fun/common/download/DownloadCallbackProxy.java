/*
 * Relays download-library callbacks for one AppInfo into one row of a list adapter. Each callback
 * sets the AppInfo's status (and, while loading, its sizes, percent and speed), saves it through
 * GameInfoManager.insert, then on the UI thread writes it back into the adapter at the stored
 * position. prepare() only updates the row and does not write to the database. The adapter is held
 * weakly; when it has been collected, or its data list has shrunk below the stored position, the
 * proxy unregisters itself from DownloadImpl under the AppInfo's download URL.
 */
package com.obbedor.fun.common.download;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.annotation.GameStatus;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.impl.DownloadImpl;

import java.lang.ref.WeakReference;

public class DownloadCallbackProxy<T extends BaseQuickAdapter<AppInfo, BaseViewHolder>> extends DownloadCallback {
    public static final String TAG = "DownloadCallbackProxy";
    /**
     * Weak so a registered download callback does not keep a closed list and its views alive.
     */
    public WeakReference<T> mAdapter;
    public AppInfo appInfo;
    public int position;

    public DownloadCallbackProxy(@NonNull T adapter, AppInfo appInfo, int pos) {
        // This key must match the adapterKey built in
        // GameInfoManager.checkCallbackStatusAndRegister, which uses it to skip duplicates; for
        // example adapter class "a.B", hashCode 77 and position 3 give "a.B773".
        super(adapter.getClass().getName() + adapter.hashCode() + pos);
        mAdapter = new WeakReference<>(adapter);
        this.appInfo = appInfo;
        this.position = pos;
    }

    @Override
    public void pause() {
        // 更新item-view
        this.appInfo.setDownloadStatus(GameStatus.PAUSE);
        // 记录状态
        GameInfoManager.insert(appInfo);
        // 发送通知
        ThreadUtils.runOnUiThread(() -> {
            // The lambda's this is still the proxy, so the removeCallback call below unregisters
            // this proxy.
            if (mAdapter.get() != null) {
                if (position < mAdapter.get().getData().size()) {
                    mAdapter.get().setData(position, appInfo);
                } else {
                    // A position at or past the list size means the list has changed, so this row
                    // mapping is dropped and not written out of range.
                    DownloadImpl.getInstance().removeCallback(appInfo.getGameDownloadUrl(), this);
                }
            } else {
                remove();
            }
        });
    }

    @Override
    public void loading(int progress, long downloadedLen, long totalSize, long speed) {
        // 更新item-view
        appInfo.setDownloadStatus(GameStatus.LOADING);
        this.appInfo.setFileTotalSize(totalSize);
        this.appInfo.setDownloadedLen(downloadedLen);
        this.appInfo.setPercent(progress);
        this.appInfo.setSpeed(speed);
        // 记录状态
        GameInfoManager.insert(appInfo, new GameInfoManager.DataInsertListener() {
            @Override
            public void onSuccess() {
                if (mAdapter.get() != null) {
                    // 判断当前adapter数据与回调数据中的position是否匹配
                    if (position >= mAdapter.get().getData().size()) {
                        // Inside the anonymous listener a bare this would be the listener, so the
                        // outer proxy is named explicitly.
                        DownloadImpl.getInstance().removeCallback(appInfo.getGameDownloadUrl(), DownloadCallbackProxy.this);
                        return;
                    }
                    // 发送通知
                    mAdapter.get().setData(position, appInfo);
                } else {
                    remove();
                }
            }
        });
    }

    @Override
    public void prepare() {
        // 更新item-view
        this.appInfo.setDownloadStatus(GameStatus.WAITING);
        // 发送通知
        ThreadUtils.runOnUiThread(() -> {
            if (mAdapter.get() != null) {
                if (position < mAdapter.get().getData().size()) {
                    mAdapter.get().setData(position, appInfo);
                } else {
                    DownloadImpl.getInstance().removeCallback(appInfo.getGameDownloadUrl(), this);
                }
            } else {
                remove();
            }
        });
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        // 更新item-view
        this.appInfo.setDownloadStatus(GameStatus.ERROR);
        // 记录状态
        GameInfoManager.insert(appInfo);
        // 发送通知
        ThreadUtils.runOnUiThread(() -> {
            if (mAdapter.get() != null) {
                if (position < mAdapter.get().getData().size()) {
                    mAdapter.get().setData(position, appInfo);
                } else {
                    DownloadImpl.getInstance().removeCallback(appInfo.getGameDownloadUrl(), this);
                }
            } else {
                remove();
            }
            // 提示错误信息
            ToastUtils.showShort(R.string.download_failed);
        });
    }

    @Override
    public void complete(String filePath) {
        // 更新item-view。
        this.appInfo.setDownloadStatus(GameStatus.COMPLETE);
        // 更新文件的本地路径
        this.appInfo.setFilePath(filePath);
        // 记录状态
        GameInfoManager.insert(appInfo);
        // 发送通知
        ThreadUtils.runOnUiThread(() -> {
            if (mAdapter.get() != null) {
                if (position < mAdapter.get().getData().size()) {
                    mAdapter.get().setData(position, appInfo);
                } else {
                    DownloadImpl.getInstance().removeCallback(appInfo.getGameDownloadUrl(), this);
                }
            } else {
                remove();
            }
        });
    }

    /**
     * 取消回调, 防止内存泄漏
     */
    private void remove() {
        // Unregisters only when the adapter is actually gone, so a call while the adapter is alive
        // does nothing.
        if (mAdapter != null && mAdapter.get() == null) {
            if (appInfo != null) {
                DownloadImpl.getInstance().removeCallback(appInfo.getGameDownloadUrl(), this);
            }
        }
    }

    /**
     * Returns null once the adapter has been collected.
     */
    public T getAdapter() {
        return mAdapter == null ? null : mAdapter.get();
    }
}
