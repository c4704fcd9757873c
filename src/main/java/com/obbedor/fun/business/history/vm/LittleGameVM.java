/*
 * Loads the history of played little games from the local database, hands it out in pages of up to
 * eight records with ad placeholder entries mixed in, clears that history, and fetches a hot-game
 * recommendation from the network. Results reach observers through three LiveData holders that are
 * created on first access. recordsCache holds the records that have not yet been paged out. Page 1
 * refills it from the database, and every page removes the records it returns, so pages must be
 * requested in order starting from 1.
 */
package com.obbedor.fun.business.history.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 游玩过的小游戏 VM.
 */
public class LittleGameVM extends BaseViewModel {

    public static final String TAG = "LittleGameVM";
    /**
     * These holders start out null and are created by their getters, so code should read them
     * through the getters and not through the fields directly.
     */
    public MutableLiveData<ResultConvert<List<LittleGameRecord>>> littleGameRecordData;
    public MutableLiveData<ResultConvert<PartitionBean>> partitionBeanData;
    public MutableLiveData<ResultConvert<Object>> cleanRecordsData;

    /**
     * 从数据库查询出来的历史游戏记录数据（尚未分页展示的部分）
     * 在清空游戏记录的时候会一并删除
     */
    public List<LittleGameRecord> recordsCache = new ArrayList<>();

