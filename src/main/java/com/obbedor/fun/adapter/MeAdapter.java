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
        super(2131558711);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MeBean item) {
        baseViewHolder.setText(2131362936, item.getTitle());

        GlideApp.with(getContext()).load(item.getIcon()).into((ImageView) baseViewHolder.getView(R.id.icon));
        TextView tvDownloadNum = baseViewHolder.getView(2131362303);
        // Hidden first so a holder recycled from position 3 does not keep its count at another
        // position.
        baseViewHolder.setVisible(2131362303, false);
        if (getItemPosition(item) == 3) {
            int allDownloadNum = StoreImpl.getInstance().getInt("downloading_num", 0);
            // A stored count of 0, which is also the default when unset, keeps the badge hidden.
            if (allDownloadNum != 0) {
                tvDownloadNum.setVisibility(View.VISIBLE);
                tvDownloadNum.setBackgroundResource(2131231403);
                tvDownloadNum.setTextColor(tvDownloadNum.getResources().getColor(2131100178));
                tvDownloadNum.setText(allDownloadNum + "");
            }else {
                tvDownloadNum.setVisibility(View.GONE);
            }
        }
        if (getItemPosition(item) == 4) {
            baseViewHolder.setGone(2131362565, !item.isHaveNewVersion());
        } else {
            // Every row except position 4 hides this view, which clears state left on recycled
            // holders.
            baseViewHolder.setGone(2131362565, true);
        }
    }
}
