package com.obbedor.fun.common;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.uicomponent.widget.NetDialog;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.utils.ActivityTaskPool;
import com.eldatix.yblib.utils.store.StoreImpl;

/**
 * Static state that stops downloads and asks the user once the downloads counted on mobile data
 * exceed a stored allowance.
 */
public final class FlowWarn {
    public static final long BYTES_PER_MB = 1024 * 1024;

    public static long surplusFlow = 0;

    public static boolean hasReadMobileNet;

    public static boolean isMobileData;

    public static boolean showing;

    /**
     * 流量提醒
     *
     * @param flowSize = 本次下载文件内容大小
     */
    public static void flowWarnRemind(AppInfo download, long flowSize, CallBack callBack) {
        // The network type is read once and cached until resetHasReadMobileNet is called, so a
        // later switch of network goes unnoticed until then.
        if (!hasReadMobileNet) {
            hasReadMobileNet = true;
            isMobileData = NetworkUtils.isMobileData();
        }

        // 当前网络状态为移动网络并且没有弹框才会进行流量提醒
        if (isMobileData && !showing) {
            int size = StoreImpl.getInstance().getInt("network_data");
            // A stored -1 turns the warning off, and 0 warns on every download.
            if (size == -1) {
                return;
            }
            // The stored size is in MB. For example, 50 gives a limit of 52,428,800 bytes. The
            // total is checked before this download is added, so the download that crosses the
            // limit still passes. BYTES_PER_MB is a long, so size * BYTES_PER_MB is already a long
            // product and does not overflow at 2048 MB as an int product would.
            boolean overFlow = size == 0 || surplusFlow > size * BYTES_PER_MB;
            if (overFlow) {
                Context foregroundContext = ActivityTaskPool.getInstance().getForegroundContext();
                if (foregroundContext == null) {
                    return;
                }
                // While the dialog shows, later calls neither warn nor add their flowSize.
                showing = true;
                DownloadImpl.getInstance().cancelAllTasks();
                NetDialog netDialog = new NetDialog(foregroundContext, download);
                netDialog.setCallBack(new NetDialog.CallBack() {
                    @Override
                    public void setGoOn(AppInfo app) {
                        if (callBack != null) {
                            callBack.setGoOn(app);
                        }
                    }

                    @Override
                    public void setCancel(AppInfo app) {
                        if (callBack != null) {
                            callBack.setCancel(app);
                        }
                    }
                });
                netDialog.setOnDismissListener(dialog -> {
                    showing = false;
                });
                netDialog.show();
            } else {
                surplusFlow += flowSize;
            }
        }
    }

    public static void resetHasReadMobileNet() {
        hasReadMobileNet = false;
    }

    public interface CallBack {

        void setGoOn(AppInfo app);

        void setCancel(AppInfo app);
    }
}