    /**
     * 清空历史记录
     *
     * @param isClearAll 为 true 时删除 cleans 及缓存中的记录，否则删除全部记录
     * @param cleans     将要清空的历史记录数据
     */
    public void cleanRecords(LifecycleOwner lifecycleOwner, boolean isClearAll, List<LittleGameRecord> cleans) {
        // When isClearAll is true, every record still in recordsCache is appended to the caller's
        // cleans list before the delete, so that list grows; otherwise the whole table is cleared
        // and cleans is ignored. recordsCache itself is not emptied here in either case.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    if (isClearAll) {
                        cleans.addAll(recordsCache);
                        AppDataBaseManager.getInstance().DeleteLittleGame(cleans.toArray(new LittleGameRecord[0]));
                    } else {
                        AppDataBaseManager.getInstance().deleteAllLittleGames();
                    }
                    emitter.onNext(true);
                })
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The success value carries no data; observers only learn that the delete
                        // call returned without throwing.
                        cleanRecordsData().setValue(ResultConvert.success(null));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }


    /**
     * Creates the holder on first call, so a caller that observes before any delete still gets the
     * same instance that later results are posted to.
     */
    public MutableLiveData<ResultConvert<Object>> cleanRecordsData() {
        if (cleanRecordsData == null) {
            cleanRecordsData = new MutableLiveData<>();
        }
        return cleanRecordsData;
    }

    /**
     * 获取小游戏历史记录
     *
     * @return 小游戏历史记录 {@link #littleGameRecordData}
     */
    public MutableLiveData<ResultConvert<List<LittleGameRecord>>> getLittleGameRecordData() {
        if (littleGameRecordData == null) {
            littleGameRecordData = new MutableLiveData<>();
        }
        return littleGameRecordData;
    }

    /**
     * 获取热门游戏推荐
     *
     * @return 热门游戏推荐 {@link #partitionBeanData}
     */
    public MutableLiveData<ResultConvert<PartitionBean>> getRecommendGameListData() {
        if (partitionBeanData == null) {
            partitionBeanData = new MutableLiveData<>();
        }
        return partitionBeanData;
    }


    /**
     * 请求小游戏历史记录.
     *
     * @param isFromOneMonth 查询一个月
     * @param paging         当前页码
     */
    public void requestLittleGames(LifecycleOwner lifecycleOwner, boolean isFromOneMonth, int paging) {
        Observable.create((ObservableOnSubscribe<List<LittleGameRecord>>) emitter -> {
                    // Only page 1 reloads the cache, replacing whatever earlier paging left in it;
                    // every other page keeps using up the existing cache.
                    if (paging == 1) {
                        recordsCache = generateRecords(isFromOneMonth);
                    }
                    // Each call takes up to eight records from the cache. Example: with 10 cached,
                    // page 1 returns r1–r4, ad, r5–r8 and leaves 2; page 2 returns ad, r9, r10 and
                    // empties the cache; page 3 returns an empty list.
                    emitter.onNext(convertAdRecords(paging));

                })
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new Consumer<List<LittleGameRecord>>() {
                    @Override
                    public void accept(List<LittleGameRecord> records) {
                        getLittleGameRecordData().setValue(ResultConvert.success(records));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any exception from the query or the paging step reaches observers as a
                        // failure with code -1 and the exception's message.
                        getLittleGameRecordData().setValue(ResultConvert.failure(-1, e.getMessage()));
                    }
                });
    }

    /**
     * 请求小游戏热门推荐数据
     */
    public void requestRecommendGameList(LifecycleOwner lifecycleOwner) {
        YBClient.getInstance().create(XhApi.class)
                .requestLittleGameRecommend(5)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<PartitionBean>() {
                    @Override
                    public void onSuccess(PartitionBean data) {
                        // A null body returns before the LiveData is updated, so observers keep
                        // whatever value they last received.
                        if (data == null) {
                            return;
                        }
                        getRecommendGameListData().setValue(ResultConvert.success(data));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }
                });
    }

    /**
     * 根据传递的参数，从数据库查询历史游戏数据
     * 内部Util方法
     *
     * @param isFromOneMonth 是否查询一个月
     * @return 查询出来的历史游戏List
     */
    private List<LittleGameRecord> generateRecords(boolean isFromOneMonth) {
        // The one-month flag picks which of the two database queries fills the cache for the
        // paging that follows.
        return isFromOneMonth
                ? AppDataBaseManager.getInstance().queryLittleGamesFromMonth()
                : AppDataBaseManager.getInstance().queryAllLittleGamesByDesc();
    }

    /**
     * 根据page页数生成对应展示的游戏数据
     * 内部Util方法
     *
     * @param page 当前页码
     * @return page页码对应的数据
     */
    private List<LittleGameRecord> convertAdRecords(int page) {
        // This is the same list object as recordsCache, not a copy, so the removal in fillAd
        // shrinks recordsCache itself.
        List<LittleGameRecord> cache = recordsCache;
        List<LittleGameRecord> targets = new ArrayList<>();

        List<LittleGameRecord> subList;
        // A page holds at most eight records: a cache of 3 yields all 3, and a cache of 20 yields
        // the first 8.
        if (cache.size() > 8) {
            subList = cache.subList(0, 8);
        } else if (cache.size() > 0) {
            subList = cache.subList(0, cache.size());
        } else {
            // An empty cache yields an empty list with no ad, even on pages after the first.
            return targets;
        }

        // The sublist is a view backed by cache. It is copied into targets before fillAd
        // structurally modifies cache, because that change would invalidate the view.
        targets.addAll(subList);
        targets = fillAd(cache, targets, page);

        return targets;
    }

    /**
     * 根据页码，为游戏数据填充广告位
     * 内部Util方法
     *
     * @param cache   历史游戏 收集起来的缓存游戏数据。（从缓存中删去即将在本次返回的数据）
     * @param targets 需要填充广告位的数据集合
     * @param page    页码。
     * @return 已经被填充过的数据集合
     */
    private List<LittleGameRecord> fillAd(List<LittleGameRecord> cache, List<LittleGameRecord> targets, int page) {
        List<LittleGameRecord> result = new ArrayList<>();

        // 在原始数据的头部添加一个广告（非第一页）;
        if (page != 1) {
            result.add(adHolder());
        }
        // A placeholder goes after every fourth record but never after the last one: 8 records get
        // one ad after the 4th, 5 records get one after the 4th, and exactly 4 get none.
        int size = targets.size();
        for (int index = 0; index < size; index++) {
            // 每隔4条数据添加一个广告（最后一条之后不添加）
            result.add(targets.get(index));
            if ((index + 1) % 4 == 0 && (index + 1) != size) {
                result.add(adHolder());
            }
        }

        // 需要在缓存cache中删除，即将添加的目标数据
        cache.removeAll(targets);
        // The returned records have already been removed from the cache by equality, so the next
        // page starts with the records that follow them.
        return result;
    }

    /**
     * 创建广告占位符
     * 内部Util方法
     *
     * @return 返回广告占位符。
     */
    private LittleGameRecord adHolder() {
        // Only the show type is set on the placeholder; every other field keeps its default value.
        LittleGameRecord gameRecord = new LittleGameRecord();
        // 6 为广告展示类型
        gameRecord.setShowTypeId(6);
        return gameRecord;
    }
}
