/*
 * Binds a grid of game tiles: each tile shows the large icon, the name and a play count. A front
 * overlay is shown for locked items and removed for unlocked ones. Both the tile container and the
 * overlay are clipped to a rounded outline with 6 dp corners, so the overlay matches the tile's
 * shape.
 */
package com.obbedor.fun.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.request.RequestOptions;

public class LockGameAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public final int cornerRadius = SizeUtils.dp2px(6);

    public LockGameAdapter() {
        super(R.layout.layout_lock_game);
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item) {
        GlideApp.with(getContext())
                .load(item.getBigIcon())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_game))
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) helper.getView(R.id.iv_game_logo));

        helper.setText(R.id.lock_game_name, item.getGameName());
        // The play count is concatenated with an empty string, so it goes into the format as text.
        helper.setText(R.id.tv_game_desc, getContext().getString(R.string.play_number, item.getPlayingNumber() + ""));

        ConstraintLayout front = helper.getView(R.id.front);
        ConstraintLayout backGroundCl = helper.getView(R.id.container);

        // The outlines are set again on every bind, so a reused tile keeps its rounded clipping
        // whatever item it showed before.
        setRoundedOutline(backGroundCl);
        setRoundedOutline(front);

        // Both branches are needed on reused holders. Without the else, an unlocked item would
        // keep the overlay from a locked item bound earlier. Unlocked items use GONE, which
        // removes the overlay from layout.
        if (item.isLocked()) {
            helper.setVisible(R.id.front, true);
        } else {
            helper.setGone(R.id.front, true);
        }

    }


    public final void setRoundedOutline(ConstraintLayout layout) {
        layout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle is read from the measured size when the outline is requested, so
                // it tracks the layout, and setClipToOutline cuts the children to it.
                outline.setRoundRect(
                        new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                        cornerRadius
                );
            }
        });
        layout.setClipToOutline(true);
    }


}
