/*
 * Renders the current user's profile card and a bottom little-game section that lists either the
 * user's played games or a recommended column. User data comes from UserInfoManger in
 * handleUserInfo, which runs from initData and again on every UpdateUserInfoEvent, so the card
 * refreshes after profile edits. PostcardVM exposes two LiveData sources observed in initData:
 * played records feed handleLocalData, and recommendations feed handleRecommendData. When there
 * are no records, the cached recommendation is reused or a new one is requested. Both branches
 * share one RecyclerView and swap its adapter.
 */
package com.obbedor.fun.business.mine.personal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.SingleRowGameAdapter;
import com.obbedor.fun.adapter.SingleRowRecordAdapter;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.LittleGameWrapper;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.business.history.ui.LittleGameListActivity;
import com.obbedor.fun.business.login.ui.LoginActivityV2;
import com.obbedor.fun.business.mine.personal.vm.PostcardVM;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.common.event.UpdateUserInfoEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户名片信息
 */
public class PostcardActivity extends BaseActivity {

    public ImageView mPersonIcon, mSexIcon;
    public TextView mPersonName, mPersonDesc;
    public TextView touristText, loginText;

    public TextView playTimeText;
    public TextView percentText;
    public LinearLayout gradeIconLayout;
    public ImageView gradeIcon;
    public ImageView percentIcon;

