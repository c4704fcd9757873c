/*
 * Click handler for a game item. When the bound game has a non-empty name and the tap is not a
 * fast repeat, it starts the game through the holder. The report is sent whenever the fast-click
 * check does not return early, and this includes games with an empty name.
 */
package com.cmcm.cmgame.gamedata.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.GameStartUtils;

public class ItemClickListener implements View.OnClickListener {

    public final GameItemViewHolder holder;
    public final GameInfo gameInfo;

    public ItemClickListener(GameItemViewHolder holder, GameInfo gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(gameInfo.getName())) {
            boolean isRepeatedClick = GameStartUtils.isFastClick();
            if (isRepeatedClick) {
                return;
            }

            holder.startGame(v.getContext());
        }

        GameItemViewHolder.reportClick(holder);
    }
}
