/*
 * Names the allowed string identifiers of home page column types for lint checking through
 * @StringDef. Each constant's value equals its own name, so the stored string and the identifier
 * match.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * All nine constants below are listed here; a constant left out of this list would be flagged by
 * lint when passed to an annotated parameter.
 */
@StringDef({
        HomeColumnType.NEW_SMALL_GAME, HomeColumnType.ICON, HomeColumnType.VIDEO_SMALL_GAME,
        HomeColumnType.DYNAMIC_SMALL_GAME, HomeColumnType.H5_PLAY_FASTER_BANNER, HomeColumnType.STRIPES,
        HomeColumnType.TODAY_RECOMMEND, HomeColumnType.PROPAGANDA, HomeColumnType.RANK_SMALL_GAME
})

@Retention(RetentionPolicy.CLASS)
public @interface HomeColumnType {
    /**
     * 新版小游戏
     */
    String NEW_SMALL_GAME = "NEW_SMALL_GAME";

    /**
     * 图标
     */
    String ICON = "ICON";

    /**
     * 视频小游戏
     */
    String VIDEO_SMALL_GAME = "VIDEO_SMALL_GAME";

    /**
     * 动态小游戏
     */
    String DYNAMIC_SMALL_GAME = "DYNAMIC_SMALL_GAME";


    /**
     * H5快玩模块
     */
    String H5_PLAY_FASTER_BANNER = "H5_PLAY_FASTER_BANNER";

    /**
     * 新游更新/热门
     */
    String STRIPES = "STRIPES";

    /**
     * 今日推荐
     */
    String TODAY_RECOMMEND = "TODAY_RECOMMEND";

    /**
     * 广告轮播
     */
    String PROPAGANDA = "PROPAGANDA";

    /**
     * 排行榜
     */
    String RANK_SMALL_GAME = "RANK_SMALL_GAME";
}
