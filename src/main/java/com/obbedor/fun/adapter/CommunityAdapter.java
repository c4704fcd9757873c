/*
 * Renders a topic's feed of comments, game cards and ads in one list, picking each row's layout
 * from the item's show type id through CommentTypeDelegate and sending convert to the matching
 * binder. Comment and game rows carry either a video, which is stored in videoViews and either
 * played or held paused by the item's pause flag, or a comma-separated list of image URLs shown in
 * a three-column grid that opens PhotoViewActivity on tap. Ad rows stay collapsed until an
 * AdLoader is set. Once it is set, the loader is asked for an ad for the row's data index, and its
 * callbacks fill or collapse the row. A like goes through ReportUtil, updates the item and row in
 * place, logs an analytics event and posts a DynamicLikeEvent carrying topicId.
 */
package com.obbedor.fun.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.business.detail.ui.PhotoViewActivity;
import com.obbedor.fun.common.ReportUtil;
import com.obbedor.fun.common.event.DynamicLikeEvent;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.obbedor.fun.uicomponent.widget.YbVideoView;
import com.eldatix.yblib.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommunityAdapter extends BaseDelegateMultiAdapter<TopicReviewBean.CommentListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Video views keyed by comment id. The latest view bound for an id is stored under it, and a
     * view it displaces is kept under a derived key. releaseVideos
     * releases every stored view and empties the map.
     */
    public final HashMap<String, YbVideoView> videoViews = new HashMap<>();
    /**
     * Used only as the topic id inside the DynamicLikeEvent posted after a like changes.
     */
    public final String topicId;
    /**
     * Null until setAdLoader is called; while it is null, every ad row binds collapsed.
     */
    public AdLoader adLoader;

    public CommunityAdapter(String topicId) {
        super();
        this.topicId = topicId;
        // Installs the type-to-layout mapping that every row depends on, so it is set before any
        // binding can happen.
        setMultiTypeDelegate(new CommentTypeDelegate());
    }

    @Override
    public void convert(BaseViewHolder helper, TopicReviewBean.CommentListBean item) {
        // The view type is the item's show type id as returned by CommentTypeDelegate: 0 is a
        // comment, 1 a game card and 2 an ad. Any other id matches no case here and binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                convertComment(helper, item);
                break;
            case 1:
                convertGame(helper, item);
                break;
            case 2:
                convertAd(helper, item);
                break;
        }
    }

    public final void convertAd(BaseViewHolder holder, TopicReviewBean.CommentListBean item) {
        // The ad container is hidden on every bind because rows are recycled; bindAdView makes it
        // visible again once an ad is rendered.
        holder.setGone(R.id.include_ad, true);
        // Tags the row with this item so the asynchronous callbacks below can tell whether the row
        // still shows it. If the row has since been rebound to another item, the tag differs and
        // the late result is dropped.
        holder.itemView.setTag(R.id.include_ad, item);
        if (adLoader == null) {
            // With no loader, the whole row is hidden and shrunk to zero size so it takes no space
            // in the list.
            setViewCollapsed(holder.itemView, true);
            return;
        }
        setViewCollapsed(holder.itemView, false);

        // indexOf returns the first entry in getData() equal to the item, or -1 if it is not in
        // the list. That index, not the adapter position, is what the loader receives.
        int position = getData().indexOf(item);
        adLoader.loadAd(position, new AdRenderListener() {
            @Override
            public void onAdRendered(TTAutoRenderFeedImpl impl) {
                // Identity comparison with the tag set above, so a callback for a recycled row
                // does nothing.
                if (holder.itemView.getTag(R.id.include_ad) != item) return;
                bindAdView(holder, impl);
            }

            @Override
            public void onAdClosed() {
                if (holder.itemView.getTag(R.id.include_ad) != item) return;
                setViewCollapsed(holder.itemView, true);
            }
        });
    }


    public final void convertGame(BaseViewHolder holder, TopicReviewBean.CommentListBean item) {
        // The icon is center-cropped, then rounded with a 10dp radius, and decoded as RGB_565,
        // which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        Glide.with(getContext()).load(item.getGameIcon())
                .placeholder(R.mipmap.app_logo)
                .format(DecodeFormat.PREFER_RGB_565)
                .transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)))
                .into((ImageView) holder.getView(R.id.iv_game_icon));

        // The topic is wrapped in hash marks, so a title Foo shows as #Foo#.
        holder.setText(R.id.tv_game_name, item.getGameName())
                .setText(R.id.tv_game_slogan, item.getGameSlogan())
                .setText(R.id.tv_game_topic, "#" + item.getTopicTitle() + "#")
                .setText(R.id.tv_game_review, item.getCommentContent());

        DownloadView downloadView = holder.getView(R.id.dv_game);
        downloadView.setOptionText(StringUtils.getString(R.string.play_now));
        downloadView.setOptionTextColor(ColorUtils.getColor(R.color.color_game_option));
        downloadView.setDefaultBackgroundAndBoundColor(0, ColorUtils.getColor(R.color.color_game_option));

        // Both media areas are hidden at the start of each bind because views are recycled; only
        // the branch below that matches this item's media shows one again.
        holder.setGone(R.id.vp_comment_pics, true);

        holder.setGone(R.id.include_game_video, true);

        TextView tv_game_review = holder.getView(R.id.tv_game_review);
        // Long reviews are cut to four lines with a trailing ellipsis.
        tv_game_review.setMaxLines(4);
        tv_game_review.setEllipsize(TextUtils.TruncateAt.END);

        String videoUrl = item.getVideoUrl();
        // The comment id as a string is the videoViews key, so binding the same comment into
        // another row displaces the earlier view under this key (see storeVideoView).
        String key = String.valueOf(item.getCommentId());
        if (!TextUtils.isEmpty(videoUrl)) {
            YbVideoView videoView = holder.getView(R.id.exo_game_video);
            // If the layout has no video view, binding stops here and no click handler is
            // attached.
            if (videoView == null) return;

            storeVideoView(key, videoView);
            holder.setVisible(R.id.include_game_video, true);

            // A paused item only re-attaches the player to its texture view and keeps it stopped,
            // without setting the URL again, so the paused state survives rebinding. Otherwise the
            // URL is set and playback starts.
            if (item.isPause()) {
                videoView.mSimpleExoPlayer.setVideoTextureView(videoView.mPlayerView);
                videoView.mSimpleExoPlayer.setPlayWhenReady(false);
            } else {
                videoView.setVideoUrl(videoUrl);
                videoView.play();
            }

            // A tap toggles playback and records the state in the item's pause flag, which the
            // next bind reads. The tip group and control icon are shown while paused and hidden
            // while playing.
            videoView.setOnClickListener(v -> {
                int id;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    item.setPause(true);
                    holder.setVisible(R.id.groupTip, true);
                    holder.setVisible(R.id.iv_game_video_control, true);
                    id = R.mipmap.video_icon;
                } else {
                    item.setPause(false);
                    videoView.play();
                    holder.setGone(R.id.groupTip, true);
                    holder.setGone(R.id.iv_game_video_control, true);
                    id = R.mipmap.video_control_icon;
                }
                holder.setImageResource(R.id.iv_game_video_control, id);
            });

        } else if (!TextUtils.isEmpty(item.getCommentUrl())) {
            // 评论图片 显示多张
            String[] urls = item.getCommentUrl().split(",");
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two cells, while
            // "a.jpg,,b.jpg" gives three, one of them empty.
            if (urls == null) return;
            setupImageGrid(holder, urls);
        }
    }

    public final void convertComment(BaseViewHolder holder, TopicReviewBean.CommentListBean item) {
        Glide.with(getContext())
                .load(item.getUserAvatar())
                .placeholder(R.mipmap.app_logo)
                .format(DecodeFormat.PREFER_RGB_565)
                .transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)))
                .into((ImageView) holder.getView(R.id.iv_avatar));

        // The comment-number field shows the praise count, kept in step with the like icon below.
        holder.setText(R.id.tv_nickname, item.getUserNickname())
                .setText(R.id.tv_time, DateUtil.getTimeAgo(item.getCreateTime()))
                .setText(R.id.tv_comment_num, String.valueOf(item.getPraise()))
                .setText(R.id.tv_comment_topic, "#" + item.getTopicTitle() + "#")
                .setText(R.id.tv_comment_content, item.getCommentContent());

        TextView tv_comment_content = holder.getView(R.id.tv_comment_content);
        tv_comment_content.setMaxLines(4);
        tv_comment_content.setEllipsize(TextUtils.TruncateAt.END);

        ImageView iv_comment_like = holder.getView(R.id.iv_comment_like);
        int resId, color;
        // The initial like icon and count color come from the item's praised flag; the click
        // handler later sets the same pair for the new state.
        if (item.isPraised()) {
            resId = R.mipmap.like2_icon;
            color = R.color.color_c51d26;
        } else {
            resId = R.mipmap.like_icon2;
            color = R.color.color_333333;
        }
        iv_comment_like.setImageResource(resId);
        holder.setTextColorRes(R.id.tv_comment_num, color);

        iv_comment_like.setOnClickListener(v -> {
            // The request passes 2 when the item is already praised and 1 when it is not. The
            // callback gets the resulting like state and applies it to the item and the row
            // without rebinding.
            ReportUtil.requestUserLikesCallback(((LifecycleOwner) getContext()), item, item.isPraised() ? 2 : 1, like -> {
                item.setPraised(like);
                if (like) {
                    iv_comment_like.setImageResource(R.mipmap.like2_icon);
                    holder.setTextColorRes(R.id.tv_comment_num, R.color.color_c51d26);
                    item.setPraise(item.getPraise() + 1);
                } else {
                    iv_comment_like.setImageResource(R.mipmap.like_icon2);
                    holder.setTextColorRes(R.id.tv_comment_num, R.color.color_333333);
                    // The count changes locally rather than being fetched again, and a decrement
                    // is clamped at zero, so a count of 0 stays 0.
                    item.setPraise(item.getPraise() - 1 >= 0 ? item.getPraise() - 1 : 0);
                }
                // Posted after the local update, so subscribers receive the item with its new flag
                // and count.
                holder.setText(R.id.tv_comment_num, String.valueOf(item.getPraise()));
                MobclickAgent.onEvent(getContext(), "community_selected_news_likes");
                //更新
                EventBus.getDefault().post(new DynamicLikeEvent(topicId, item));
            });
        });

        // Both media areas are reset on each bind; the branch below shows at most one of them.
        holder.setGone(R.id.rv_community_images, true);

        holder.setGone(R.id.include_comment_video, true);

        String videoUrl = item.getVideoUrl();
        String key = String.valueOf(item.getCommentId());
        if (!TextUtils.isEmpty(videoUrl)) {
            YbVideoView videoView = holder.getView(R.id.exo_comment_video);
            if (videoView == null) return;

            holder.setVisible(R.id.include_comment_video, true);
            // Stored before playback starts, so releaseVideos can reach this player even if the
            // row is later recycled.
            storeVideoView(key, videoView);

            if (item.isPause()) {
                videoView.mSimpleExoPlayer.setVideoTextureView(videoView.mPlayerView);
                videoView.mSimpleExoPlayer.setPlayWhenReady(false);
            } else {
                videoView.setVideoUrl(videoUrl);
                videoView.play();
            }

            // Same toggle as on game rows, using this layout's tip group and control icon.
            videoView.setOnClickListener(v -> {
                int id;
                if (videoView.isPlaying()) {
                    item.setPause(true);
                    videoView.pause();
                    holder.setVisible(R.id.group4, true);
                    holder.setVisible(R.id.iv_comment_control, true);
                    id = R.mipmap.video_icon;
                } else {
                    item.setPause(false);
                    videoView.play();
                    holder.setGone(R.id.group4, true);
                    holder.setGone(R.id.iv_comment_control, true);
                    id = R.mipmap.video_control_icon;
                }
                holder.setImageResource(R.id.iv_comment_control, id);
            });

        } else if (!TextUtils.isEmpty(item.getCommentUrl())) {
            // 评论图片 显示多张
            String[] urls = item.getCommentUrl().split(",");
            if (urls == null) return;

            // 评论图片
            RecyclerView commentRV = holder.getView(R.id.rv_community_images);
            commentRV.setVisibility(View.VISIBLE);

            // A new grid manager and image adapter are built on each bind, the same setup
            // setupImageGrid does for game rows but on rv_community_images.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            commentRV.setLayoutManager(gridLayoutManager);
            commentRV.setNestedScrollingEnabled(false);
            ReViewImageAdapter adapter = new ReViewImageAdapter();
            commentRV.setAdapter(adapter);

            adapter.setNewInstance(Arrays.asList(item.getCommentUrl().split(",")));
            // Change animations are turned off for the grid.
            commentRV.setItemAnimator(null);

            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // The viewer gets a copy of the URL list and the tapped position.
                if (adapter.getData().size() > 0) {
                    PhotoViewActivity.newInstance(getContext(), new ArrayList<>(adapter.getData()), position);
                }
            });
        }
    }

    /**
     * Hides or shows a row through both its visibility and its layout size, so a collapsed row
     * takes no space; expanding restores full width and wrapped height.
     */
    public final void setViewCollapsed(View view, boolean isCollapsed) {
        if (view == null) return;

        // The cast requires the view's layout params to be RecyclerView.LayoutParams, which holds
        // for a holder's itemView.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        view.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        if (isCollapsed) {
            param.height = 0;
            param.width = 0;
        } else {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(param);
    }

    /**
     * Fills the game row's image area with a three-column grid of the given URLs; tapping a cell
     * opens the viewer at that position.
     */
    public final void setupImageGrid(BaseViewHolder holder, String[] urls) {
        RecyclerView rv = holder.getView(R.id.vp_comment_pics);
        rv.setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);

        ReViewImageAdapter adapter = new ReViewImageAdapter();
        rv.setAdapter(adapter);

        adapter.setNewInstance(Arrays.asList(urls));
        rv.setItemAnimator(null);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (adapter.getData().size() > 0) {
                PhotoViewActivity.newInstance(getContext(), new ArrayList<>(adapter.getData()), position);
            }
        });
    }

    /**
     * Stores the view under the key. If that displaces a different view that no longer appears
     * anywhere in the map, the old view is stored again under key#identityHash so releaseVideos
     * still reaches it. For example, comment 42 bound first to view A and then to view B leaves B
     * under "42" and A under "42#" plus A's identity hash. A displaced view that is still stored
     * under another key is not added twice.
     */
    private void storeVideoView(String key, YbVideoView videoView) {
        YbVideoView previous = videoViews.put(key, videoView);
        if (previous != null && previous != videoView && !videoViews.containsValue(previous)) {
            videoViews.put(key + "#" + System.identityHashCode(previous), previous);
        }
    }

    /**
     * 释放所有播放的视频
     */
    public void releaseVideos() {
        for (YbVideoView view : videoViews.values()) {
            if (view == null) continue;
            view.release();
        }
        // Cleared after the loop, so a later call does not release the same players again.
        videoViews.clear();
    }

    /**
     * Affects only ad rows bound after this call; rows already bound collapsed stay collapsed
     * until they are bound again.
     */
    public void setAdLoader(AdLoader loader) {
        adLoader = loader;
    }

    /**
     * 获取一个广告，通过loadAd方法进行广告的数据请求，获取广告对象的引用；
     */
    public interface AdLoader {

        /**
         * 加载广告
         *
         * @param position 列表展示的位置
         * @param callback 广告加载成功后激活加载的listener
         */
        void loadAd(int position, @NonNull AdRenderListener callback);

    }

    /**
     * 在广告成功获取到数据后，通知列表进行相应的动作
     */
    public interface AdRenderListener {
        /**
         * In this adapter's listener, a null impl, or one without an ad entity, collapses the row
         * through bindAdView.
         */
        void onAdRendered(TTAutoRenderFeedImpl impl);

        /**
         * Collapses the row, but only if it still shows the item it was bound for.
         */
        void onAdClosed();
    }

    /**
     * 绑定用于渲染原生布局的广告View到Adapter中
     */
    public final void bindAdView(BaseViewHolder holder, TTAutoRenderFeedImpl impl) {
        // A missing render result or missing ad entity collapses the row instead of leaving an
        // empty ad frame.
        if (impl == null) {
            setViewCollapsed(holder.itemView, true);
            return;
        }

        TTNativeAd ttNativeAd = impl.getAdEntity();
        if (ttNativeAd == null) {
            setViewCollapsed(holder.itemView, true);
            return;
        }

        ConstraintLayout layoutExpress = holder.getView(R.id.include_ad);
        // Makes the container visible again after convertAd hid it.
        layoutExpress.setVisibility(View.VISIBLE);
        ImageView image = holder.getView(R.id.image);
        ImageView appIcon = holder.getView(R.id.app_icon);
        FrameLayout videoContainer = holder.getView(R.id.video_container);
        TextView title = holder.getView(R.id.title);
        TextView topicTitle = holder.getView(R.id.tv_topic_title);
        TextView description = holder.getView(R.id.desc);

        // Image modes 2, 3, 4 and 16 show the first image of the list. Modes 5 and 15 host the
        // ad's own view in the video container. Any other mode shows a toast and leaves the image
        // and video areas as they were.
        switch (ttNativeAd.getImageMode()) {
            case 2:
            case 3:
            case 4:
            case 16: {
                List<TTImage> imageList = ttNativeAd.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    // The decode size is the screen width less 32dp by a fixed 141dp. On a
                    // 1080px-wide screen at density 3 that is 1080 − 96 = 984 by 423 px.
                    int w = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
                    int h = SizeUtils.dp2px(141);
                    String image_url = imageList.get(0).getImageUrl();
                    Glide.with(getContext())
                            .load(image_url)
                            .placeholder(R.drawable.ad_image_placeholder)// 占位图
                            .override(w, h)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .into(image);
                }
                image.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.INVISIBLE);
            }
            break;
            case 5:
            case 15: {
                View videoView = ttNativeAd.getAdView();
                // With no ad view to host, the row is collapsed.
                if (videoView == null) {
                    setViewCollapsed(holder.itemView, true);
                    return;
                }
                // The container is emptied and the ad view detached from any previous parent
                // first, because a View can have only one parent and addView throws if it already
                // has one.
                videoContainer.removeAllViews();
                if (videoView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                videoContainer.addView(videoView);
                image.setVisibility(View.INVISIBLE);
                videoContainer.setVisibility(View.VISIBLE);
            }
            break;
            default:
                ToastUtils.showShort(StringUtils.getString(R.string.ad_break_off_space));
                break;
        }

        // The icon, title, topic and description are set for every mode, including the toast
        // branch.
        Glide.with(getContext())
                .load(ttNativeAd.getIcon().getImageUrl())
                .format(DecodeFormat.PREFER_RGB_565)
                .into(appIcon);

        title.setText(ttNativeAd.getTitle());
        topicTitle.setText("#" + ttNativeAd.getTitle() + "#");
        description.setText(ttNativeAd.getDescription());

        impl.registerViewForInteraction(layoutExpress, layoutExpress);
    }

    /**
     * Maps show type ids 0, 1 and 2 to the comment, game and ad layouts. getItemType returns the
     * id from the data unchanged.
     */
    public static class CommentTypeDelegate extends BaseMultiTypeDelegate<TopicReviewBean.CommentListBean> {

        public CommentTypeDelegate() {
            addItemType(0, R.layout.item_topic_comment);
            addItemType(1, R.layout.item_topic_game);
            addItemType(2, R.layout.item_topic_ad);
        }

        @Override
        public int getItemType(List<? extends TopicReviewBean.CommentListBean> data, int position) {
            return data.get(position).getShowTypeId();
        }
    }

}
