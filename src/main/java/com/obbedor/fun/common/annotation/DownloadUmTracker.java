/*
 * Defines the string values allowed where the source page of a download statistic is expected.
 * @StringDef with CLASS retention lets lint check arguments, and the annotation is not visible at
 * runtime.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载统计来源页：首页、我的游戏、游戏管理、自助更新
 */
@StringDef({
        DownloadUmTracker.HOME_PAGE, DownloadUmTracker.MY_GAME_PAGE,
        DownloadUmTracker.MANAGER_PAGE, DownloadUmTracker.UPDATE_PAGE
})

@Retention(RetentionPolicy.CLASS)
public @interface DownloadUmTracker {
    String HOME_PAGE = "HOME_PAGE";
    String MY_GAME_PAGE = "MY_GAME_PAGE";
    String MANAGER_PAGE = "MANAGER_PAGE";
    String UPDATE_PAGE = "UPDATE_PAGE";
}
