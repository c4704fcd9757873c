/*
 * Shows a list of image URL strings as review screenshots, each loaded with a placeholder and
 * RGB_565 decoding into a layout that is clipped to a rounded rectangle of 5 dp.
 */
package com.obbedor.fun.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.request.RequestOptions;

public class ReViewImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ReViewImageAdapter() {
        super(R.layout.item_review_image);
        int normalImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) / 3;
        int normalImageHeight = SizeUtils.dp2px(106);
    }



     /**
      * The outline reads the view's measured size each time it is asked, so the rounded rectangle
      * follows the view's current size.
      */
     public final void setRoundedOutline(LinearLayout linearLayout) {
        linearLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                    new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                    SizeUtils.dp2px(5)
                );
            }
        });
         // Without clipping to the outline the provider would only shape the shadow; this makes
         // the children, including the image, be cut to the rounded corners.
         linearLayout.setClipToOutline(true);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, String item) {

        LinearLayout layout = baseViewHolder.getView(R.id.layout_detail_review);

        GlideApp.with(getContext())
                .load(item)
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder))
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) baseViewHolder.getView(R.id.image));

        // Runs on every bind, so each rebind installs a new outline provider on the holder's
        // layout.
        setRoundedOutline(layout);
    }
}
