/*
 * Binds one list of AppInfo search results to three row layouts, chosen by position through
 * GameTypeDelegate. The first three rows use the summary layout when the game type is 1 and the
 * top-3 layout otherwise. Every later row uses the category layout. convert then fills the views
 * of whichever layout was picked, loading icons with Glide.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

import java.util.List;

public class SmartSearchMultiAdapter extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> {

    public SmartSearchMultiAdapter() {
        super();
        setMultiTypeDelegate(new GameTypeDelegate());
    }

    /**
     * Each case reads only view ids found in the layout registered for that type, so a case must
     * stay in step with the addItemType mapping in GameTypeDelegate.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, final AppInfo item) {
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                Glide.with(getContext())
                        .load(item.getSmallIcon())
                        .apply(RequestOptions.placeholderOf(R.mipmap.app_icon))
                        .into((ImageView) baseViewHolder.getView(R.id.iv_top_game_icon));
                baseViewHolder
                        .setText(R.id.tv_top_game_title, item.getGameName())
                        .setText(R.id.tv_top_game_describe, item.getGameSlogan());
                baseViewHolder.setGone(R.id.tv_top_new_number, true);
                break;
            case 1:
                ImageView gameCoverView = baseViewHolder.getView(R.id.iv_game_icon);
                // The large icon gets 10dp rounded corners, converted to pixels for the screen
                // density. The download view and new-number text that item_game_summary also holds
                // are hidden, so these rows show no download state.
                Glide.with(getContext())
                        .load(item.getGameIcon())
                        .apply(RequestOptions.placeholderOf(R.mipmap.app_icon))
                        .apply(RequestOptions
                                .bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10.0F))))
                        .into(gameCoverView);
                baseViewHolder
                        .setText(R.id.tv_game_title, item.getGameName())
                        .setText(R.id.tv_game_describe, item.getGameSlogan())
                        .setText(R.id.tv_game_size, item.getGamePackageSize());
                baseViewHolder.setGone(R.id.download_view, true);
                baseViewHolder.setGone(R.id.tv_new_number, true);
                break;
            case 2:
                String gameIcon;
                // Game type 2 uses the small icon and any other type uses the regular game icon.
                // Unlike the other cases, no placeholder is set.
                if (item.getGameType() == 2) {
                    gameIcon = item.getSmallIcon();
                } else {
                    gameIcon = item.getGameIcon();
                }

                GlideApp.with(getContext())
                        .load(gameIcon)
                        .into((ImageView) baseViewHolder.getView(R.id.category_icon));
                baseViewHolder.setText(R.id.category_title, item.getGameName());
                break;
            default:
                break;
        }
    }

    public static class GameTypeDelegate extends BaseMultiTypeDelegate<AppInfo> {
        public GameTypeDelegate() {
            addItemType(0, R.layout.item_game_list_top_3);
            addItemType(1, R.layout.item_game_summary);
            addItemType(2, R.layout.item_category_item);
        }

        /**
         * Example: position 1 with game type 1 gives type 1, position 2 with game type 3 gives
         * type 0, and position 4 gives type 2 whatever its game type. data.get runs first, so the
         * position must exist in the list.
         */
        @Override
        public int getItemType(List<? extends AppInfo> data, int position) {
            AppInfo info = data.get(position);
            if (position < 3) {
                if (info.getGameType() == 1) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 2;
            }
        }
    }
}
