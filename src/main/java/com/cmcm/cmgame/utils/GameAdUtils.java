/*
 * Reads interstitial ad settings and decides when such an ad may show. Config is loaded once into
 * AdConfigCache, either on demand or through a background task. Lookups fall from the current
 * channel's section to a "common" section, and within each from the game id to a "default" entry.
 * Play counters kept in PreferencesUtils drive checkInteractionAdLimit, and onAdAction forwards ad
 * events to the host's registered callback.
 */
package com.cmcm.cmgame.utils;

import android.text.TextUtils;

import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.ad.AdConfigCache;
import com.cmcm.cmgame.gamedata.ConfigLoader;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class GameAdUtils {

    /**
     * Per-game counter written by checkInteractionAdLimit; it reads 0 for a game never played.
     */
    public static int getFirstPlayNum(String gameId){
        return PreferencesUtils.getInt("key_first_play_num_"+gameId,0);
    }

    /**
     * Loads lazily with no locking, so two threads may both load. If the cache still returns null
     * after loading, the next call loads again.
     */
    public static CmGameAdConfig getGameAdConfig(){
        if (AdConfigCache.getConfig()!=null){
            return AdConfigCache.getConfig();
        }
        AdConfigCache.setConfig(ConfigLoader.loadAdConfig());

        return AdConfigCache.getConfig();
    }

    /**
     * 获取配置中某个gameId下的某个key的值
     */
    public static Object getAdConfigValue(String gameId,String key,Object defValue){
        CmGameAdConfig config = getGameAdConfig();
        if (config ==null||config.getAdConfig()==null){
            return defValue;
        }
        // Lookup order for gameId "g" is channel/interactionADConfig/g, then channel/.../default,
        // then common/.../g, then common/.../default, then defValue. An entry that holds the key
        // with a null value returns null, because containsKey is what is checked.
        String channelName = SdkEnv.getChannelName();
        //先获取当前渠道的广告配置，如果没有对应值则获取通用配置（common配置）
        Map<String, Map<String, Map<String, Object>>> areaMaps = (Map) config.getAdConfig().get(channelName);
        if (areaMaps!=null){
            Map<String, Map<String, Object>> adMap = areaMaps.get("interactionADConfig");
            if (adMap !=null){
                Map<String, Object> adConfig = adMap.get(gameId);
                if (adConfig!=null&&adConfig.containsKey(key)){
                    return adConfig.get(key);
                }else {
                    //走default配置
                    adConfig = adMap.get("default");
                    if (adConfig!=null&&adConfig.containsKey(key)){
                        return adConfig.get(key);
                    }
                }
            }
        }

        // Reached when the channel section is missing or has no matching key.
        areaMaps = (Map) config.getAdConfig().get("common");
        if (areaMaps!=null){
            Map<String, Map<String, Object>> adMap = areaMaps.get("interactionADConfig");
            if (adMap !=null){
                Map<String, Object> adConfig = adMap.get(gameId);
                if (adConfig!=null&&adConfig.containsKey(key)){
                    return adConfig.get(key);
                }else {
                    adConfig = adMap.get("default");
                    if (adConfig!=null&&adConfig.containsKey(key)){
                        return adConfig.get(key);
                    }
                }
            }
        }
        return defValue;
    }

    /**
     * 拿到对应类型的广告配置值
     */
    public static <T> T getAdConfigValueAs(String gameid,String key,T defValue,Class<T> dataType){
        // A missing value comes back as defValue and is then re-parsed from its string form. An
        // Integer default of 3 becomes "3" and then 3.
        Object adConfigValue = getAdConfigValue(gameid, key, defValue);
        // Both a null value and an empty string return defValue.
        String sAdValue=adConfigValue!=null?adConfigValue.toString():"";
        if (TextUtils.isEmpty(sAdValue)){
            return defValue;
        }
        try {
            if (dataType.equals(Integer.class) || dataType.equals(Integer.TYPE)) {
                // Integers are parsed through double and truncated, so "3.7" gives 3 and "2.0"
                // gives 2. Long, Short and Byte use direct parsing, so "5.0" fails there and
                // defValue is returned.
                double d=Double.valueOf(sAdValue);
                return (T) Integer.valueOf((int)d);
            } else if (dataType.equals(Long.class) || dataType.equals(Long.TYPE)) {
                return (T) Long.valueOf(sAdValue);
            } else if (dataType.equals(Boolean.class) || dataType.equals(Boolean.TYPE)) {
                // Boolean.valueOf gives true only for "true" in any case; any other text gives
                // false, not defValue.
                return (T) Boolean.valueOf(sAdValue);
            } else if (dataType.equals(Short.class) || dataType.equals(Short.TYPE)) {
                return (T) new Short(sAdValue);
            } else if (dataType.equals(Float.class) || dataType.equals(Float.TYPE)) {
                return (T) Float.valueOf(sAdValue);
            } else if (dataType.equals(Double.class) || dataType.equals(Double.TYPE)) {
                return (T) Double.valueOf(sAdValue);
            } else if (dataType.equals(Byte.class) || dataType.equals(Byte.TYPE)) {
                return (T) Byte.valueOf(sAdValue);
            } else if (dataType.equals(Character.class) || dataType.equals(Character.TYPE)) {
                    return (T) Character.valueOf(sAdValue.charAt(0));
            } else if (dataType.equals(String.class)) {
                return (T) sAdValue;
            }

        }catch (Exception e){

        }
        // Reached on a parse error or a type not handled above.
        return defValue;
    }

    /**
     * When the config is already cached, the callback runs synchronously on the caller's thread;
     * otherwise it runs inside the task given to TaskDispatcher.
     */
    public static void loadGameAdConfig(ConfigCallback configCallback) {

        //广告配置表
        if (AdConfigCache.getConfig()!=null){
            configCallback.onConfigLoaded(AdConfigCache.getConfig());
        }else {
            //交给任务调度获取广告配置
            TaskDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    CmGameAdConfig gameAdConfig=getGameAdConfig();
                    configCallback.onConfigLoaded(gameAdConfig);
                }
            });
        }
    }


    public interface ConfigCallback{
        void onConfigLoaded(CmGameAdConfig cmGameAdConfig);
    }

    /**
     * Compares the calendar year, month and day of the timestamp with now, in the default time
     * zone. 23:59 yesterday against 00:01 today gives false.
     */
    public static boolean isSameDay(long lPreDay){
        Date date = new Date(lPreDay);

        Calendar pre = Calendar.getInstance();

        Date predate = new Date(System.currentTimeMillis());

        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();

        cal.setTime(date);


        if (pre.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && pre.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && pre.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) { 
            return true;
        }
        return false;
    }

    /**
     * 是否达到插屏广告显示条件
     * gameid 游戏id
     * firstPlayLimit 前Ｘ次打开该游戏不显示插屏广告
     * todayPlayLimit 同一天内每隔Ｘ次打开游戏显示一次插屏广告
     * @return true=允许显示插屏广告,false=不显示插屏广告
     */
    public static boolean checkInteractionAdLimit(String gameid,
                                                   int firstPlayLimit, int todayPlayLimit) {
        // With firstPlayLimit 3, calls one to three raise the per-game counter from 0 to 3 and
        // return false. Call four passes and, because the first-shown flag is unset, sets it and
        // returns true. A limit of 0 or less skips the counting step.
        boolean result=false;
        //采用游戏ID区分首次播放次数统计
        //未达到首次插屏显示标准（连续播放X次游戏）直接返回false
        if (getFirstPlayNum(gameid)<firstPlayLimit){
            //未达到　记录播放次数
            PreferencesUtils.putInt("key_first_play_num_" +gameid,getFirstPlayNum(gameid)+1);
            return result;
        }else {
            //达到连续Ｘ次插屏统计

            //首次达到插屏条件显示插屏广告
            if (!PreferencesUtils.getBoolean("key_first_play_first_" +gameid,false)){
                PreferencesUtils.putBoolean("key_first_play_first_" +gameid,true);
                result=true;
            }else {
                //之后同一天内每Ｘ次显示一次广告
                //先判断是否是同一天玩
                if (checkAndUpdateLastPlayDay()){
                    //是同一天进行插屏次数统计
                    int todayPlayGameNum = getTodayPlayGameNum();
                    // The counter is incremented before the comparison using its old value. With
                    // todayPlayLimit 2, old values 0 and 1 return false, and old value 2 resets it
                    // and returns true, so an ad shows on every third same-day play.
                    PreferencesUtils.putInt("key_today_play_game_num_",todayPlayGameNum+1);
                    if (todayPlayGameNum>=todayPlayLimit){
                        //达到显示广告条件，重置今日广告统计为０
                        PreferencesUtils.putInt("key_today_play_game_num_",0);
                        result=true;
                    }else {
                        //未达到广告显示数量统计，返回false
                        result=false;
                    }
                }else {
                    //不是同一天玩，重置今日广告统计为０
                    PreferencesUtils.putInt("key_today_play_game_num_",0);
                    result=false;
                }
            }
        }
        return result;
    }

    /**
     * 更新最后一次玩游戏日期，并返回上次是否与今天是同一天
     */
    public static boolean checkAndUpdateLastPlayDay(){
            //获取上个游戏玩耍时间戳
            long lPreDay = PreferencesUtils.getLong("key_last_play_game_", 0);
            //记录玩游戏的当前时间
            PreferencesUtils.putLong("key_last_play_game_", System.currentTimeMillis());
            //判断当前日与上次玩的日期
            if (lPreDay == 0) {
                // The last-play time has already been overwritten with now, so every call moves it
                // forward even when this returns false; 0 means nothing was recorded before.
                return false;//之前没有记录
            } else {
                return isSameDay(lPreDay);//跟上次玩是同一天
            }
    }
    /**
     * Shared across all games, not kept per game id.
     */
    public static int getTodayPlayGameNum(){
        return PreferencesUtils.getInt("key_today_play_game_num_",0);
    }

    public static void onAdAction(String gameId, int type, int actionType) {
        // An empty package name makes the four-argument overload use its fixed default label.
        onAdAction(gameId, type, actionType, "");
    }
    /**
     * 通知宿主的广告行为回调
     */
    public static void onAdAction(String gameId, int type, int actionType, String packageName) {
        if (gameId == null) {
            // A null game id is sent to the host as an empty string.
            gameId = "";
        }
        if (packageName.isEmpty()){//默认使用穿山甲
            packageName="穿山甲";
        }
        // With no callback registered, the event is dropped.
        IGameAdCallback gameAdCallback = SdkEnv.getGameAdCallback();
        if (gameAdCallback != null) {
            gameAdCallback.onGameAdAction(gameId, type, actionType,packageName);
        }
    }
}
