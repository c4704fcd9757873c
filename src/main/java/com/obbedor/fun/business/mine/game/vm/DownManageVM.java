/*
 * Feeds the download-management screen two LiveData streams: a recommended game column fetched
 * from the server, and the locally stored apps split into in-progress and finished ones. Each
 * loader takes a LifecycleOwner so its subscription is disposed with that owner. Each result is
 * posted to a MutableLiveData that the screen observes and that is created on first access.
 * Callers should get the LiveData through its getter rather than the field, which stays null until
 * first requested.
 */
package com.obbedor.fun.business.mine.game.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.DownLoadDataBean;
import com.obbedor.fun.bean.DownManageBean;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DownManageVM extends BaseViewModel {
    public static final String TAG = "DownManageVM";
    public MutableLiveData<ResultConvert<DownLoadDataBean>> downLoadData;
    public MutableLiveData<ResultConvert<HomeInfo>> recommendColumnData;

    /**
     * Sends the column request with fixed identifiers, locationTypeId 2 and dataType 2. A null
     * body on success posts nothing, so observers keep the previous value, while a failure posts a
     * failure result carrying the server code and message.
     */
    public void getRecommendColumn(LifecycleOwner lifecycleOwner) {
        UserReq userReq = new UserReq();
        userReq.setNcoid("4");
        userReq.setCoid("15");
        userReq.setLocationTypeId(2);
        userReq.setDataType(2);
        ((ObservableSubscribeProxy) YBClient.getInstance().create(XhApi.class).requestGameColumnList(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe(new ResultCallback<HomeInfo>() {
                    @Override
                    public void onSuccess(HomeInfo homeInfo) {
                        if (homeInfo != null) {
                            getRecommendColumnData().setValue(ResultConvert.success(homeInfo));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        getRecommendColumnData().setValue(ResultConvert.failure(code, msg));
                    }
                });
    }

    /**
     * setValue must run on the main thread, and this class relies on the ioMain transformer to
     * deliver results there.
     */
    public MutableLiveData<ResultConvert<HomeInfo>> getRecommendColumnData() {
        if (recommendColumnData == null) {
            recommendColumnData = new MutableLiveData<>();
        }
        return recommendColumnData;
    }

    /**
     * Reads every stored app inside Observable.create, emits one DownManageBean, then wraps its
     * two lists in a DownLoadDataBean success result.
     */
    public void getDownLoad(LifecycleOwner lifecycleOwner) {
        ((ObservableSubscribeProxy<DownManageBean>) Observable.<DownManageBean>create(emitter -> {
                // Four separate passes fix the order: the download list holds all LOADING apps
                // before all PAUSE apps, and the finished list holds COMPLETE before INSTALL, each
                // in query order. For stored statuses PAUSE a, LOADING b, INSTALL c, COMPLETE d,
                // the result is down [b, a] and finished [d, c]; apps with any other status appear
                // in neither list.
                List<AppInfo> downApkList = new ArrayList<>();
                List<AppInfo> installApkList = new ArrayList<>();
                //获取本地游戏列表
                List<AppInfo> downList = AppDataBaseManager.getInstance().queryAllAppInfo();
                //按下载状态分到下载列表与完成列表
                for (AppInfo appInfo : downList) {
                    if (appInfo.getDownloadStatus() == GameStatus.LOADING) {
                        // Loading entries get their setup flag cleared on the queried objects
                        // before they are handed to the screen.
                        appInfo.setHadSetup(false);
                        downApkList.add(appInfo);
                    }
                }
                for (AppInfo appInfo : downList) {
                    if (appInfo.getDownloadStatus() == GameStatus.PAUSE) {
                        downApkList.add(appInfo);
                    }
                }
                for (AppInfo appInfo : downList) {
                    if (appInfo.getDownloadStatus() == GameStatus.COMPLETE) {
                        installApkList.add(appInfo);
                    }
                }
                for (AppInfo appInfo : downList) {
                    if (appInfo.getDownloadStatus() == GameStatus.INSTALL) {
                        installApkList.add(appInfo);
                    }
                }
                // An empty store still yields a bean with two empty lists, so the screen receives
                // a success with nothing in it.
                DownManageBean downManageBean = new DownManageBean();
                downManageBean.setDown_list(downApkList);
                downManageBean.setComplete_list(installApkList);
                // Only one value is emitted. If the query throws inside create, RxJava routes the
                // exception to the error consumer below instead.
                emitter.onNext(downManageBean);
        }).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner)))
                .subscribe((Consumer<DownManageBean>) downManageBean -> getDownLoadData().setValue(ResultConvert.success(new DownLoadDataBean(downManageBean.getDown_list(), downManageBean.getComplete_list()))),
                        (Consumer<Throwable>) throwable -> {
                            // 读取失败时不更新数据
                        });


    }

    public MutableLiveData<ResultConvert<DownLoadDataBean>> getDownLoadData() {
        if (downLoadData == null) {
            downLoadData = new MutableLiveData<>();
        }
        return downLoadData;
    }


}
