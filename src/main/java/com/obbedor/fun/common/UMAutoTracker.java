/*
 * Reports page visits and download-button actions to Umeng's MobclickAgent, and mirrors most of
 * the download-button events to SensorsTracker. Page names come from the simple name of the class
 * passed in, so startStatistics and endStatistics must get the same class for a start and an end
 * to pair up. downloadClickAction maps a page string and an action code to one event name for each
 * analytics service.
 */
package com.obbedor.fun.common;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public final class UMAutoTracker {

    public static final String TAG = "umlog";

    /**
     * Uses the class's simple name as the page name, so two classes with the same simple name in
     * different packages are counted as one page.
     */
    public static void startStatistics(Class tag) {
        String msg = "onPageStart: " + tag.getSimpleName();
        MobclickAgent.onPageStart(tag.getSimpleName());
    }


    /**
     * Must get the same class as the earlier startStatistics call so MobclickAgent can close that
     * page.
     */
    public static void endStatistics(Class tag) {
        String msg = "onPageEnd: " + tag.getSimpleName();
        MobclickAgent.onPageEnd(tag.getSimpleName());
    }

    /**
     * 下载 安装 挂起 ，点击事件统计
     * @param action 点击动作
     * @param page   HOME_PAGE, UPDATE_PAGE, MANAGER_PAGE, MY_GAME_PAGE, OTHER
     */
    public static void downloadClickAction(int action, @NonNull String page){

        /*挂起 action 2  立即游戏 action 6 安装 action 4 其他是下载*/

        if (Objects.equals(page, "HOME_PAGE")) {
            // Action 2 is suspend, 4 is install and 6 is the immediate-play case named in the
            // method's comment. Any other code counts as a download; for example, HOME_PAGE with
            // action 0 sends home_download to both services.
            if (action == 2) {
                MobclickAgent.onEvent(Utils.getApp(), "home_suspend");
                SensorsTracker.track("home_suspend");
            } else if (action == 4) {
                MobclickAgent.onEvent(Utils.getApp(), "home_install");
                SensorsTracker.track("home_install");
            }else if(action == 6){
                MobclickAgent.onEvent(Utils.getApp(), "home_into");
                SensorsTracker.track("home_into");
            }
            else {
                MobclickAgent.onEvent(Utils.getApp(), "home_download");
                SensorsTracker.track("home_download");
            }
        }


        // Each page is tested on its own, and the names are matched exactly. A page string
        // matching none of the four, such as OTHER, sends no event.
        if (Objects.equals(page, "MANAGER_PAGE")) {
            if (action == 2) {
                MobclickAgent.onEvent(Utils.getApp(), "download_management_suspend");
                SensorsTracker.track("download_management_suspend");
            } else if (action == 4) {
                MobclickAgent.onEvent(Utils.getApp(), "download_management_install");
                SensorsTracker.track("download_management_install");
            }else if(action == 6){
            }
            else {
                MobclickAgent.onEvent(Utils.getApp(), "download_management_download");
                SensorsTracker.track("download_management_download");
            }
        }

        // As on the manager page, action 6 sends nothing here; only the home page reports it.
        if (Objects.equals(page, "MY_GAME_PAGE")) {
            if (action == 2) {
                MobclickAgent.onEvent(Utils.getApp(), "my_game_suspend");
                SensorsTracker.track("my_game_suspend");
            } else if (action == 4) {
                MobclickAgent.onEvent(Utils.getApp(), "my_game_install");
                SensorsTracker.track("my_game_install");
            }else if(action == 6){
            }
            else {
                MobclickAgent.onEvent(Utils.getApp(), "my_game_download");
                SensorsTracker.track("my_game_download");
            }
        }

        // Action 6 sends nothing here either, and a code such as 3 falls through to
        // game_update_download.
        if (Objects.equals(page, "UPDATE_PAGE")) {
            if (action == 2) {
                MobclickAgent.onEvent(Utils.getApp(), "game_update_suspend");
                SensorsTracker.track("game_update_suspend");
            } else if (action == 4) {
                // The install action on the update page is reported to MobclickAgent alone, with
                // no SensorsTracker event.
                MobclickAgent.onEvent(Utils.getApp(), "game_update_install");
            }else if(action == 6){
            }
            else {
                MobclickAgent.onEvent(Utils.getApp(), "game_update_download");
                SensorsTracker.track("game_update_download");
            }
        }
    }


}
