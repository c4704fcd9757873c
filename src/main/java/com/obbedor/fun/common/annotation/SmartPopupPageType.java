/*
 * Gives each page type that a smart popup can target an int code from 1 to 10, for @IntDef
 * checking.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//  聪明弹窗投放的页面类型
@IntDef({
        // Codes are not declared in numeric order: community is 4 and onlineGame is 3. The values
        // of immediate, partition, community and postcard differ from those of the same names in
        // SmartPopupButton.
        SmartPopupPageType.immediate, SmartPopupPageType.partition, SmartPopupPageType.community,
        SmartPopupPageType.onlineGame, SmartPopupPageType.mineTab, SmartPopupPageType.postcard,
        SmartPopupPageType.luckyPage, SmartPopupPageType.signPage, SmartPopupPageType.taskCenter,
        SmartPopupPageType.exitPage
})

@Retention(RetentionPolicy.CLASS)
public @interface SmartPopupPageType {
    //即时页(精选tab)
    int immediate = 1;
    //分区页
    int partition = 2;
    //社区页
    int community = 4;
    //小游戏tab
    int onlineGame = 3;
    //我的tab
    int mineTab = 5;
    //明信片
    int postcard = 6;

    //  幸运抽奖
    int luckyPage = 7;
    //  每日签到
    int signPage = 8;
    //  任务中心
    int taskCenter = 9;
    //  退出页面
    int exitPage = 10;
}
