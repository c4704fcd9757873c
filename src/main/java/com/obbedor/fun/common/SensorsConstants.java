package com.obbedor.fun.common;

/**
 * Holds the analytics event-name strings in two nested interfaces: EventName for page and button
 * events, and EventCustomName for custom click events. Interface fields are implicitly public
 * static final, so these are compile-time constants inlined at each use. The string value, not the
 * constant name, is what gets sent, so a constant can be renamed freely but changing a value
 * changes the reported event.
 */
public interface SensorsConstants {
    //事件类型名
    interface EventName {
       /*登录页 进入事件*/
        String Welcome_page_click ="Welcome_page_click";

        //	显示减号	点击减号
        String home_minus_show ="home_minus_show";
        String home_minus_button_click ="home_minus_button_click";

         /*首页 进入事件*/
        String home_into ="home_into";
        /*下拉刷新*/
        String home_updata_at_once ="home_updata_at_once";
        /*首页 用户卡片*/
        String home_user_card_click ="home_user_card_click";
        /*首页 今日推荐*/
        String todayRecommend ="today_recommend";
        /*首页 极速下载 更多*/
        String immediatelyHomeNoMoreText ="immediately_home_noMore_text";
        /*首页 极速下载 开始*/
        String immediately_listItem_begin_click ="immediately_listItem_begin_click";

        /*进入游戏板块*/
        String home_partition_click ="home_partition_click";

         /*游戏信息页 安装*/
        String home_immediately_click ="home_immediately_click";
        String details_Installs ="details_Installs";
        String my_game_download ="my_game_download";
        String my_game_suspend ="my_game_suspend";
        String my_game_install ="my_game_install";

         /*下载管理 进入*/
        String download_management_into ="download_management_into";
        /**
         * This home_ trio follows the same download, suspend and install pattern as the my_game_
         * and download_management_ groups. The prefix is part of each value, so each group reports
         * separate events.
         */
        String home_download ="home_download";
        String home_suspend ="home_suspend";
        String home_install ="home_install";
        String download_management_download ="download_management_download";
        String download_management_suspend ="download_management_suspend";
        String download_management_install ="download_management_install";

        /*用户页*/
        String user_portrait_click ="user_portrait_click";
        String mine_login_bt ="mine_login_bt";

        /*设置*/
        String seting_huancun ="seting_huancun";
        /**
         * The seting prefix is in the values themselves, not only in the constant names, so the
         * events sent use that spelling.
         */
        String seting_updata ="seting_updata";
        String seting_personality ="seting_personality";
        String seting_flow_down_report ="seting_flow_down_report";
        String wifi_updata ="wifi_updata";
        /*用户信息*/
        String user_my_Tiger_coin_click ="user_my_tiger_coin_click";
        String my_game_into ="my_game_into";
        String my_game_expand_click ="my_game_expand_click";
        String setting_im ="setting_im";
        String me_jianjie ="me_jianjie";

         /*新游戏 进入*/
        String new_game_bt ="new_game_bt";

        /*签到*/
        String sign_calendar_click ="sign_calendar_click";
        String signin_guize ="signin_guize";
        String seting_clear_package ="seting_clear_package";
        /**
         * Though listed under the sign-in comment, these game_update_ values follow the download
         * and suspend pattern of the download groups.
         */
        String game_update_into ="game_update_into";
        String game_update_download ="game_update_download";
        String game_update_suspend ="game_update_suspend";

        String turntable_lottery_entrance ="turntable_lottery_entrance";
        String turntable_lottery_begin ="turntable_lottery_begin";
        String turntable_lottery_free ="turntable_lottery_free";
        String turntable_lottery_free_video ="turntable_lottery_free_video";

        /*用户中心*/
        String user_birthday_show="user_birthday_show";
        String user_camera_show="user_camera_show";
        String user_preservation_click="user_preservation_click";
        String user_sex_show="user_sex_show";

        /*兑换商品页面 虎币不足提示*/
        String commodity_exchange_detail_hb_poor ="commodity_exchange_detail_hb_poor";

        /*任务中心*/
        String task_center_begin ="task_center_begin";
        String task_center_receive ="task_center_receive";
        String task_center_complete ="task_center_complete";

        /*视频  点击播放*/
        String little_game_video_click ="little_game_video_click";

        /**
         * This camelCase constant sends the snake_case value lately_often_play, while the two
         * after it use snake_case for both name and value.
         */
        String latelyOftenPlay = "lately_often_play";

        String small_game_change_batch = "small_game_change_batch";

        String small_game_list_more = "small_game_list_more";

    }

    //自定义事件名，即自定义 Button Click 等里面的事件ID
    interface EventCustomName {
        /*广告关闭点击*/
        String ad_close_click = "ad_close_click";

        /*登录按钮点击*/
        String login_click = "login_click";

        /*盲盒按钮点击*/
        String blind_box_click = "blind_box_click";

        /*新用户盲盒*/
        String new_user_blind_box_click = "new_user_blind_box_click";

        String blind_box_coin_unlinking_click="blind_box_coin_unlinking_click";
        /*兑换入口 点击*/
        String commodity_exchange_entrance ="commodity_exchange_entrance";

        /*社区搜索点击*/
        String community_search_click = "community_search_click";

        /*注销账号*/
        String delete_account_click = "delete_account_click";

        /*对话框点击*/
        String dialog_click = "dialog_click";

        String dynamic_click = "dynamic_click";

        String topic_click = "topic_click";

        String home_tab_click = "home_tab_click";

        /*首页 极速下载 点击栏目*/
        String home_immediately_column_click = "home_immediately_column_click";

        /**
         * Same value as the literal that LittleGameStater passes to MobclickAgent.onEvent when a
         * mini-game opens.
         */
        String openLittleGame = "open_little_game";

        /**
         * This value keeps the mixed case of topThree, while the next one is all lowercase
         * bottomtext; both are sent exactly as written.
         */
        String partitionTopThreeGameClick = "partition_topThree_game_click";
        String partitionBottomTextClick = "partition_bottomtext_click";

        /*个人中心 轮播图点击事件*/
        String personal_center_banner = "personal_center_banner";

        /*壁纸点击事件*/
        String wallpager_click = "wallpager_click";

        /*壁纸点击下载事件*/
        String wallpager_download_click = "wallpager_download_click";

    }
}
