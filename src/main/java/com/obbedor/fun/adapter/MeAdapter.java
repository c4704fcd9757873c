package com.obbedor.fun.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.MeBean;
import com.obbedor.fun.common.GlideApp;
import com.eldatix.yblib.utils.store.StoreImpl;

/**
 * Row extras are tied to fixed positions: position 3 shows a stored count and position 4 a
 * new-version flag, so reordering the rows moves them.
 */
public class MeAdapter extends BaseQuickAdapter<MeBean, BaseViewHolder> {
    public MeAdapter() {
        super(R.layout.item_me_menu);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MeBean item) {
        baseViewHolder.setText(R.id.left_title, item.getTitle());

        GlideApp.with(getContext()).load(item.getIcon()).into((ImageView) baseViewHolder.getView(R.id.icon));
        TextView tvDownloadNum = baseViewHolder.getView(R.id.desc);
        // Hidden first so a holder recycled from position 3 does not keep its count at another
        // position.
        baseViewHolder.setVisible(R.id.desc, false);
        if (getItemPosition(item) == 3) {
            int allDownloadNum = StoreImpl.getInstance().getInt("downloading_num", 0);
            // A stored count of 0, which is also the default when unset, keeps the badge hidden.
            if (allDownloadNum != 0) {
                tvDownloadNum.setVisibility(View.VISIBLE);
                tvDownloadNum.setBackgroundResource(R.drawable.bg_red_dot);
                tvDownloadNum.setTextColor(
                        tvDownloadNum.getResources().getColor(R.color.white_text));
                tvDownloadNum.setText(allDownloadNum + "");
            }else {
                tvDownloadNum.setVisibility(View.GONE);
            }
        }
        if (getItemPosition(item) == 4) {
            baseViewHolder.setGone(R.id.img_me_new_version, !item.isHaveNewVersion());
        } else {
            // Every row except position 4 hides this view, which clears state left on recycled
            // holders.
            baseViewHolder.setGone(R.id.img_me_new_version, true);
        }
    }
}
