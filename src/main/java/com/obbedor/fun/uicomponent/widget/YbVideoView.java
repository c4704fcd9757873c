/*
 * Plays one video per view through ExoPlayer onto a TextureView, muted, optionally under a
 * frame-animation overlay and with rounded corners. Construction reads the two attributes,
 * inflates the layout (which depends on them) and creates the player. setVideoUrl stores the URL
 * and lets VideoCacheManager swap in another, and play prepares and starts it. pause and play
 * share isPause, so a paused video resumes without being prepared again, while release tears the
 * player down, after which play builds a new one. Playback-state changes reach
 * OnChangePlayStatusListener through PlayerEventListener.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.obbedor.fun.R;
import com.obbedor.fun.common.VideoCacheManager;

import java.lang.ref.WeakReference;

import app.ui.listener.YbVideoViewDefaults;

public class YbVideoView extends FrameLayout {
    public TextureView mPlayerView;
    public FrameAnimView mFrameAnimView;
    public String videoUrl;
    public SimpleExoPlayer mSimpleExoPlayer;
    public PlayerEventListener mPlayerEventListener;
    public boolean showClickFrameAnim;
    public OnChangePlayStatusListener onChangePlayStatusListener;
    public boolean isPause;
    public boolean showRound;

    public YbVideoView(Context context) {
        this(context, null);
    }

    public YbVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YbVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttr must run first, because initView reads showClickFrameAnim and showRound, which
        // default to true when the attributes are absent.
        initAttr(context, attrs);
        initView(context);
        initPlayer();
    }

    /**
     * Asks the cache manager for a URL to use; when its callback runs, the URL it delivers
     * overwrites videoUrl, so play uses whichever value is current when it is called.
     */
    private void checkLocal(String videoUrl) {
        // 查看本地 是否有缓存文件
        VideoCacheManager.get().enqueue(videoUrl, (finalUrl) -> this.videoUrl = finalUrl);
    }

    private void clipRoundView() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle is rebuilt from the current size each time the outline is
                // requested, with a 6 dp corner radius; setClipToOutline then clips the children
                // to that shape.
                Rect rect = new Rect(0, 0, getWidth(), getHeight());
                outline.setRoundRect(rect, SizeUtils.dp2px(6f));
            }
        });
        setClipToOutline(true);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YbVideoView);
        showClickFrameAnim = typedArray.getBoolean(R.styleable.YbVideoView_showClickFrameAnim, true);
        showRound = typedArray.getBoolean(R.styleable.YbVideoView_showRound, true);
        typedArray.recycle();
    }

    private void initPlayer() {
        Context context = getContext();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        mSimpleExoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory).setBandwidthMeter(bandwidthMeter).build();
        mPlayerEventListener = new PlayerEventListener(this);
        mSimpleExoPlayer.addListener(mPlayerEventListener);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_yb_video_view, this);
        LinearLayout mFrameAnimLayout = findViewById(R.id.frame_anim_gif_layout);
        View coverView = findViewById(R.id.frame_anim_cover_view);
        mPlayerView = findViewById(R.id.frame_video_view);
        mFrameAnimView = findViewById(R.id.frame_anim_view);
        // With the animation on, the frames are loaded and started at once; with it off, both the
        // cover view and the animation container are hidden.
        if (showClickFrameAnim) {
            setupFrames(mFrameAnimView);
            mFrameAnimView.autoStart();
            mFrameAnimLayout.setVisibility(VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
            mFrameAnimLayout.setVisibility(GONE);
        }

        if (showRound) {
            clipRoundView();
        }
    }

    private void setupFrames(FrameAnimView frameAnimView) {
        if (frameAnimView == null) {
            return;
        }
        // Copies each array entry's resource id into an int array, and an entry that is not a
        // resource becomes -1; the frames are then passed to FrameAnimView together with 40.
        TypedArray ids = getResources().obtainTypedArray(R.array.anim_frame_video_images);
        int length = ids.length();
        int[] resourceId = new int[length];
        for (int i = 0; i < length; i++) {
            resourceId[i] = ids.getResourceId(i, -1);
        }
        ids.recycle();
        frameAnimView.setFrames(resourceId, 40);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isPlaying() {
        // Reports false when no URL is set, even if the player itself is playing.
        return mSimpleExoPlayer != null && !TextUtils.isEmpty(videoUrl) && mSimpleExoPlayer.isPlaying();
    }

    public void pause() {
        // Only a playing player is paused; isPause tells the next play to resume instead of
        // reloading, and the texture view stays detached until then.
        if (mSimpleExoPlayer != null && mSimpleExoPlayer.isPlaying()) {
            isPause = true;
            mSimpleExoPlayer.clearVideoTextureView(mPlayerView);
            mSimpleExoPlayer.setPlayWhenReady(false);
        }
    }

    public void play() {
        // Without a URL nothing happens; a player that was released is rebuilt here.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        SimpleExoPlayer player = mSimpleExoPlayer;
        if (player == null) {
            initPlayer();
            player = this.mSimpleExoPlayer;
        }
        if (isPause) {
            isPause = false;
        } else {
            // startsWith("http") already matches https. A remote URL plays once, any other value
            // (such as a local file path) repeats, and the volume is always 0.
            boolean isRemoteUrl = videoUrl.startsWith("http") || videoUrl.startsWith("https");
            player.clearMediaItems();
            MediaItem mediaItem = new MediaItem.Builder().setUri(videoUrl).build();
            player.setVolume(0f);
            // local files loop, remote streams play once
            player.setRepeatMode(isRemoteUrl ? Player.REPEAT_MODE_OFF : Player.REPEAT_MODE_ALL);
            player.setMediaItem(mediaItem);
            player.prepare();
        }
        // Both branches end by starting playback and attaching the texture view again, since pause
        // detached it.
        player.setPlayWhenReady(true);
        player.setVideoTextureView(mPlayerView);
    }

    public void release() {
        // The frame animation is stopped and dropped for good; the player is stopped, reset,
        // released and set to null, so play can create a new one.
        if (mFrameAnimView != null) {
            mFrameAnimView.stop();
            mFrameAnimView = null;
        }
        reset();
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.clearVideoTextureView(mPlayerView);
            mSimpleExoPlayer.removeListener(mPlayerEventListener);
            mSimpleExoPlayer.stop(true);
            mSimpleExoPlayer.release();
            mSimpleExoPlayer = null;
            mPlayerEventListener = null;
        }
    }

    public void reset() {
        // Clearing isPause makes the next play reload the media from videoUrl instead of resuming.
        isPause = false;
    }

    public void setOnChangePlayStatusListener(OnChangePlayStatusListener onChangePlayStatusListener) {
        this.onChangePlayStatusListener = onChangePlayStatusListener;
    }

    public void setVideoUrl(String videoUrl) {
        // Stored first so play works right away; checkLocal can replace the value when its
        // callback runs.
        this.videoUrl = videoUrl;
        checkLocal(videoUrl);
    }

    public interface OnChangePlayStatusListener {
        /**
         * The default bodies forward to YbVideoViewDefaults, so an implementer can override either
         * method, both or neither.
         */
        default void onChangePlayStatusReady() {
            YbVideoViewDefaults.onChangePlayStatusReady(this);
        }

        default void onPlayEnd(String url) {
            YbVideoViewDefaults.onPlayEnd(this, url);
        }
    }

    /**
     * Holds the view weakly so the player's listener does not keep the view alive; once the view
     * is collected, events are dropped.
     */
    public static class PlayerEventListener implements Player.EventListener {
        public final WeakReference<YbVideoView> viewWeakReference;

        private PlayerEventListener(YbVideoView ybVideoView) {
            this.viewWeakReference = new WeakReference<>(ybVideoView);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (viewWeakReference.get() == null) {
                return;
            }
            OnChangePlayStatusListener onChangePlayStatusListener = viewWeakReference.get().onChangePlayStatusListener;
            // Only READY and ENDED are forwarded, and ENDED passes the view's current videoUrl;
            // all other states are ignored.
            if (playbackState == Player.STATE_READY) {
                if (onChangePlayStatusListener != null) {
                    onChangePlayStatusListener.onChangePlayStatusReady();
                }
            } else if (playbackState == Player.STATE_ENDED) {
                if (onChangePlayStatusListener != null) {
                    onChangePlayStatusListener.onPlayEnd(viewWeakReference.get().videoUrl);
                }
            }
        }
    }
}
