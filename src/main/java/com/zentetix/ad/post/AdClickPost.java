package com.zentetix.ad.post;

import com.zentetix.ad.api.AdvApi;
import com.eldatix.yblib.network.AdResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告展示/点击统计上报（ad-stat 服务 Stat/AdverLog）
 */
public final class AdClickPost {

    private AdClickPost() {
    }

    /**
     * @param sdkName    上报来源（自有广告为空）
     * @param eventDesc  事件说明
     * @param dId        广告开关配置 id
     * @param adsCode    广告 code
     * @param adsId      广告位 id
     * @param resource   广告商 10 穿山甲 / 15 优量汇
     * @param actionType 0 展示 / 1 点击
     * @param adType     广告类型（AdType）
     * @param extra      附加信息
     */
    public static void adStatisticsNewReport(String sdkName, String eventDesc, int dId, String adsCode, String adsId,
                                             int resource, int actionType, int adType, String extra) {
        Map<String, String> map = new HashMap<>();
        map.put("SdkName", valueOf(sdkName));
        map.put("EventDesc", valueOf(eventDesc));
        map.put("DId", String.valueOf(dId));
        map.put("AdsCode", valueOf(adsCode));
        map.put("AdsId", valueOf(adsId));
        map.put("Resource", String.valueOf(resource));
        map.put("ActionType", String.valueOf(actionType));
        map.put("AdType", String.valueOf(adType));
        map.put("Extra", valueOf(extra));
        // Fire and forget: the report is not tied to a screen, and a failed report is dropped.
        YBClient.getInstance().create(AdvApi.class).requestAdClick(map)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new AdResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
