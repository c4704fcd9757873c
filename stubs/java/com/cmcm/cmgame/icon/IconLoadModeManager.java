/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.icon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Whether game icons load now (lists switch it off while flinging); tells the tiles when it changes. */
public final class IconLoadModeManager {
    private static final IconLoadModeManager INSTANCE = new IconLoadModeManager();
    private final List<OnLoadModeChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean enable = true;

    public static IconLoadModeManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnLoadModeChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnLoadModeChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        if (this.enable == enable) {
            return;
        }
        this.enable = enable;
        for (OnLoadModeChangeListener listener : listeners) {
            listener.onIconLoadModeChanged(enable);
        }
    }

    public interface OnLoadModeChangeListener {
        void onIconLoadModeChanged(boolean isEnable);
    }
}