    public ConstraintLayout recommendLayout;
    public TextView columnTitleText;
    public LinearLayout moreIcon;
    public RecyclerView recommendList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_postcard;
    }

    @Override
    public void initView() {
        setFullView();
        // Status bar is tinted to the page's dark background colour.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(R.color.color_ff0e0e10);
        statusBar.init();
        // The action bar is transparent and shows only a white back icon, which finishes the page.
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.ONLY_BACK)
                .refreshBackgroundColor(Color.TRANSPARENT)
                .setLeftIcon(R.drawable.title_back_white)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish());

        // 用户信息板块
        mPersonIcon = findViewById(R.id.iv_postcard_person_icon);
        mPersonName = findViewById(R.id.tv_postcard_person_name);
        loginText = findViewById(R.id.tv_postcard_login);
        mSexIcon = findViewById(R.id.iv_postcard_sex_icon);
        touristText = findViewById(R.id.tv_postcard_tourist);
        mPersonDesc = findViewById(R.id.tv_postcard_person_desc);

        // 游戏信息板块
        playTimeText = findViewById(R.id.tv_postcard_play_time);
        percentText = findViewById(R.id.tv_postcard_percent);
        gradeIconLayout = findViewById(R.id.layout_postcard_grade_icon);
        gradeIcon = findViewById(R.id.iv_postcard_grade_icon);
        percentIcon = findViewById(R.id.iv_postcard_percent_icon);

        // 小游戏推荐列表板块
        recommendLayout = findViewById(R.id.layout_postcard_recommend);
        columnTitleText = findViewById(R.id.tv_postcard_column_title);
        moreIcon = findViewById(R.id.layout_postcard_more_icon);
        recommendList = findViewById(R.id.rv_postcard_recommend_game);
        setupRecyclerView();

        // Counts the tap in both analytics services, then opens the game list page.
        moreIcon.setOnClickListener(v -> {
            // 点击我的小游戏
            MobclickAgent.onEvent(Utils.getApp(), "my_game_expand_click");
            SensorsTracker.track("my_game_expand_click");
            LittleGameListActivity.startLittleGamePage(this, false);
        });

        // 点击用户登录
        mPersonIcon.setOnClickListener(v -> {
            // The avatar opens login only for users who are not logged in; the login text needs no
            // check because handleUserInfo shows it only when logged out.
            if (!UserInfoManger.get().isLogin()) {
                startActivity(LoginActivityV2.class);
                SensorsTracker.loginClick("用户名片页登录");
            }
        });
        loginText.setOnClickListener(v -> {
            startActivity(LoginActivityV2.class);
            SensorsTracker.loginClick("用户名片页登录");
        });
    }

    private void setupRecyclerView() {
        // Five columns, so each adapter's single row lays out as a grid of up to five games.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recommendList.setLayoutManager(gridLayoutManager);
        mRowGameAdapter = new SingleRowGameAdapter();
        mRowRecordAdapter = new SingleRowRecordAdapter();
        // Each adapter launches the game at the tapped position; both listeners are set once here,
        // before either adapter is attached to the list.
        mRowGameAdapter.setOnItemClickListener((adapter, view, position) -> LittleGameStater.startLittleGame(mRowGameAdapter.getItem(position)));
        mRowRecordAdapter.setOnItemClickListener((adapter, view, position) -> LittleGameStater.startLittleGame(mRowRecordAdapter.getItem(position)));
    }

    private void loadRecommendData(ResultConvert<PartitionBean> result) {
        PartitionBean bean = result.getData();
        handleRecommendData(bean);
    }

    private void handleRecommendData(PartitionBean bean) {
        // A null bean, a null list and an empty list all hide the section and leave any earlier
        // cached recommendation in place.
        boolean isEmpty = bean == null || bean.getGameAppInfos() == null || bean.getGameAppInfos().size() == 0;
        if (isEmpty) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        // Cached so a later empty records result can redisplay it without another request.
        recommendData = bean;
        recommendList.setAdapter(mRowGameAdapter);
        columnTitleText.setText(bean.getColumnName());
        mRowGameAdapter.setNewInstance(bean.getGameAppInfos());
        // The more button belongs only to the played-games view, so it is hidden for
        // recommendations.
        moreIcon.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
    }

    private void loadLocalData(ResultConvert<LittleGameWrapper> result) {
        LittleGameWrapper wrapper = result.getData();
        // The wrapper's isMore flag decides whether the more button is shown.
        handleLocalData(wrapper.isMore(), wrapper.getRecords());
    }

    private void handleLocalData(boolean displayMore, List<LittleGameRecord> records) {
        if (records == null || records.size() == 0) {
            if (recommendData != null) {
                handleRecommendData(recommendData);
            } else {
                // The answer arrives through the recommendation observer set in initData, not as a
                // return value.
                if (mPostcardVM != null) {
                    mPostcardVM.requestRecommendLittleGame(this);
                }
            }
            return;
        }
        // Swaps in the record adapter and a fixed title, replacing any recommendation shown
        // earlier.
        recommendList.setAdapter(mRowRecordAdapter);
        columnTitleText.setText(R.string.string_my_little_game);
        moreIcon.setVisibility(displayMore ? View.VISIBLE : View.GONE);
        mRowRecordAdapter.setNewInstance(records);
        recommendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        mPostcardVM = new ViewModelProvider(this).get(PostcardVM.class);
        // Observers are bound to this activity's lifecycle, so results are only delivered while it
        // is active.
        mPostcardVM.getRecommendLittleGame().observe(this, this::loadRecommendData);
        mPostcardVM.getLittleGameRecord().observe(this, this::loadLocalData);
        handleUserInfo();
    }

    @Override
    public void refreshData() {
        // Only requests while the section is hidden; once records or a recommendation have made it
        // visible, later resumes skip the request. The null check skips it if the VM does not
        // exist yet.
        if (mPostcardVM != null && recommendLayout.getVisibility() == View.GONE) {
            mPostcardVM.requestLittleGameRecord(this);
        }
    }

    private boolean isLogin() {
        return UserInfoManger.get().isLogin();
    }

    private void handleUserInfo() {
        LoginBean user = UserInfoManger.get().getUserInfo();
        // Without a user object nothing on the card is filled in.
        if (user == null) {
            return;
        }
        // 头像
        String imageUrl = user.getAvatarUrl();
        // An avatar URL ending in the fixed file name checked here is not loaded; the local
        // default image for the user's sex is shown instead.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith("2020082345a27ebd4d07b45c389624853d6e8220e.png")) {
            // Sex 1 selects the male default image; any other value selects the female one.
            mPersonIcon.setImageResource(user.getSex() == 1 ? R.drawable.ic_default_man : R.drawable.ic_default_female);
        } else {
            // Placeholder, error and fallback all use the same sex-based default, so a failed or
            // null URL still shows an image, with 6dp rounded corners.
            GlideApp.with(this)
                    .load(user.getAvatarUrl())
                    .placeholder(user.getSex() == 1 ? R.drawable.ic_default_man : R.drawable.ic_default_female)
                    .error(user.getSex() == 1 ? R.drawable.ic_default_man : R.drawable.ic_default_female)
                    .fallback(user.getSex() == 1 ? R.drawable.ic_default_man : R.drawable.ic_default_female)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(6))))
                    .into(mPersonIcon);
        }
        // 昵称
        String nickName = user.getNickname();
        // 介绍
        String intro = user.getIntroduction();

        // Long names are cut to five characters plus an ellipsis. For example, an eight-character
        // name becomes its first five characters followed by "...".
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 6) {
            nickName = nickName.substring(0, 5) + "...";
        }
        // Introductions longer than 18 characters keep their first 17 plus "...".
        if (!TextUtils.isEmpty(intro) && intro.length() > 18) {
            intro = intro.substring(0, 17) + "...";
        }

        mPersonName.setText(TextUtils.isEmpty(nickName) ? getString(R.string.string_setting_no_nickname) : nickName);
        // An empty intro is replaced by the not-edited text before it is formatted into the
        // description template.
        mPersonDesc.setText(StringUtils.getString(R.string.string_setting_person_desc, TextUtils.isEmpty(intro) ? StringUtils.getString(R.string.string_setting_not_edit_desc) : intro));
        mSexIcon.setImageResource(user.isMan() ? R.drawable.w_my_boy : R.drawable.w_my_girl);
        // The login and tourist labels appear together, only when the user is logged out.
        loginText.setVisibility(isLogin() ? View.GONE : View.VISIBLE);
        touristText.setVisibility(isLogin() ? View.GONE : View.VISIBLE);

        int playTime = user.getGameTime();
        // Zero play time hides the grade, percent icon and time, shows a default hint, and returns
        // before the rank image is loaded.
        if (playTime == 0) {
            // 没有游戏数据
            gradeIconLayout.setVisibility(View.GONE);
            percentIcon.setVisibility(View.GONE);
            playTimeText.setVisibility(View.GONE);
            percentText.setText(R.string.string_setting_default_hint);
            return;
        }
        // 游戏时长
        int percent = (int) user.getPercentage();
        // Integer division by 60 with a floor of 1. For example, 150 becomes 2, and 45 becomes 0
        // and is then raised to 1, so any nonzero time shows at least 1.
        int totalTime = playTime / 60;
        if (totalTime <= 0) {
            totalTime = 1;
        }
        playTimeText.setText(getString(R.string.string_setting_play_game_time, totalTime));
        // Logged-out users see a login prompt in place of their ranking percentage.
        if (!isLogin()) {
            percentText.setText(R.string.string_setting_ranking_no_login);
        } else {
            percentText.setText(getString(R.string.string_setting_ranking, percent));
        }

        // 游戏等级
        GlideApp.with(this)
                .load(user.getRankPicture())
                .skipMemoryCache(true)
                .override(SizeUtils.dp2px(104), SizeUtils.dp2px(90))
                .format(DecodeFormat.PREFER_RGB_565)
                .into(gradeIcon);

        // The percent icon follows the same login rule as the ranking text above.
        percentIcon.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        playTimeText.setVisibility(View.VISIBLE);
        gradeIconLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Created in initData; the null checks elsewhere guard calls made before that.
     */
    public PostcardVM mPostcardVM;
    /**
     * Last non-empty recommendation, used as the fallback when played records are empty.
     */
    public PartitionBean recommendData;
    /**
     * Both adapters are created in setupRecyclerView and take turns as the list's adapter.
     */
    public SingleRowGameAdapter mRowGameAdapter;
    public SingleRowRecordAdapter mRowRecordAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // played games first; with none, handleLocalData falls back to the recommendation
        refreshData();
    }

    /**
     * Delivered on the main thread because handleUserInfo updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateUserInfo(UpdateUserInfoEvent event) {
        handleUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
