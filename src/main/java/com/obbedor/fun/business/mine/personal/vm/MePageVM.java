/*
 * Supplies the profile page with the server's version-update config and the count of downloads not
 * yet finished. requestAppVersionUpdateConfig queries the API by package name and publishes
 * success or failure into appVersionUpdateConfig. requestDownloadNumber scans stored app records,
 * caches the count in StoreImpl and publishes it into downloadNumber. Both chains are bound to the
 * given LifecycleOwner.
 */
package com.obbedor.fun.business.mine.personal.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class MePageVM extends BaseViewModel {
    public final static String TAG = "MePageVM";

    /**
     * Stays null until its getter runs, so read it through getDownloadNumber().
     */
    public MutableLiveData<ResultConvert<Integer>> downloadNumber;

    public MutableLiveData<ResultConvert<Integer>> getDownloadNumber() {
        if (downloadNumber == null) {
            downloadNumber = new MutableLiveData<>();
        }

        return downloadNumber;
    }

    public MutableLiveData<ResultConvert<UpDataRec>> appVersionUpdateConfig;

    public MutableLiveData<ResultConvert<UpDataRec>> getAppVersionUpdateConfig() {
        if (appVersionUpdateConfig == null) {
            appVersionUpdateConfig = new MutableLiveData<>();
        }

        return appVersionUpdateConfig;
    }

    public void requestAppVersionUpdateConfig(LifecycleOwner owner) {
        final XhApi xhApi = YBClient.getInstance().create(XhApi.class);
        // The package name is passed as a fixed literal rather than read from the running app.
        xhApi.checkAppVersion("com.obbedor.fun")
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<UpDataRec>() {

                    @Override
                    public void onFailed(int errorCode, String message) {
                        getAppVersionUpdateConfig().setValue(ResultConvert.failure(errorCode, message));
                    }

                    @Override
                    public void onSuccess(UpDataRec appEntity) {
                        getAppVersionUpdateConfig().setValue(ResultConvert.success(appEntity));
                    }
                });
    }

    public void requestDownloadNumber(LifecycleOwner owner) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> try_demo) throws Exception {
                        // Counts records whose status is LOADING or PAUSE and skips null entries;
                        // for example statuses LOADING, PAUSE and one other give 2.
                        int num = 0;
                        // A null list would throw in the loop; Observable.create routes that to
                        // the error consumer, which does nothing, so no count is posted.
                        final List<AppInfo> appInfos = AppDataBaseManager.getInstance().queryAllAppInfo();
                        for (AppInfo appInfo : appInfos) {
                            if (null != appInfo && (appInfo.getDownloadStatus() == GameStatus.LOADING || appInfo.getDownloadStatus() == GameStatus.PAUSE)) {
                                num++;
                            }
                        }
                        try_demo.onNext(num);
                    }
                }).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer num) throws Exception {
                        // The count is stored under "downloading_num" before it is published, so
                        // readers of the store see the same value the observer receives.
                        StoreImpl.getInstance().putInt("downloading_num", num);
                        getDownloadNumber().setValue(ResultConvert.success(num));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

}
