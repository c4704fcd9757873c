/*
 * Loads the home screen's data from four sources and publishes each result as a ResultConvert on
 * its own lazily created MutableLiveData. Three requests go through the XhApi client built by
 * YBClient, and one reads local records through AppDataBaseManager. Each pipeline is composed with
 * RxDispatcherTools.ioMain and bound to the caller's LifecycleOwner through
 * RxDispatcherTools.autoDispose. A screen observes a getter's LiveData and then calls the matching
 * request method. In the three network paths a null success body is turned into a failure with
 * code -1, while the database path posts nothing for a null list.
 */
package com.obbedor.fun.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.HomeInfoV3;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.store.StoreImpl;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Description: <首页ViewModel><br>
 */
public class HomeVM extends BaseViewModel {

    public static final String TAG = "HomeVM";

    /**
     * These fields are public and stay null until the matching getter first runs, so observers
     * should go through the getter rather than read the field directly.
     */
    public MutableLiveData<ResultConvert<HomeInfoV3>> homeInfoData; // 首页数据
    public MutableLiveData<ResultConvert<List<LittleGameRecord>>> littleGameRecordData; // 常玩小游戏历史记录
    public MutableLiveData<ResultConvert<List<PartitionBean>>> partitionColumnList; // 分区栏目列表
    public MutableLiveData<ResultConvert<List<AppInfo>>> partitionGameList; // 分区游戏集合

    /**
     * Creates the LiveData on the first call and returns that same instance afterwards. A request
     * that posts before anyone observes therefore writes into the instance an observer will later
     * attach to.
     */
    public MutableLiveData<ResultConvert<HomeInfoV3>> getHomeInfoData() {
        if (homeInfoData == null) {
            homeInfoData = new MutableLiveData<>();
        }
        return homeInfoData;
    }

    public MutableLiveData<ResultConvert<List<LittleGameRecord>>> getLittleGameRecordData() {
        if (littleGameRecordData == null) {
            littleGameRecordData = new MutableLiveData<>();
        }
        return littleGameRecordData;
    }

    public MutableLiveData<ResultConvert<List<PartitionBean>>> getPartitionColumnList() {
        if (partitionColumnList == null) {
            partitionColumnList = new MutableLiveData<>();
        }
        return partitionColumnList;
    }

    public MutableLiveData<ResultConvert<List<AppInfo>>> getPartitionGameList() {
        if (partitionGameList == null) {
            partitionGameList = new MutableLiveData<>();
        }
        return partitionGameList;
    }

    /**
     * Returns without sending the request when lifecycleOwner is null, because the subscription
     * must be bound to an owner. page and pageSize are forwarded unchanged.
     */
    public void requestHomeInfo(LifecycleOwner lifecycleOwner,Integer page,Integer pageSize) {
        if (lifecycleOwner == null) {
            return;
        }
        YBClient.getInstance()
                .create(XhApi.class)
                .playFast(page,pageSize,6)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<HomeInfoV3>() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        getHomeInfoData().setValue(ResultConvert.failure(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(HomeInfoV3 homeInfoV3) {
                        // A successful call with an empty body is reported as failure(-1,
                        // "HomeInfo is null."), so observers only need to handle the success and
                        // failure cases and never a success carrying null.
                        if (homeInfoV3 != null) {
                            getHomeInfoData().setValue(ResultConvert.success(homeInfoV3));
                        } else {
                            getHomeInfoData().setValue(ResultConvert.failure(-1, "HomeInfo is null."));
                        }
                    }
                });
    }

    /**
     * Wraps the database query in Observable.create so it passes through the same ioMain
     * composition and lifecycle binding as the network calls. It emits one list, with the query
     * limited to 5 records.
     */
    public void requestOftenPlayLittleGame(LifecycleOwner lifecycleOwner) {
        Observable
                .<List<LittleGameRecord>>create(emitter -> emitter.onNext(AppDataBaseManager.getInstance()
                        .queryAllLittleGamesByDescLimit(5)))
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe((Consumer<List<LittleGameRecord>>) items -> {
                    // A null list leaves the LiveData untouched, so observers keep whatever value
                    // they last received.
                    if (items != null) {
                        getLittleGameRecordData().setValue(ResultConvert.success(items));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    String message = "getLittleData: " + throwable.getMessage();
                });
    }

    public void requestPartitionColumnList(LifecycleOwner lifecycleOwner) {
        YBClient.getInstance()
                .create(XhApi.class)
                .getPartitionList()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<PartitionBean>>() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        getPartitionColumnList().setValue(ResultConvert.failure(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<PartitionBean> partitionBeans) {
                        if (partitionBeans != null) {
                            // The list is serialized with Gson and stored under the key
                            // home_partition before it is posted. A later read of that key
                            // therefore returns the last non-null list this method received.
                            String dataJson = GsonUtils.toJson(partitionBeans);
                            StoreImpl.getInstance().putString("home_partition", dataJson);
                            getPartitionColumnList().setValue(ResultConvert.success(partitionBeans));
                        } else {
                            getPartitionColumnList().setValue(ResultConvert.failure(-1, "partition column list is null."));
                        }
                    }
                });
    }

    /**
     * flag, page and id are passed through to getPartitionDetailsList unchanged. Each response
     * replaces the previous LiveData value, so merging pages is left to the observer.
     */
    public void requestPartitionGameList(LifecycleOwner lifecycleOwner, final int flag, int page, String id) {
        YBClient.getInstance()
                .create(XhApi.class)
                .getPartitionDetailsList(flag, page, id)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<AppInfo>>() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        getPartitionGameList().setValue(ResultConvert.failure(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<AppInfo> appInfoList) {
                        if (appInfoList != null) {
                            getPartitionGameList().setValue(ResultConvert.success(appInfoList));
                        } else {
                            getPartitionGameList().setValue(ResultConvert.failure(-1, "partition game list is null."));
                        }
                    }
                });
    }

}
