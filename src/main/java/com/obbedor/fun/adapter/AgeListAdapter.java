/*
 * Binds age options into a list, drawing the selected option as a larger square icon with its name
 * below.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AgeBean;

/**
 * @describe：年龄列表
 */

public class AgeListAdapter extends BaseQuickAdapter<AgeBean, BaseViewHolder> {
    /**
     * Square icon sizes are converted from 76 dp and 56 dp once, when the adapter is built.
     */
    public final int selectedSizePx = SizeUtils.dp2px(76);
    public final int unselectedSizePx = SizeUtils.dp2px(56);


    public AgeListAdapter() {
        super(R.layout.item_age);
    }

    @Override
    public void convert(BaseViewHolder helper, AgeBean item) {
        ImageView imageView = helper.getView(R.id.iv_age_icon);
        imageView.setSelected(item.isSelect());
        helper.setText(R.id.tv_age_name, item.getName());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height are reset on every bind, so a recycled row never keeps the previous
        // item's selected or unselected size.
        int sizePx = item.isSelect() ? selectedSizePx : unselectedSizePx;
        layoutParams.width = sizePx;
        layoutParams.height = sizePx;
        imageView.setLayoutParams(layoutParams);
    }
}
