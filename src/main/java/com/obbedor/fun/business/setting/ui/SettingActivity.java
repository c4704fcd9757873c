/*
 * Settings screen that shows the app version and cache size, opens the user and privacy agreements
 * through DialogActivity, clears the cache, checks for a newer release and opens the account page.
 * initData writes to huancun_tv and setting_uptade_tv, so initView must already have bound those
 * views when it runs. The version check goes through SettingVM: its update LiveData is observed,
 * and then checkAppVersion is called. The UpDataRec it delivers is kept in rec, which the update
 * row later reads to choose between opening UpdateActivity and showing a toast.
 */
package com.obbedor.fun.business.setting.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.business.mine.personal.ui.UserAccountActivity;
import com.obbedor.fun.business.setting.vm.SettingVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CacheDialog;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.CacheDataManager;
import com.eldatix.yblib.utils.PackageUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The stored flag reads true until the first initData on the device, which records it in
     * firstInitConfig and then stores false.
     */
    public static final String INIT_CONFIG = "INIT_CONFIG";
    public TextView huancun_tv;
    public TextView setting_uptade_tv;
    public RelativeLayout setting_uptade_rl;
    /**
     * Holds the last record from a successful version check and stays null until then; while it is
     * null, a tap on the update row only reports the analytics event.
     */
    public UpDataRec rec;
    public RelativeLayout huancun;
    public RelativeLayout mUser_bar;
    public RelativeLayout mPrivacy_bar;
    public CacheDialog dialog;
    public TextView setting_version;
    public RelativeLayout userAccount;
    public SettingVM mSettingVM;
    public boolean firstInitConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_fragment;
    }

    @Override
    public void initData() {

        firstInitConfig = StoreImpl.getInstance().getBoolean(INIT_CONFIG, true);
        if(firstInitConfig){
            StoreImpl.getInstance().putBoolean(INIT_CONFIG, false);
        }

        //计算缓存大小
        try {
            // getTotalCacheSize may throw; the exception is only printed, and the label keeps its
            // layout text.
            String totalCacheSize = CacheDataManager.getTotalCacheSize(this);
            huancun_tv.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //检查版本更新
        mSettingVM = new ViewModelProvider(this).get(SettingVM.class);
        // The observer is registered with this activity as owner, so LiveData delivers results to
        // handleAppVersionData only while the activity is active.
        mSettingVM.getUpdateRecData().observe(this,this::handleAppVersionData);
        mSettingVM.checkAppVersion(this);

    }

    /**
     * Failures change nothing. On success, a non-null record whose nonzero versionCode exceeds the
     * installed one (for example 12 against an installed 10) shows the new_version text. A null
     * record shows new_version_a, and a non-null record that is not newer leaves the label as it
     * is.
     */
    private void handleAppVersionData(ResultConvert<UpDataRec> userInfoRsp) {
        userInfoRsp.handleConvertResult(new ResultConvert.ResultCovertCallback<UpDataRec>() {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(UpDataRec updataRec) {
                rec = updataRec;
                if(rec != null){
                    if (rec.getVersionCode() !=0 && PackageUtils.getVersionCode(SettingActivity.this) <  rec.getVersionCode()){
                        setting_uptade_tv.setText(getString(R.string.new_version));
                    }
                }else setting_uptade_tv.setText(getString(R.string.new_version_a));
            }
        });
    }

    @Override
    public void initView() {

        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.back_img)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.setting))
                .setCenterTextColor(Color.BLACK)
                .build();

        mUser_bar = findViewById(R.id.user_bar);
        mPrivacy_bar = findViewById(R.id.privacy_bar);
        huancun = findViewById(R.id.huancun);
        huancun_tv = findViewById(R.id.huan_cun_tv);
        userAccount = findViewById(R.id.user_account);
        setting_uptade_rl = findViewById(R.id.setting_uptade_rl);
        setting_version = findViewById(R.id.setting_version);
        setting_uptade_tv = findViewById(R.id.setting_uptade_tv);
        mUser_bar.setOnClickListener(view -> {
            DialogActivity.call(SettingActivity.this,"user");
        });
        mPrivacy_bar.setOnClickListener(view -> {
            DialogActivity.call(this,"privacy");
        });
        setting_version.setText(PackageUtils.getVersionName(this));
        // Whether the account row is visible is decided once, from the login state when the views
        // are set up.
        userAccount.setVisibility(UserInfoManger.get().isLogin()?View.VISIBLE:View.GONE);
        addListener();
    }

    private void addListener() {
        huancun.setOnClickListener(this);
        setting_uptade_rl.setOnClickListener(this);
        userAccount.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.huancun:
                // Shows the cleaning dialog first; a worker thread then waits one second, clears
                // every cache and measures again, and hands the label and dialog update back to
                // the UI thread.
                dialog = new CacheDialog(this,getString(R.string.tip_cleaning));
                dialog.show();
                MobclickAgent.onEvent(this, "seting_huancun");
                SensorsTracker.track("seting_huancun");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The sleep comes before clearing, so the dialog stays up for at least
                            // one second.
                            Thread.sleep(1000);
                            CacheDataManager.clearAllCache(SettingActivity.this);
                            String cacheSize = CacheDataManager.getTotalCacheSize(SettingActivity.this);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Any size string that begins with "0" is shown as
                                            // "0M"; other values are shown as returned.
                                            huancun_tv.setText(cacheSize.startsWith("0") ? "0M" : cacheSize);
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        } catch (Exception e) {

                        }
                    }

                }).start();
                break;
            case R.id.setting_uptade_rl:

                // The installed version is compared with rec again here, without the nonzero check
                // that handleAppVersionData applies; when the installed version is lower,
                // UpdateActivity opens with the record's fields and versionCode passed as a
                // string.
                if (rec != null) {
                    if (PackageUtils.getVersionCode(this) < rec.getVersionCode()) {
                        UpdateActivity.JumpActivity(this, rec.getVersionCode() + "", rec.getVersionName(), rec.getDescription(), rec.getDownloadUrl(), rec.getFileName());
                    } else {
                        ToastUtils.showShort(getString(R.string.new_version_a));
                    }
                }
                // Each tap is reported to both analytics trackers under the same event name.
                MobclickAgent.onEvent(this, "seting_updata");
                SensorsTracker.track("seting_updata");
                break;
            case R.id.user_account:
                //用户账号
                MobclickAgent.onEvent(this, "account_click");
                startActivity(UserAccountActivity.class);
                break;
        }
    }

}
