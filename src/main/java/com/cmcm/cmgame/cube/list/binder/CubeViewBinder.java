/*
 * Binds cube layout data by passing the CubeHost given at construction to each holder together
 * with the item and its index, and forwards recycling to the holder's own recycle method.
 */
package com.cmcm.cmgame.cube.list.binder;

import com.cmcm.cmgame.cubeview.CubeHost;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;

public abstract class CubeViewBinder<V extends BaseCubeViewHolder> extends ItemBinder<CubeLayoutInfo, V> {

    public CubeHost host;

    public CubeViewBinder(CubeHost host) {
        this.host = host;
    }

    @Override
    public void recycle(V holder) {
        holder.recycle();
    }


    @Override
    public void bindView(V holder, CubeLayoutInfo item, int index) {
        holder.bind(item, host, index);
    }


}
