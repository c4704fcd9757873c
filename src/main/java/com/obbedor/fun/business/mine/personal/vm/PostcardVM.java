/*
 * Loads the little-game history and a recommendation list for the postcard screen.
 * requestLittleGameRecord reads up to six records through queryAllLittleGamesByDescLimit and wraps
 * at most five of them, with a has-more flag, into littleGameRecord. requestRecommendLittleGame
 * fetches recommendations from the API into recommendLittleGame.
 */
package com.obbedor.fun.business.mine.personal.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LittleGameWrapper;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PostcardVM extends BaseViewModel {
    /**
     * Stays null until getLittleGameRecord() first runs; use the getter.
     */
    public MutableLiveData<ResultConvert<LittleGameWrapper>> littleGameRecord;

    public MutableLiveData<ResultConvert<LittleGameWrapper>> getLittleGameRecord() {
        if (littleGameRecord == null) {
            littleGameRecord = new MutableLiveData<>();
        }
        return littleGameRecord;
    }

    public void requestLittleGameRecord(LifecycleOwner owner) {
        // One more record than shown is queried to tell whether there are more
        Observable.create(new ObservableOnSubscribe<List>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List> try_demo) throws Exception {
                        try_demo.onNext(AppDataBaseManager.getInstance().queryAllLittleGamesByDescLimit(6));
                    }
                }).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List result) throws Exception {
                        // Six rows give hasMore true and the first five; four rows give hasMore
                        // false and all four; a null list gives false and passes null on.
                        boolean hasMore = result != null && result.size() == 6;
                        // subList returns a view over the queried list, not a copy, so the wrapper
                        // holds that view.
                        List littleGames = hasMore ? result.subList(0, 5) : result;
                        LittleGameWrapper littleGameWrapper = new LittleGameWrapper(hasMore, littleGames);
                        getLittleGameRecord().setValue(ResultConvert.success(littleGameWrapper));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A database error is still published as a success with no records and
                        // hasMore false, so observers never see a failure on this stream.
                        LittleGameWrapper littleGameWrapper = new LittleGameWrapper(false, null);
                        getLittleGameRecord().setValue(ResultConvert.success(littleGameWrapper));
                    }
                });

    }

    public MutableLiveData<ResultConvert<PartitionBean>> recommendLittleGame;

    public MutableLiveData<ResultConvert<PartitionBean>> getRecommendLittleGame() {
        if (recommendLittleGame == null) {
            recommendLittleGame = new MutableLiveData<>();
        }
        return recommendLittleGame;
    }

    public void requestRecommendLittleGame(LifecycleOwner owner) {
        XhApi xhApi = YBClient.getInstance().create(XhApi.class);
        // The argument evaluates to 5. Failures are ignored, so recommendLittleGame keeps its
        // earlier value or stays unset.
        xhApi.requestLittleGameRecommend(2 + 3).compose(RxDispatcherTools.ioMain()).as(RxDispatcherTools.autoDispose(owner)).subscribe(new ResultCallback<PartitionBean>() {
            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onSuccess(PartitionBean partitionBean) {
                getRecommendLittleGame().setValue(ResultConvert.success(partitionBean));
            }
        });
    }

}
