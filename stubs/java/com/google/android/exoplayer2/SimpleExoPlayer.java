// Stand-in for ExoPlayer (not served by any registry): plain stand-in that decodes nothing. It keeps
// the player state (media item, play-when-ready, volume, repeat mode, texture view) and reports the
// state changes a real player reports: prepare() with a media item goes to READY, stop() to IDLE.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private int repeatMode = REPEAT_MODE_OFF;
    private TextureView textureView;
    private boolean released;

    private SimpleExoPlayer() {
    }

    public static class Builder {
        public Builder(Context context, RenderersFactory renderersFactory) {
        }

        public Builder setBandwidthMeter(DefaultBandwidthMeter bandwidthMeter) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners hear only IDLE, BUFFERING and READY, because nothing here sets STATE_ENDED. The
     * stored repeat mode and volume therefore change nothing. ExoPlayer, by contrast, reports
     * ENDED when the media runs out, unless a repeat mode keeps it playing.
     */
    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        handler.post(() -> {
            for (Player.EventListener l : listeners) l.onPlaybackStateChanged(newState);
        });
    }

    public void setMediaItem(MediaItem item) {
        mediaItem = item;
    }

    public void clearMediaItems() {
        mediaItem = null;
        setState(STATE_IDLE);
    }

    public void prepare() {
        if (released || mediaItem == null) return;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setVideoTextureView(TextureView view) {
        textureView = view;
    }

    public void clearVideoTextureView(TextureView view) {
        if (textureView == view) textureView = null;
    }

    public void stop(boolean reset) {
        if (reset) mediaItem = null;
        setState(STATE_IDLE);
    }

    public void release() {
        released = true;
        listeners.clear();
    }
}
