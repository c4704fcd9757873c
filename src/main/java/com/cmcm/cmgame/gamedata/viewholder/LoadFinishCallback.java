/*
 * Receives progress and completion from FirstPacketManager for one GameItemViewHolder and turns
 * them into UI updates and a game launch. onProgress posts a ProgressUpdateRunnable to the mask
 * view so the update runs on the UI thread. finish stops the mask animation, marks the launch as
 * first, and starts the game using the holder's theme and position.
 */
package com.cmcm.cmgame.gamedata.viewholder;

import com.cmcm.cmgame.activity.LoadCostReporter;
import com.cmcm.cmgame.report.DynamicReport;
import com.cmcm.cmgame.utils.FirstPacketManager;
import com.cmcm.cmgame.utils.GameStartUtils;

public class LoadFinishCallback implements FirstPacketManager.OnLoadFinishCallback {
    public final GameItemViewHolder holder;

    public LoadFinishCallback(GameItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(int progress) {
        String message = "onProgress: " + progress;
        GameItemViewHolder.getMaskView(holder).post(new ProgressUpdateRunnable(this, progress));
    }

    @Override
    public void finish(boolean success) {
        // success is not checked, so the game is started after a failed load as well as after a
        // successful one.
        GameItemViewHolder.getMaskView(holder).stopLoading();
        LoadCostReporter.getInstance().setIsFirst(true);
        DynamicReport.GameBaseEvent gameBaseEvent =
                new DynamicReport.GameBaseEvent(
                        "hp_list",
                        GameItemViewHolder.getThemeName(holder),
                        "v4",
                        GameItemViewHolder.getPointY(holder),
                        GameItemViewHolder.getPointX(holder));
        GameStartUtils.startGame(GameItemViewHolder.getGameInfo(holder), gameBaseEvent);
    }
}
