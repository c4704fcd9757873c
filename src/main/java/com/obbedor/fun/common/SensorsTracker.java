/*
 * Sends analytics events and user profile properties to the Sensors Data SDK. Most public methods
 * put string properties for one named event into a HashMap and pass it to track(String, Map). That
 * method copies the map into a JSONObject and hands it to the SDK's shared instance. profileSet()
 * and trackAppInstall() build their JSONObjects directly. profileSet() reads the static isOne
 * flag, so the channel properties are sent only by the first call in a process;
 * UnionIdOrDeviceInfoManager calls it after a union id arrives.
 */
package com.obbedor.fun.common;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.PartitionBean;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

    /**
     * Starts true in each new process and is cleared by the first profileSet() call, so later
     * profile updates leave channel and firstchannel out; because the field is public, other code
     * can set it back to true to send them again.
     */
    public static boolean isOne = true;

    /**
     * Sends the event with no properties at all.
     */
    public static void track(String eventName) {
        SensorsDataAPI.sharedInstance().track(eventName);
    }

    /**
     * A null map sends nothing, not even the bare event. An empty map, such as one from a
     * partition method given a null bean, still sends the event with an empty property object.
     */
    public static void track(String eventName, Map<String, String> eventProperties) {
        if (eventProperties != null) {
            final JSONObject properties = new JSONObject();

            MapUtils.forAllDo(eventProperties, new MapUtils.Closure<String, String>() {
                @Override
                public void execute(String key, String value) {
                    // Each entry is put on its own, so an entry that makes put throw is printed
                    // and skipped while the other entries are still sent.
                    try {
                        properties.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            SensorsDataAPI.sharedInstance().track(eventName, properties);
        }
    }

    /**
     * 用户登录
     */
    public static void loginClick(String loginClickName) {
        // Sends one property per event; the event name and property key are fixed here, and only
        // the value comes from the caller.
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("login_click_name",loginClickName);
        SensorsTracker.track("login_click", eventProperties);
    }


    /**
     * profile  set 设置
     */
    public static void profileSet() {

        try {
            JSONObject properties = new JSONObject();
            // On the first call, channel comes from the package platform channel id and
            // firstchannel from the default channel id; both come from ConfigUtils for the running
            // application.
            if (isOne) {
                properties.put("channel", ConfigUtils.getPackagePlatformChannelId(Utils.getApp()));
                properties.put("firstchannel", ConfigUtils.getDefaultChannelId(Utils.getApp()));
                // Cleared inside the try, before the remaining properties are added.
                isOne = false;
            }
            // Device identifiers are read again on every call, so each profile update carries
            // their current values.
            properties.put("imei", ConfigUtils.getImei());
            properties.put("oaid", ConfigUtils.getOaid());
            properties.put("androidid", ConfigUtils.getAndroidId(Utils.getApp()));
            properties.put("brand", Build.BRAND);
            properties.put("installpath",0);
            properties.put("packname", "com.obbedor.fun");
            // The version name and the coid and ncoid values are written as fixed strings here,
            // not read from the package; they must match the same literals used in
            // UnionIdOrDeviceInfoManager.
            properties.put("versionname", "1.0.3");
            properties.put("coid", "15");
            properties.put("ncoid", "4");
            properties.put("model", Build.MODEL);
            // The stored first link time from ConfigUtils is converted by DateUtil.covertLinkTime
            // before it is sent.
            properties.put("firstlinktime_15_4", DateUtil.covertLinkTime(ConfigUtils.getUserFirstLinkTime()));
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装事件
     */
    public static void trackAppInstall() {

        try {
            JSONObject properties = new JSONObject();
            // The install event carries the package platform channel id under DownloadChannel.
            properties.put("DownloadChannel", ConfigUtils.getPackagePlatformChannelId(Utils.getApp()));
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tab切换
     * @param tabTitle
     */
    public static void homeTabClick(String tabTitle){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("tab_title",tabTitle);

        // The caller's title is sent as given; a null title still goes into the HashMap.
        SensorsTracker.track("home_tab_click"   , eventProperties);

    }

    /**
     * 首页立即栏位点击
     * @param immediatelyColumnName
     */
    public static void homeImmediatelyColumnClick(String immediatelyColumnName){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("immediately_column_name",immediatelyColumnName);

        SensorsTracker.track("home_immediately_column_click"   , eventProperties);

    }


    /**
     * 打开小游戏
     */
    public static void openLittleGame(String gameId,long useTime) {
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("game_id",gameId);
        eventProperties.put("use_time",String.valueOf(useTime));
        // The user fields are added only when a LoginBean is stored. A guest with no stored bean
        // still produces the event, with just game_id and use_time. useTime is sent as its decimal
        // string, so 1500 becomes "1500".
        LoginBean userInfo = UserInfoManger.get().getUserInfo();
        if(userInfo != null) {
            // The user id is read again through UserInfoManger, which loads the stored bean a
            // second time.
            eventProperties.put("app_ydhw_user",String.valueOf(UserInfoManger.get().getUserId()));
            // An empty or null nickname is replaced by the fixed placeholder text, so user_name is
            // never empty when a user is stored.
            eventProperties.put("user_name",TextUtils.isEmpty(userInfo.getNickname()) ? "无昵称"
                    : userInfo.getNickname());
        }
        SensorsTracker.track("open_little_game", eventProperties);
    }


    /**
     * 分区——顶部热门
     */
    public static void partitionTopThreeGameClick(PartitionBean partitionBean) {
        Map<String, String> eventProperties = new HashMap<>();
        // With a null bean the map stays empty, and the event is still tracked with no
        // column_name.
        if(partitionBean != null){
            eventProperties.put("column_name",partitionBean.getColumnName());
        }

        SensorsTracker.track("partition_topThree_game_click", eventProperties);
    }
    /**
     * 分区——底部文字
     */
    public static void partitionBottomTextClick(PartitionBean partitionBean) {
        Map<String, String> eventProperties = new HashMap<>();
        if(partitionBean != null){
            eventProperties.put("column_name",partitionBean.getColumnName());
        }

        SensorsTracker.track("partition_bottomtext_click", eventProperties);
    }

    /**
     * 社区搜索
     */
    public static void communitySearchClick(String searchLocationName) {
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("search_location_name",searchLocationName);
        SensorsTracker.track("community_search_click", eventProperties);
    }


    /**
     * 专题
     * @param topicTitle  专题名称
     * @param topicLocation  专题位置
     */
    public static void topicClick(String topicTitle, String topicLocation) {
        // Both values go under separate keys of one event.
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("topic_title", topicTitle);
        eventProperties.put("topic_location", topicLocation);

        SensorsTracker.track("topic_click", eventProperties);
    }

    /**
     * 动态点击
      * @param dynamicType
     * @param dynamicClickName
     * @param dynamicGameId
     */
    public static void dynamicClick(String dynamicType, String dynamicClickName, String dynamicGameId) {
        // The three values go under separate keys; any of them may be null, since HashMap accepts
        // null values.
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("dynamic_type", dynamicType);
        eventProperties.put("dynamic_click_name", dynamicClickName);
        eventProperties.put("dynamic_game_id", dynamicGameId);

        SensorsTracker.track("dynamic_click", eventProperties);
    }

    /**
     * 兑换商品
     * @param entranceName
     */
    public static void signExchange(String entranceName) {
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("entrance_name", entranceName);
        SensorsTracker.track("commodity_exchange_entrance", eventProperties);
    }



    /**
     * 个人中心BANNER
     * @param bannerName
     */
    public static void meFragmentBannerClick(String bannerName){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("banner_name",bannerName);
        SensorsTracker.track("personal_center_banner", eventProperties);
    }

    /**
     * 广告关闭
     * @param adLocation
     */
    public static void adCloseClick(String adLocation){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("ad_location",adLocation);
        SensorsTracker.track("ad_close_click", eventProperties);
    }

    /**
     * 弹框
     * @param dialogTitle
     * @param dialogBtText
     */
    public static void dialogClick(String dialogTitle,String dialogBtText){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("dialog_title",dialogTitle);
        eventProperties.put("dialog_bt_text",dialogBtText);
        SensorsTracker.track("dialog_click", eventProperties);
    }

    /**
     * 新用户抽盲盒
     * @param openStatus
     */
    public static void newUserBlindBoxClick(String openStatus){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("open_status",openStatus);
        SensorsTracker.track("new_user_blind_box_click", eventProperties);
    }

    /**
     * 壁纸点击
     * @param wallPagerClick
     */
    public static void wallPagerClick(String wallPagerClick){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("wallpager_click",wallPagerClick);
        SensorsTracker.track("wallpager_click", eventProperties);

    }


    /**
     * 壁纸下载
     * @param wallPagerDownloadClick
     */
    public static void wallPagerDownloadClick(String wallPagerDownloadClick){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("wallpager_download_click",wallPagerDownloadClick);
        SensorsTracker.track("wallpager_download_click", eventProperties);

    }

    /**
     * 盲盒
     * @param pageName
     */
    public static void blindBoxClick(String pageName){
        Map<String, String> eventProperties = new HashMap<>();
        // The property key is the same as the event name; its value is the page name passed in.
        eventProperties.put("blind_box_click",pageName);
        SensorsTracker.track("blind_box_click", eventProperties);
    }

    /**
     * 盲盒充值解绑
     * @param blindBoxCoinUnLinkingClick
     */
    public static void blindBoxCoinUnlinkingClick(String blindBoxCoinUnLinkingClick){
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("blind_box_coin_unlinking_click",blindBoxCoinUnLinkingClick);
        SensorsTracker.track("blind_box_coin_unlinking_click", eventProperties);

    }


    //删除账号弹框
    public static void deleteAccountClick(String deleteAccountBtText){
        // Records the button text the user chose in the delete-account dialog.
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("delete_account_bt_text",deleteAccountBtText);
        SensorsTracker.track("delete_account_click", eventProperties);

    }


}
