/*
 * Abstract presenter that holds a view item and a CubeHost, with subclasses filling the view in
 * bindData. setHost must be called before getKey, because the key is read from the host.
 */
package com.cmcm.cmgame.cube.presenter;

import com.cmcm.cmgame.cubeview.CubeHost;
import com.cmcm.cmgame.cubeview.CubeItem;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * MVP中生产数据的Presenter
 */
public abstract class CubeLayoutPresenter<T extends CubeItem> {

    public CubeLayoutPresenter(T view) {
        this.view = view;
    }


    public CubeHost host;
    public T view;

    public CubeHost getHost() {
        return host;
    }

    public void setHost(CubeHost host) {
        this.host = host;
    }

    public abstract void bindData(CubeLayoutInfo data, int position);

    public String getKey() {
        return host.getKey();
    }

    public T getView() {
        return view;
    }

    /**
     * A no-op here; subclasses can override it to free their resources.
     */
    public void release() {
        // do nothing
    }
}
