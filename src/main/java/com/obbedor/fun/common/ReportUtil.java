/*
 * Sends game report, report-removal and comment-like requests through XhApi. report is the public
 * entry to setReport, which builds a UserReq with the fixed coid "15" and ncoid "4", the game id,
 * the action type and the package channel. Only the like request is tied to a LifecycleOwner
 * through autoDispose, so its subscription ends with that owner's lifecycle. The report requests
 * are not bound to any lifecycle.
 */
package com.obbedor.fun.common;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.bean.UserReq;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The report methods are instance methods, so callers need an instance; the like call is static.
 */
public class ReportUtil {

    private void setReport(String gameId, int actionType) {
        UserReq userReq = new UserReq();
        userReq.setNcoid("4");
        userReq.setCoid("15");
        userReq.setGameId(gameId);
        userReq.setActionType(actionType);
        // The channel comes from the package platform channel id, the same value initSensors adds
        // as the channel property.
        userReq.setChannel(ConfigUtils.getPackagePlatformChannelId(Utils.getApp()));
        YBClient.getInstance()
                .create(XhApi.class)
                .getReport(userReq)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                    }
                    @Override
                    public void onFailed(int code, String error) {
                        // A failed report shows a generic network toast, while a failed removal
                        // below stays silent.
                        ToastUtils.showShort(R.string.network_err);
                    }
                });
    }

    public void report(String gameId, int actionType) {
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

    /**
     * Likes (type 1) or unlikes (type 2) a community post on the server. The callback gets the
     * post's liked state as the server answers it; a failed request only shows a toast.
     */
    public static void requestUserLikesCallback(LifecycleOwner owner, TopicReviewBean.CommentListBean bean, int type, UserLikesCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // bean must be non-null. The comment id and type are sent as a map, and type 1 or 2
        // selects like or unlike per the doc above.
        params.put("commentId", bean.getCommentId());
        params.put("type", type);
        YBClient.getInstance()
                .create(XhApi.class)
                .commentLikes(params)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean praised) {
                        // ioMain delivers this on the main thread, so the callback may update
                        // views directly; callback must be non-null.
                        callback.onResult(praised);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        ToastUtils.showShort(R.string.network_err);
                    }
                });
    }

    /**
     * Gets the liked state the server returned after a like or unlike request.
     */
    public interface UserLikesCallback {
        void onResult(boolean praised);
    }
}
