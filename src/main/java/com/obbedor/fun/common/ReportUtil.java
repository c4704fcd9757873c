package com.obbedor.fun.common;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.UserReq;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;

/**
 * All methods are instance methods, so callers need an instance.
 */
public class ReportUtil {

    private void setReport(String gameId, int actionType) {
        UserReq userReq1 = new UserReq();
        userReq1.setNcoid("4");
        userReq1.setCoid("15");
        userReq1.setGameId(gameId);
        userReq1.setActionType(actionType);
        // The channel is attached here only. setRemoveReport sends just the game id.
        userReq1.setChannel(ConfigUtils.getPackagePlatformChannelId(Utils.getApp()));
        YBClient.getInstance()
                .create(XhApi.class)
                .getReport(userReq1)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                    }
                    @Override
                    public void onFailed(int code, String error) {
                        // Only this report shows a toast on failure. The remove report fails
                        // silently.
                        ToastUtils.showShort(R.string.network_err);
                    }
                });
    }

    /**
     * The void return type makes this an ordinary method, not a constructor, despite its name.
     */
    public void ReportUtil(String gameId, int actionType) {
        setReport(gameId, actionType);
    }

    public void setRemoveReport(String gameId) {
        YBClient.getInstance()
                .create(XhApi.class)
                .getRemoveReport(gameId)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String o) {

                    }
                    @Override
                    public void onFailed(int code, String error) {

                    }
                });
    }
}
