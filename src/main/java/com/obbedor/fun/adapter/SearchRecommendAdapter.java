package com.obbedor.fun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;

/**
 * description: 搜索推荐页
 */
public class SearchRecommendAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {


    /**
     * Layout-only adapter: items are held but convert binds nothing, so every row looks the same.
     */
    public SearchRecommendAdapter() {
        super(R.layout.item_horizontal_game);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo item) {
        // items are shown with the layout only, nothing is bound
    }
}
