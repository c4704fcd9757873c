/*
 * Keeps one in-memory list of mini-games fetched from CmGameSdk and picks games from it at random.
 * The shared instance comes from get(). obtainGames fills the public list asynchronously, and
 * randomGameInfo returns null until a non-empty list has arrived.
 */
package com.obbedor.fun.common;

import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.callback.IGetGameListCallback;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 小游戏的生成器,生成我们需要的游戏
 *
 */

public class LittleGameGenerator {

    public List<GameInfo> gameInfoList = new ArrayList<>();

    /**
     * The nested Holder class is loaded on the first get() call, so the single instance is created
     * lazily and only once.
     */
    public static class Holder {
        public static final LittleGameGenerator LITTLE_GAME_GENERATOR = new LittleGameGenerator();
    }

    public static LittleGameGenerator get() {
        return Holder.LITTLE_GAME_GENERATOR;
    }

    public void obtainGames() {
        CmGameSdk.getGameInfoList(new IGetGameListCallback() {
            @Override
            public void onSuccess(List<GameInfo> list, boolean fromCache) {
                // A null or empty result returns early and leaves the previous list untouched, as
                // does onFailed.
                if (list == null || list.size() == 0) {
                    return;
                }
                gameInfoList.clear();
                gameInfoList.addAll(list);
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Serialises the list to JSON with Gson and writes it as littleGame.json at the root of
     * external storage.
     */
    private void generateLocalFile(List<GameInfo> gameInfos) {
        String json = GsonUtils.toJson(gameInfos);
        FileIOUtils.writeFileFromString(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "littleGame.json", json);
    }


    public GameInfo randomGameInfo() {
        // An empty list returns null because nextInt(0) would throw. Otherwise the index is
        // uniform over 0..size-1; for example, size 5 gives 0 to 4.
        if (gameInfoList.size() == 0) return null;
        Random r = new Random();
        int index = r.nextInt(gameInfoList.size());
        return gameInfoList.get(index);
    }
}
