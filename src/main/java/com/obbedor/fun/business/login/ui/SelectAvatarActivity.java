/*
 * Collects a sex choice and an age bracket, saves them through LoginVM, then logs in again with
 * the phone and password passed in the intent. Taps on the two icons set sexType, and a tap in the
 * age grid marks one AgeBean and derives birthday from it. postUserInfo sends both values only
 * when both are set. The update result, observed through initVM, starts a login with mode 2. The
 * login result stores the user, posts UpdateUserInfoEvent and closes this screen, together with a
 * LoginActivityV2 sitting just below it in the pool.
 */
package com.obbedor.fun.business.login.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.AgeListAdapter;
import com.obbedor.fun.bean.AgeBean;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.login.vm.LoginVM;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.common.event.UpdateUserInfoEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.ActivityTaskPool;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectAvatarActivity extends BaseActivity implements View.OnClickListener {
    public static final String PHONE_KEY = "PHONE_KEY";
    public static final String PASSWORD_KEY = "PASSWORD_KEY";

    public ImageView manIcon, menIcon;
    public TextView manText, menText;
    public int sexType; // 0:未设置, 1:男, 2:女

    public RecyclerView mAgeList;
    public AgeListAdapter mAgeListAdapter;
    /**
     * Labels for the age grid, in display order. initData turns each one into an unselected
     * AgeBean, and the chosen label's name is what getBirthday converts.
     */
    public final String[] ages = {"60后", "70后", "80后", "90后", "95后", "00后", "05后", "10后", "其它"};

    public LoginVM mLoginVM;
    /**
     * birthday stays null until an age item is tapped, and postUserInfo treats that as missing.
     * phone and password come from the intent and are reused for the re-login.
     */
    public String birthday, phone, password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_avatar;
    }

    @Override
    public void initView() {
        setFullView();
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(R.color.status_bar_light);
        statusBar.init();
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.ONLY_BACK)
                .refreshBackgroundColor(Color.TRANSPARENT)
                .setLeftIcon(R.mipmap.ic_title_back_gray)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish());

        manIcon = findViewById(R.id.man_icon);
        menIcon = findViewById(R.id.men_icon);
        manText = findViewById(R.id.man);
        menText = findViewById(R.id.men);
        TextView goon = findViewById(R.id.goOn);
        mAgeList = findViewById(R.id.ageList);

        manIcon.setOnClickListener(this);
        menIcon.setOnClickListener(this);
        goon.setOnClickListener(this);

        setupRecyclerView();
    }

    @Override
    public void initData() {
        List<AgeBean> items = new ArrayList<>();
        for (String age : ages) {
            items.add(new AgeBean(false, age));
        }
        // Relies on the adapter created in setupRecyclerView during initView.
        mAgeListAdapter.setNewInstance(items);

        phone = getIntent().getStringExtra(PHONE_KEY);
        password = getIntent().getStringExtra(PASSWORD_KEY);

        initVM();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Clicks from ids other than these three fall through with no action.
        switch (v.getId()) {
            case R.id.man_icon:
                selectSex(true);
                break;
            case R.id.men_icon:
                selectSex(false);
                break;
            case R.id.goOn:
                postUserInfo();
                break;
        }
    }

    /**
     * 初始化VM
     */
    private void initVM() {
        mLoginVM = new ViewModelProvider(this).get(LoginVM.class);
        mLoginVM.getUpdateUserData().observe(this, this::handleUpdateUser);
        mLoginVM.getLoginUserData().observe(this, this::handleLoginData);
    }

    /**
     * 保存用户性别和年龄信息
     */
    private void postUserInfo() {
        // sexType 0 means no icon has been tapped yet. Both choices are required before any
        // request is sent.
        if (sexType == 0 || TextUtils.isEmpty(birthday)) {
            ToastUtils.showShort(R.string.select_sex_and_age);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_unavailable);
            return;
        }
        // mLoginVM is set in initVM from initData; the null check skips the request if that has
        // not happened.
        if (mLoginVM != null) {
            mLoginVM.updatePersonalInfo(this, sexType, birthday);
        }
    }

    /**
     * 处理用户信息修改
     */
    private void handleUpdateUser(ResultConvert<LoginBean> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onFailed(int statusCode, String data) {
                // Any update failure shows the network message, whatever the status code.
                ToastUtils.showShort(R.string.network_unavailable);
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                // The bean from the update is ignored. The login below uses the phone and password
                // from the intent and passes mode 2 through to LoginVM as is.
                if (mLoginVM != null) {
                    /*** 修改成功过后的重新登录 ***/
                    mLoginVM.login(SelectAvatarActivity.this, phone, password, 2);
                }
            }
        });
    }

    /**
     * 监听登录数据
     */
    private void handleLoginData(ResultConvert<LoginBean> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onFailed(int statusCode, String data) {
                // Three status codes get their own messages; any other failure shows the network
                // message.
                ToastUtils.showShort(statusCode == 10001 ? R.string.user_error_10001
                        : statusCode == 10002 ? R.string.user_error_10002
                        : statusCode == 10003 ? R.string.user_error_10003
                        : R.string.network_unavailable);
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                // A null bean skips saving but still posts the event and closes the screen.
                if (loginBean != null) {
                    UserInfoManger.get().saveUserInfo(loginBean);
                }
                EventBus.getDefault().post(new UpdateUserInfoEvent());/*** 更新用户信息 ***/
                loginSuccess(loginBean);
            }
        });
    }

    public void loginSuccess(LoginBean bean) {
        /*** 登录成功以后关闭登录页面 ***/
        int activityIndex = ActivityTaskPool.getInstance().getActivitySize() - 2;
        // With n activities in ActivityTaskPool, index n-2 is the second-newest entry. For
        // example, n=3 checks index 1, while n=1 gives -1 and closes nothing. That entry is
        // finished only if it is a LoginActivityV2.
        if (activityIndex >= 0) {
            Activity activity = ActivityTaskPool.getInstance().getActivity(activityIndex);
            if (activity instanceof LoginActivityV2) {
                activity.finish();
            }
        }
        if (bean != null) {
            UserInfoManger.get().saveUserInfo(bean);
        }
        EventBus.getDefault().post(new UpdateUserInfoEvent());/*** 更新用户信息 ***/
        finish();
    }

    private void setupRecyclerView() {
        // Three columns, so the nine labels fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mAgeList.setLayoutManager(layoutManager);
        mAgeListAdapter = new AgeListAdapter();
        mAgeList.setAdapter(mAgeListAdapter);
        mAgeListAdapter.setOnItemClickListener((adapter, view, position) -> refreshItem(position));
    }

    private void refreshItem(int position) {
        if (mAgeListAdapter == null) {
            return;
        }
        // Single choice: every item is rewritten, with the tapped one selected and the rest
        // cleared, and birthday follows the tapped item.
        List<AgeBean> ageBeans = mAgeListAdapter.getData();
        for (int i = 0; i < ageBeans.size(); i++) {
            AgeBean bean = ageBeans.get(i);
            boolean select = i == position;
            bean.setSelect(select);
            if (select) {
                birthday = bean.getBirthday(bean.getName());
            }
        }
        // A full refresh, since any item's state may have changed.
        mAgeListAdapter.notifyDataSetChanged();
    }

    private void selectSex(boolean isMan) {
        manIcon.setSelected(isMan);
        manText.setSelected(isMan);
        menIcon.setSelected(!isMan);
        menText.setSelected(!isMan);
        // 1 for the man icon and 2 for the men icon, matching the values noted on sexType.
        sexType = isMan ? 1 : 2;
    }

    /**
     * Both strings are read back in initData and used for the re-login after the update succeeds.
     */
    public static void startSelectAvatarActivity(Context context, String phone, String password) {
        Intent intent = new Intent(context, SelectAvatarActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);
        context.startActivity(intent);
    }
}
