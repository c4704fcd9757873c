/*
 * Shows one community post, passed in as a Parcelable Intent extra, in one of two layouts picked
 * by its show type: a text/image review or a little-game post with a launch button. initView binds
 * every view field, and initData then reads the post into commentListBean and fills the matching
 * layout, so initView must have run first. A show type other than 0 or 1 fills neither layout. The
 * like, topic and launch clicks, and the video tap listeners, all read the shared commentListBean,
 * and the like handler changes it in place. onDestroy releases both video views.
 */
package com.obbedor.fun.business.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.ReViewImageAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.business.detail.ui.PhotoViewActivity;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.ReportUtil;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.event.DynamicLikeEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.obbedor.fun.uicomponent.widget.YbVideoView;
import com.eldatix.yblib.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One onClick handles the four views registered in initView and chooses by view id; the video
 * views get their own lambdas in the fill methods.
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * startActivity stores the bean under this key and initData reads it back, so the two must
     * stay the same.
     */
    public static final String DYNAMIC_KEY = "DYNAMIC_KEY";

    /**
     * Only the layout that matches the show type is made visible by initData; the fields through
     * layoutReviewVideo belong to the text/image review layout.
     */
    public ConstraintLayout layoutTopicReviewTextImage;
    public ConstraintLayout layoutTopicReviewVideo;
    public ImageView reviewUserIcon;
    public TextView reviewUserName;
    public TextView reviewUserReleaseTime;
    public TextView tvReviewLikeNum, tvTopicName;
    public TextView tvReviewContent;
    public ImageView imvReviewLike;
    public RecyclerView rvReviewImage;
    public YbVideoView reViewVideoView;
    public ImageView imvPlayReviewVideo;
    public View videoReviewBg;
    public ConstraintLayout layoutReviewVideo;

    /**
     * Fields from here to layoutLittleGameVideo belong to the little-game layout filled by
     * fillLittleGame.
     */
    public ImageView reviewGameIcon;
    public TextView reviewGameName;
    public TextView reviewGameDec;
    public TextView tvVideoTopicName;
    public TextView tvVideoReviewContent;
    public RecyclerView rvReviewVideoImage;
    public YbVideoView littleGameVideoView;
    public DownloadView downloadView;
    public ImageView imvPlayLittleGameVideo;
    public View videoLittleGameBg;
    public ConstraintLayout layoutLittleGameVideo;

    /**
     * Set once in initData; the like callback changes its praised flag and count in place, so the
     * same object carries the updated values into the DynamicLikeEvent.
     */
    public TopicReviewBean.CommentListBean commentListBean;

    /**
     * Callers should use this launcher rather than building the Intent themselves, so the extra
     * key matches what initData reads.
     */
    public static void startActivity(Context context, TopicReviewBean.CommentListBean commentListBean) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra(DYNAMIC_KEY, commentListBean);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initData() {
        // There is no null check, so a launch without this extra throws a NullPointerException on
        // the show-type test below.
        commentListBean = getIntent().getParcelableExtra(DYNAMIC_KEY);

        // Show type 0 is a text/image review, 1 a little game post
        if (commentListBean.getShowTypeId() == 0) {
            layoutTopicReviewTextImage.setVisibility(View.VISIBLE);
            fillReviewInfo(commentListBean);
        } else if (commentListBean.getShowTypeId() == 1) {
            layoutTopicReviewVideo.setVisibility(View.VISIBLE);
            fillLittleGame(commentListBean);
        }
    }

    @Override
    public void initView() {
        // The left icon closes the screen with finish(); the other calls only style the bar before
        // build().
        getXhActionBar()
                .setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.ic_title_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.dynamic_detail_title))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.color.action_bar_white)
                .build();

        // Every fill step in initData writes into these fields, so these lookups have to finish
        // before initData runs.
        layoutTopicReviewTextImage = findViewById(R.id.layoutTopicReviewTextImage);
        layoutTopicReviewVideo = findViewById(R.id.layoutTopicReviewVideo);

        reviewUserIcon = findViewById(R.id.imvReviewUserIcon);
        reviewUserName = findViewById(R.id.tvReviewUserName);
        reviewUserReleaseTime = findViewById(R.id.tvReviewTime);
        tvReviewLikeNum = findViewById(R.id.tvReviewLikeNum);
        tvTopicName = findViewById(R.id.tvTopicName);
        tvReviewContent = findViewById(R.id.tvReviewContent);
        imvReviewLike = findViewById(R.id.imvReviewLike);
        rvReviewImage = findViewById(R.id.rvReviewImage);
        reViewVideoView = findViewById(R.id.reViewVideoView);
        imvPlayReviewVideo = findViewById(R.id.imvPlayReviewVideo);
        videoReviewBg = findViewById(R.id.videoReviewBg);
        layoutReviewVideo = findViewById(R.id.layoutReviewVideo);


        reviewGameIcon = findViewById(R.id.imvGameIcon);
        reviewGameName = findViewById(R.id.tvGameName);
        reviewGameDec = findViewById(R.id.tvGameDec);
        tvVideoTopicName = findViewById(R.id.tvVideoTopicName);
        tvVideoReviewContent = findViewById(R.id.tvVideoReviewContent);
        rvReviewVideoImage = findViewById(R.id.rvReviewVideoImage);
        littleGameVideoView = findViewById(R.id.littleGameVideoView);
        downloadView = findViewById(R.id.downloadView);
        imvPlayLittleGameVideo = findViewById(R.id.imvPlayLittleGameVideo);
        videoLittleGameBg = findViewById(R.id.videoLittleGameBg);
        layoutLittleGameVideo = findViewById(R.id.layoutLittleGameVideo);

        // Only these four views go to onClick; the video views are given their own listeners only
        // when a video URL exists.
        imvReviewLike.setOnClickListener(this);
        tvTopicName.setOnClickListener(this);
        tvVideoTopicName.setOnClickListener(this);
        downloadView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imvReviewLike:
                // Sends action code 2 when the post is already liked (un-like) and 1 otherwise;
                // the count is then changed locally from the state the callback returns, not read
                // again. Example: praise 5, not liked, tap sends 1, callback true gives 6 and the
                // checked icon.
                ReportUtil.requestUserLikesCallback(this, commentListBean, commentListBean.isPraised() ? 2 : 1, praised -> {
                    commentListBean.setPraised(praised);
                    if (praised) {
                        imvReviewLike.setImageResource(R.mipmap.ic_like_checked);
                        commentListBean.setPraise(commentListBean.getPraise() + 1);
                        tvReviewLikeNum.setTextColor(
                            getResources().getColor(R.color.like_text_checked));
                    } else {
                        imvReviewLike.setImageResource(R.mipmap.ic_like_normal);
                        // The decrement stops at zero: with praise 0 and a false callback the
                        // count stays 0 rather than becoming -1.
                        commentListBean.setPraise(commentListBean.getPraise() - 1 >= 0 ? commentListBean.getPraise() - 1 : 0);
                        tvReviewLikeNum.setTextColor(
                            getResources().getColor(R.color.like_text_normal));
                    }
                    tvReviewLikeNum.setText(String.valueOf(commentListBean.getPraise()));
                    // Posts the updated bean tagged with this class's name, so subscribers can
                    // update their own copy and tell that the change came from this screen.
                    EventBus.getDefault().post(new DynamicLikeEvent(DynamicDetailActivity.class.getName(), commentListBean));
                });
                break;
            case R.id.tvTopicName:
            case R.id.tvVideoTopicName: {
                // Records the topic click with the topic title and a fixed source label, then
                // opens the topic homepage by topic id.
                SensorsTracker.topicClick(commentListBean.getTopicTitle(), "动态正文");
                TopicHomepageActivity.startActivity(this, commentListBean.getTopicId());
                break;
            }
            case R.id.downloadView:
                // Builds an AppInfo with only the post's game id, name, icon and slogan and hands
                // it to LittleGameStater; no other AppInfo fields are set here.
                AppInfo info = new AppInfo();
                info.setSmallGameId(commentListBean.getGameId());
                info.setGameName(commentListBean.getGameName());
                info.setGameIcon(commentListBean.getGameIcon());
                info.setGameSlogan(commentListBean.getGameSlogan());

                LittleGameStater.startLittleGame(info);
                break;
            default:
                break;
        }
    }

    private void fillReviewInfo(TopicReviewBean.CommentListBean commentListBean) {
        // Decoding as RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. The transforms
        // run in order, centre-crop first and then 10dp rounded corners.
        Glide.with(this).load(commentListBean.getUserAvatar()).placeholder(R.drawable.ic_avatar_placeholder).format(DecodeFormat.PREFER_RGB_565)
                .transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)))
                .into(reviewUserIcon);
        reviewUserName.setText(commentListBean.getUserNickname());
        reviewUserReleaseTime.setText(DateUtil.getTimeAgo(commentListBean.getCreateTime()));
        tvReviewLikeNum.setText(String.valueOf(commentListBean.getPraise()));

        // The topic title is wrapped in '#' on both sides, so a title "Games" shows as "#Games#".
        tvTopicName.setText("#" + commentListBean.getTopicTitle() + "#");
        tvReviewContent.setText(commentListBean.getCommentContent());
        // Both media areas are hidden first and at most one is shown again below; when a post has
        // both a video URL and image URLs, only the video is shown.
        rvReviewImage.setVisibility(View.GONE);
        layoutReviewVideo.setVisibility(View.GONE);

        if (commentListBean.isPraised()) {
            imvReviewLike.setImageResource(R.mipmap.ic_like_checked);
            tvReviewLikeNum.setTextColor(
                            getResources().getColor(R.color.like_text_checked));
        } else {
            imvReviewLike.setImageResource(R.mipmap.ic_like_normal);
            tvReviewLikeNum.setTextColor(
                            getResources().getColor(R.color.like_text_normal));
        }

        if (!TextUtils.isEmpty(commentListBean.getVideoUrl())) {
            layoutReviewVideo.setVisibility(View.VISIBLE);
            reViewVideoView.setVideoUrl(commentListBean.getVideoUrl());
            reViewVideoView.play();
            // A tap while playing pauses the video and shows the dim background and play icon.
            // Otherwise the code sets the URL again if the view has none, or else resumes
            // playback, and hides the overlay.
            reViewVideoView.setOnClickListener(v -> {
                if (reViewVideoView.isPlaying()) {
                    reViewVideoView.pause();
                    videoReviewBg.setVisibility(View.VISIBLE);
                    imvPlayReviewVideo.setVisibility(View.VISIBLE);
                    imvPlayReviewVideo.setImageResource(R.mipmap.ic_video_play);
                } else {
                    if (TextUtils.isEmpty(reViewVideoView.getVideoUrl())) {
                        reViewVideoView.setVideoUrl(commentListBean.getVideoUrl());
                    } else {
                        reViewVideoView.play();
                    }
                    videoReviewBg.setVisibility(View.GONE);
                    imvPlayReviewVideo.setVisibility(View.GONE);
                    imvPlayReviewVideo.setImageResource(R.mipmap.ic_video_pause);
                }
            });
        } else if (!TextUtils.isEmpty(commentListBean.getCommentUrl())) {
            // commentUrl holds a comma-separated list of image URLs. For example,
            // "a.jpg,b.jpg,c.jpg" fills one grid row of three. split drops trailing empty strings,
            // so "a,b," gives two items, but an empty middle entry in "a,,b" is kept.
            String[] strings = commentListBean.getCommentUrl().split(",");
            if (strings != null) {
                initRecyclerImage(rvReviewImage, commentListBean, strings);
            }
        }
    }

    private void fillLittleGame(TopicReviewBean.CommentListBean commentListBean) {
        Glide.with(this).load(commentListBean.getGameIcon()).placeholder(R.drawable.ic_avatar_placeholder).format(DecodeFormat.PREFER_RGB_565)
                .transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)))
                .into(reviewGameIcon);
        reviewGameName.setText(commentListBean.getGameName());
        reviewGameDec.setText(commentListBean.getGameSlogan());

        tvVideoTopicName.setText("#" + commentListBean.getTopicTitle() + "#");
        tvVideoReviewContent.setText(commentListBean.getCommentContent());
        downloadView.setOptionText(StringUtils.getString(R.string.community_download));
        downloadView.setOptionTextColor(ColorUtils.getColor(R.color.community_download_color));
        downloadView.setDefaultBackgroundAndBoundColor(0,
                ColorUtils.getColor(R.color.community_download_color));
        // The same rule as the review layout applies here: both media areas start hidden, and a
        // video takes the place of images.
        layoutLittleGameVideo.setVisibility(View.GONE);
        rvReviewVideoImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(commentListBean.getVideoUrl())) {
            layoutLittleGameVideo.setVisibility(View.VISIBLE);
            littleGameVideoView.setVideoUrl(commentListBean.getVideoUrl());
            littleGameVideoView.play();
            // The tap toggle works the same way as the review video's toggle, but on the
            // little-game player and its own overlay views.
            littleGameVideoView.setOnClickListener(v -> {
                if (littleGameVideoView.isPlaying()) {
                    littleGameVideoView.pause();
                    videoLittleGameBg.setVisibility(View.VISIBLE);
                    imvPlayLittleGameVideo.setVisibility(View.VISIBLE);
                    imvPlayLittleGameVideo.setImageResource(R.mipmap.ic_video_play);
                } else {
                    if (TextUtils.isEmpty(littleGameVideoView.getVideoUrl())) {
                        littleGameVideoView.setVideoUrl(commentListBean.getVideoUrl());
                    } else {
                        littleGameVideoView.play();
                    }
                    videoLittleGameBg.setVisibility(View.GONE);
                    imvPlayLittleGameVideo.setVisibility(View.GONE);
                    imvPlayLittleGameVideo.setImageResource(R.mipmap.ic_video_pause);
                }
            });
        } else if (!TextUtils.isEmpty(commentListBean.getCommentUrl())) {
            String[] strings = commentListBean.getCommentUrl().split(",");
            if (strings != null) {
                initRecyclerImage(rvReviewVideoImage, commentListBean, strings);
            }
        }
    }

    /**
     * Used by both layouts to show the image URLs in a three-column grid. Tapping a cell opens
     * PhotoViewActivity with all the URLs and the tapped index, so the viewer starts at that
     * image.
     */
    private void initRecyclerImage(RecyclerView rvInclude, TopicReviewBean.CommentListBean commentListBean, String[] strings) {
        rvInclude.setVisibility(View.VISIBLE);
        rvInclude.setLayoutManager(new GridLayoutManager(this, 3));
        ReViewImageAdapter adapter = new ReViewImageAdapter();
        // Arrays.asList gives a fixed-size list backed by the array; the click handler copies it
        // into a new ArrayList before passing it on.
        adapter.setNewInstance(Arrays.asList(strings));
        // A null item animator turns off RecyclerView's change and insert animations for this
        // grid.
        rvInclude.setItemAnimator(null);
        rvInclude.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (adapter != null && adapter.getData().size() > 0) {
                PhotoViewActivity.newInstance(this, new ArrayList<>(adapter.getData()), i);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both players are released whichever layout was used; the null checks cover a destroy
        // that comes before initView has bound them.
        if (littleGameVideoView != null) {
            littleGameVideoView.release();
        }
        if (reViewVideoView != null) {
            reViewVideoView.release();
        }
        super.onDestroy();
    }
}
