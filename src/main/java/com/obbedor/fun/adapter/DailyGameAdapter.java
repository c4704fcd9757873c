/*
 * Binds GameInfo items into cards showing a name, a center-cropped rounded image and a players
 * text, with the image sized so that two cards fit across the screen.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.obbedor.fun.R;
import com.eldatix.yblib.utils.RandomUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * @describe：精彩推荐-每日新游
 */
public class DailyGameAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {


    public DailyGameAdapter() {
        super(R.layout.item_daily_game);
    }

    @Override
    public void convert(BaseViewHolder helper, GameInfo item) {
        // Null items are skipped, so their rows keep whatever content they showed before.
        if (item != null) {
            // Each image is half of the screen width minus 34 dp. At density 3 on a 1080 px screen
            // that is (1080 − 102) / 2 = 489 px.
            int imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34f)) / 2;
            helper.setText(R.id.game_name, item.getName());
            // The memory cache is skipped while source and result are both kept on disk. RGB_565
            // uses 2 bytes per pixel instead of 4 and drops alpha.
            Glide.with(getContext())
                    .load(item.getIconUrl())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(6)))
                    )
                    .override(imageWidth, SizeUtils.dp2px(160f))
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into((ImageView) helper.getView(R.id.game_image));
            // The text is RandomUtils.getGuid() with the people_playing string appended,
            // recomputed on every bind.
            helper.setText(R.id.download_number, RandomUtils.getGuid() + getContext().getString(R.string.people_playing));

        }
    }


}
