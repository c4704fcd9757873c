package com.cmcm.cmgame.gamedata.viewholder;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.FirstPacketManager;

/**
 * Posted after a bind: with the first-packet switch on, fetches the game's first packet in the
 * background so that a tap can start the game at once.
 */
public class PreloadRunnable implements Runnable {
    public final GameItemViewHolder holder;

    public PreloadRunnable(GameItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        GameInfo gameInfo = GameItemViewHolder.getGameInfo(holder);
        if (gameInfo == null || gameInfo.getH5Game() == null) {
            return;
        }
        String url = gameInfo.getH5Game().getH5_game_url();
        FirstPacketManager manager = new FirstPacketManager(holder.itemView.getContext());
        manager.init(url);
        if (manager.isEnable() && manager.isNeedUpdate()) {
            manager.loadUrl(url, new FirstPacketManager.OnLoadFinishCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void finish(boolean success) {
                }
            });
        }
    }
}
