/*
 * Builds the "me" tab. Its header shows the avatar, nickname, introduction and a login prompt, all
 * filled from the LoginBean stored in UserInfoManger. Below it sits a five-row menu whose rows
 * open other screens. MePageVM supplies two results: the app version config, which flags row 4
 * when the server has a newer version code, and a download-number result that redraws row 3. The
 * header is filled in initData and again on each UpdateUserInfoEvent, which is received from
 * onCreate until onDestroy. Each onResume requests the download number and the user info again.
 */
package com.obbedor.fun.business.mine.personal.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.login.ui.LoginActivityV2;
import com.obbedor.fun.business.mine.personal.vm.MePageVM;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.OpenGamePost;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.common.event.UpdateUserInfoEvent;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.PackageUtils;
import com.eldatix.yblib.utils.SpannableStringUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * leftIcon and leftTitle are parallel arrays, and index i of each forms menu row i. The fixed
     * positions used in the click listener (0 to 4), checkVersionConfig (4) and
     * showDownLoadNumSuccess (3) depend on this order.
     */
    public final int[] leftIcon = {R.mipmap.settting_mine_left, R.mipmap.mine_download, R.mipmap.mine_update_logo, R.mipmap.mine_down_logo, R.mipmap.mine_setting};
    /**
     * Titles are resolved once, when the fragment is constructed.
     */
    public final String[] leftTitle = {StringUtils.getString(R.string.history_browse),
            StringUtils.getString(R.string.me_follow),
            StringUtils.getString(R.string.download_text),
            StringUtils.getString(R.string.me_updategame),
            StringUtils.getString(R.string.setting_text)
    };

    public RecyclerView mRecyclerView;

    public com.obbedor.fun.adapter.MeAdapter adapter;
    public TextView mUsername;
    public TextView mUserjianjie;

    public TextView mTv_login;

    public com.obbedor.fun.business.mine.personal.vm.MePageVM mePageVM;

    public TextView  tvUserType;
    public ImageView mUser_icon;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mefragment;
    }


    /**
     * All four header views go to this fragment's onClick, which tells them apart by view id.
     */
    private void addLister() {

        mUsername.setOnClickListener(this);
        mUserjianjie.setOnClickListener(this);
        mUser_icon.setOnClickListener(this);
        mTv_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mePageVM = new ViewModelProvider(this).get(MePageVM.class);
        mePageVM.getAppVersionUpdateConfig().observe(this, this::handleAppVersionConfig);
        mePageVM.getDownloadNumber().observe(this, this::handleDownNumber);
        getPersonalDataSuccess();
        // The response comes back through handleAppVersionConfig and then checkVersionConfig.
        mePageVM.requestAppVersionUpdateConfig(this);

    }

    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.reSetting);
        mUser_icon = view.findViewById(R.id.mIc_me);
        mUsername = view.findViewById(R.id.mtv_username);
        mUserjianjie = view.findViewById(R.id.mtv_userjianjie);
        mTv_login = view.findViewById(R.id.tv_login);
        tvUserType = view.findViewById(R.id.tv_user_type);

        addLister();
        initRecycler();

    }


    private void initRecycler() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new com.obbedor.fun.adapter.MeAdapter();
        List<com.obbedor.fun.bean.MeBean> meBeanList = new ArrayList<>();
        // The loop is bounded by leftTitle, so leftIcon must be at least as long.
        for (int i = 0; i < leftTitle.length; i++) {
            meBeanList.add(new com.obbedor.fun.bean.MeBean(leftTitle[i], leftIcon[i]));
        }
        adapter.addData(meBeanList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setFocusable(false);

        // Position to screen: 0 opens GameCategoryActivity, 1 PostcardActivity, 2
        // UpdateGameActivity, 3 DownManageActivity and 4 SettingActivity, each with its own
        // analytics calls. The ifs are separate, but only one can match a given position.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                MobclickAgent.onEvent(getContext(), "immediately_online_game");
                startActivity(new Intent(getActivity(), com.obbedor.fun.business.category.ui.GameCategoryActivity.class));
            }
            if (position == 1) {
                MobclickAgent.onEvent(Utils.getApp(), "home_user_card_click");
                SensorsTracker.track("home_user_card_click");
                startActivity(new Intent(getContext(), PostcardActivity.class));
            }
            if (position == 2) {
                startActivity(new Intent(mContext, com.obbedor.fun.business.mine.game.ui.UpdateGameActivity.class));
            }
            if (position == 3) {
                startActivity(new Intent(mContext, com.obbedor.fun.business.mine.game.ui.DownManageActivity.class));
            }
            if (position == 4) {
                startActivity(new Intent(getActivity(), com.obbedor.fun.business.setting.ui.SettingActivity.class));
                MobclickAgent.onEvent(mContext, "mSetting_im");
                SensorsTracker.track("setting_im");
            }

        });
    }

    private void handleAppVersionConfig(ResultConvert<com.obbedor.fun.bean.UpDataRec> appUpdateConfig) {
        appUpdateConfig.handleConvertResult(new ResultConvert.ResultCovertCallback<com.obbedor.fun.bean.UpDataRec>() {
            // A failed request leaves the new-version flag as it was.
            @Override
            public void onFailed(int code, String message) {
            }


            @Override
            public void onSuccess(com.obbedor.fun.bean.UpDataRec data) {
                //获取到服务器的判断版本是否需要更新实体类
                checkVersionConfig(data);
            }
        });

    }

    /**
     * The result's value and status are not read. Any emission just redraws row 3.
     */
    private void handleDownNumber(ResultConvert<Integer> downloadNumber) {
        showDownLoadNumSuccess();
    }


    /**
     * The flag is set only when the server versionCode is non-zero and greater than the installed
     * one. For example, server 120 against installed 118 sets it, while server 118 or 0 leaves it
     * untouched rather than clearing it. Null data clears it. Either way, the whole list is
     * redrawn.
     */
    public void checkVersionConfig(com.obbedor.fun.bean.UpDataRec data) {
        if (data != null) {
            if (data.getVersionCode() != 0 && data.getVersionCode() > PackageUtils.getVersionCode(mContext)) {
                adapter.getData().get(4).setHaveNewVersion(true);
            }
        } else {
            adapter.getData().get(4).setHaveNewVersion(false);
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The avatar passes type 1, the login button type 0, and the introduction and the username
        // both pass type 2.
        switch (view.getId()) {
            case R.id.mIc_me:
                MobclickAgent.onEvent(getContext(), "user_portrait_click");
                SensorsTracker.track("user_portrait_click");
                gotoUserCenter(1);
                break;
            case R.id.tv_login:
                MobclickAgent.onEvent(getContext(), "mine_login_bt");
                SensorsTracker.track("mine_login_bt");
                gotoUserCenter(0);
                break;
            case R.id.mtv_userjianjie:
                MobclickAgent.onEvent(getContext(), "me_jianjie");
                SensorsTracker.track("me_jianjie");
                gotoUserCenter(2);
                break;
            case R.id.mtv_username:
                gotoUserCenter(2);
                break;
            default:
                break;
        }
    }


    /**
     * A logged-out user is sent to login. A loginClick event is tracked only for types 0 and 1;
     * type 2 returns after opening login and is not tracked. A logged-in user goes to
     * PersonalActivity whatever the type.
     */
    private void gotoUserCenter(int type) {
        if (!UserInfoManger.get().isLogin()) {

            startActivity(new Intent(getContext(), LoginActivityV2.class));
            String sensorClickName = "";
            if (type == 0) {
                sensorClickName = "登录按钮";
            } else if (type == 1) {
                sensorClickName = "个人头像";
            } else {
                return;
            }
            SensorsTracker.loginClick(sensorClickName);
        } else {
            startActivity(new Intent(getContext(), PersonalActivity.class));
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from fragment creation to destruction, so user-info updates
        // arrive even while the tab is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN thread mode runs this on the UI thread, so it can touch views even when the event is
     * posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateUserInfo(UpdateUserInfoEvent event) {
        getPersonalDataSuccess();
        // The event can arrive before initRecycler has created the adapter, hence the null check.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public void showDownLoadNumSuccess() {
        adapter.notifyItemChanged(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Download numbers are requested only once both the list and the view model exist. The
        // user-info request is sent on every resume.
        if (adapter != null && mePageVM != null) {
            mePageVM.requestDownloadNumber(this);
        }
        OpenGamePost.requestUserInfo();
    }


    public void getPersonalDataSuccess() {
        LoginBean commData = UserInfoManger.get().getUserInfo();
        // With no stored user, the header keeps its current content.
        if (commData == null) {
            return;
        }
        // User type 1 shows both the login button and the user-type label; any other type hides
        // both.
        if (commData.getUserType() == 1) {
            mTv_login.setVisibility(View.VISIBLE);
            tvUserType.setVisibility(View.VISIBLE);
        } else {
            mTv_login.setVisibility(View.GONE);
            tvUserType.setVisibility(View.GONE);
        }

        String nickName = commData.getNickname();
        // An empty or null nickname shows the no_login string instead.
        if (TextUtils.isEmpty(nickName)) {
            mUsername.setText(getString(R.string.no_login));
        } else {
            mUsername.setText(nickName);
        }
        // The introduction text is prefixed with the introduction label and a space, and a missing
        // one falls back to no_user_introduction.
        if (TextUtils.isEmpty(commData.getIntroduction())) {
            mUserjianjie.setText(SpannableStringUtils.getBuilder("")
                    .append(getString(R.string.introduction) + " " + getString(R.string.no_user_introduction))
                    .setForegroundColor(mContext.getResources().getColor(R.color.game_desc_color))
                    .create());
        } else {
            mUserjianjie.setText(SpannableStringUtils.getBuilder("")
                    .append(getString(R.string.introduction) + " " + commData.getIntroduction())
                    .setForegroundColor(mContext.getResources().getColor(R.color.game_desc_color))
                    .create());
        }

        String headurl = commData.getAvatarUrl();
        // An avatar URL ending with this fixed file name is replaced by the local boy or girl
        // image, picked by sex == 1. Any other URL is loaded by Glide with that same image as
        // placeholder and 10dp rounded corners.
        if (!TextUtils.isEmpty(headurl) && headurl.endsWith("2020082345a27ebd4d07b45c389624853d6e8220e.png")){
            mUser_icon.setImageResource(commData.getSex() == 1 ?R.mipmap.game_me_boy:R.mipmap.game_me_girl);
        }else {
            GlideApp.with(mContext).load(commData.getAvatarUrl())
                    .placeholder(commData.getSex()==1?R.mipmap.game_me_boy:R.mipmap.game_me_girl)
                    .transform(new RoundedCorners(SizeUtils.dp2px(10)))
                    .into(mUser_icon);
        }
    }

}
