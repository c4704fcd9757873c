package com.cmcm.cmgame.gamedata.viewholder;

/**
 * Posted to the tile's view queue after a bind: loads the icon once the tile is laid out and on
 * screen.
 */
public class CheckVisibilityRunnable implements Runnable {
    public final GameItemViewHolder holder;

    public CheckVisibilityRunnable(GameItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        GameItemViewHolder.loadIcon(holder);
    }
}
