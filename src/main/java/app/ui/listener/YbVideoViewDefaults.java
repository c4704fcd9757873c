/*
 * Empty default callbacks for video play-status events: ready, and playback end with its URL.
 */
package app.ui.listener;

import com.obbedor.fun.uicomponent.widget.YbVideoView;

public final class YbVideoViewDefaults {
    public static void onChangePlayStatusReady(YbVideoView.OnChangePlayStatusListener caller) {
    }

    public static void onPlayEnd(YbVideoView.OnChangePlayStatusListener caller, String url) {
    }
}
