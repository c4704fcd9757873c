/*
 * Base RecyclerView holder for cube cards, where each subclass supplies its presenter through
 * createPresenter, which the constructor calls once so the presenter exists before any bind.
 * Because that call runs inside the base constructor, subclass fields are not yet assigned while
 * createPresenter executes. bind runs the onBind hook first, then gives the presenter its host and
 * data. recycle releases the presenter.
 */
package com.cmcm.cmgame.gamedata.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cubeview.CubeHost;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.router.UriRouter;
import com.cmcm.cmgame.tab.TabItemBean;
import com.cmcm.cmgame.cube.presenter.CubeLayoutPresenter;

/**
 * 魔方卡片的base viewHolder
 */
public abstract class BaseCubeViewHolder<T extends CubeLayoutPresenter> extends RecyclerView.ViewHolder {

    public T presenter;

    public BaseCubeViewHolder(@NonNull View itemView) {
        super(itemView);
        presenter = createPresenter();
    }

    public abstract T createPresenter();

    public void onBind(CubeLayoutInfo cubeLayoutInfo, TabItemBean tabItemBean, int pos) {
    }

    public void bind(CubeLayoutInfo cubeLayoutInfo, TabItemBean tabItemBean, int pos) {
        onBind(cubeLayoutInfo, tabItemBean, pos);
        // A non-null tabItemBean must implement CubeHost at runtime, or this cast throws
        // ClassCastException.
        presenter.setHost((CubeHost) tabItemBean);
        presenter.bindData(cubeLayoutInfo, pos);
    }

    public T getPresenter() {
        return presenter;
    }

    public void recycle() {
        presenter.release();
    }

    public void openUri(Uri uri) {
        // A null uri, or an item view without a context, is ignored instead of being routed.
        if (uri == null) {
            return;
        }

        Context context = itemView.getContext();
        if (context == null) {
            return;
        }
        UriRouter.route(context, uri);
    }

}
