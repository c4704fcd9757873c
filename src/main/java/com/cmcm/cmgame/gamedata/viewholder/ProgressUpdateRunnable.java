/*
 * Sets the tile mask's progress to the value captured when the runnable was made, reaching the
 * holder through the callback.
 */
package com.cmcm.cmgame.gamedata.viewholder;

/**
 * Shows the first-packet download progress on the tile's mask.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final LoadFinishCallback callback;
    public final int progress;

    public ProgressUpdateRunnable(LoadFinishCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        GameItemViewHolder.getMaskView(callback.holder).setProgress(progress);
    }
}
