/*
 * Drives phone-and-password sign-in and WeChat sign-in for one screen. initView binds the views
 * and adds focus-loss format checks. initData then sets the title, button text and forgot-password
 * link from the stored user, and onCreate registers a receiver for the WeChat result. The login
 * button either checks the account through requestUserConfig, whose reply in checkUserResult opens
 * the avatar page or switches to login mode and submits, or calls login directly when isBind is
 * set. LoginVM replies arrive on the two LiveData observed in initVM. A successful login saves the
 * user, posts UpdateUserInfoEvent and finishes the screen. All feedback goes through one reused
 * Toast.
 */
package com.obbedor.fun.business.login.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.login.vm.LoginVM;
import com.obbedor.fun.business.setting.ui.DialogActivity;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.common.event.UpdateUserInfoEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.ValidationCode;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: <登录页V2><br>
 */
public class LoginActivityV2 extends BaseActivity implements View.OnClickListener {

    public TextView pageTitle; // 标题
    public TextView loginBtText; // 登录按钮文字
    public TextView forgotText; // 忘记/修改密码

    public EditText phoneEditText; // 手机号输入框
    public EditText passwordEditText; // 密码输入框
    public EditText verifyCodeEditText; // 验证码输入框
    public ValidationCode mValidationCode; // 验证码控件

    public CheckBox mCheckBox; // 是否已勾选

    /**
     * Decides what the login button does in onClick: true calls postLoginInfo, false calls
     * jumpSelectSexPage. It is set from the stored phone number in initData and is forced to true
     * by checkUserResult.
     */
    public boolean isBind; // 是否已绑定手机号

    /**
     * Created on first use by showToast and cleared in onDestroy.
     */
    public Toast defaultToast; // 默认提示Toast

    public WeChatReceiver weChatReceiver; // 微信状态监听广播

    /**
     * Null until initVM runs. The receiver and both submit paths check it before use.
     */
    public LoginVM mLoginVM;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_v2;
    }

    @Override
    public void initData() {
        // Writes to pageTitle, loginBtText and forgotText, so it needs initView to have assigned
        // them first; otherwise those calls throw NullPointerException.
        LoginBean userInfo = UserInfoManger.get().getUserInfo();
        // With no stored user, the VM is still set up before returning, and isBind stays false.
        if (userInfo == null) {
            initVM();
            return;
        }
        // Any user type other than 1 counts as WeChat. A bound WeChat user matches neither branch
        // below, so the layout's default texts stay in place.
        boolean isWeChat = userInfo.getUserType() != 1;
        isBind = !TextUtils.isEmpty(userInfo.getPhone());
        if (!isBind) {
            forgotText.setVisibility(View.GONE);
            pageTitle.setText(R.string.loginText);
            loginBtText.setText(R.string.nextStepText);
        } else if (!isWeChat) {
            forgotText.setVisibility(View.VISIBLE);
            pageTitle.setText(R.string.loginText);
            loginBtText.setText(R.string.loginBtText);
        }
        // VM
        initVM();
    }

    @Override
    public void initView() {
        setFullView();
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.init();
        getXhActionBar()
                .setStyle(XhActionBar.ActionBarStyle.ONLY_BACK)
                .refreshBackgroundColor(Color.TRANSPARENT)
                .setLeftIcon(R.mipmap.ic_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish());

        pageTitle = findViewById(R.id.loginTitleText);
        loginBtText = findViewById(R.id.loginTextV2);
        forgotText = findViewById(R.id.forgetPasswordText);

        phoneEditText = findViewById(R.id.phoneEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        verifyCodeEditText = findViewById(R.id.verifyEditText);

        mValidationCode = findViewById(R.id.validationCode);
        mCheckBox = findViewById(R.id.mCheckBox);

        TextView agreementText = findViewById(R.id.agreementText);
        ImageView weChatLoginIcon = findViewById(R.id.weChatLoginIcon);
        // Builds the agreement line from four segments. The two bracketed ones are clickable and
        // open DialogActivity with "user" or "privacy".
        SpanUtils
                .with(agreementText)
                .append("登录即表示阅读并同意游点好玩")
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .append("《用户协议》")
                .setClickSpan(
                        getResources().getColor(R.color.colorPrimary),
                        true,
                        v -> DialogActivity.call(LoginActivityV2.this, "user")
                )
                .append("以及")
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .append("《隐私协议》")
                .setClickSpan(
                        getResources().getColor(R.color.colorPrimary),
                        true,
                        v -> DialogActivity.call(LoginActivityV2.this, "privacy")
                )
                .appendSpace(0)
                .create();

        // 微信登录
        weChatLoginIcon.setOnClickListener(this);
        // 登录/下一步
        loginBtText.setOnClickListener(this);
        // 忘记密码
        forgotText.setOnClickListener(this);

        // The format check runs only when focus leaves the field, and an empty field is not
        // flagged. The submit paths check the input again in full.
        phoneEditText.setOnFocusChangeListener(
                (view, b) -> {
                    if (!b) {
                        String phoneNumber = phoneEditText.getText().toString();
                        if (!TextUtils.isEmpty(phoneNumber) && !RegexUtils.isMobileExact(phoneNumber)) {
                            showToast(R.string.phoneNumberFormatError);
                        }
                    }
                }
        );

        passwordEditText.setOnFocusChangeListener(
                (view, b) -> {
                    if (!b) {
                        String password = passwordEditText.getText().toString();
                        // Accepts 4 to 12 ASCII letters or digits. For example, "ab12" passes,
                        // "ab1" is too short and "ab_12" has a disallowed character.
                        if (!TextUtils.isEmpty(password) && !RegexUtils.isMatch("[0-9A-Za-z]{4,12}", password)) {
                            showToast(R.string.passwordFormatError);
                        }
                    }
                }
        );
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginTextV2:
                // One button serves both modes. While isBind is false it validates and checks the
                // account first, and once bound it logs in.
                if (isBind) {
                    postLoginInfo();
                } else {
                    jumpSelectSexPage();
                }
                break;
            case R.id.weChatLoginIcon:
                executeWxLogin();
                break;
            case R.id.forgetPasswordText:
                startActivity(ModifyPasswordActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver registered here is unregistered in onDestroy. RECEIVER_NOT_EXPORTED keeps
        // broadcasts sent by other apps from reaching it.
        weChatReceiver = new WeChatReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obbedor.fun.WECHAT_BROADCAST"); // 只有持有相同的action的接受者才能接收此广播
        registerReceiver(weChatReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        defaultToast = null;
        // The null guard covers a destroy that happens before onCreate reached the registration.
        if (weChatReceiver != null) {
            unregisterReceiver(weChatReceiver);
        }
    }

    // 微信广播接收器
    public class WeChatReceiver extends BroadcastReceiver {
        private WeChatReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the authorization code from the "code" extra to the ViewModel. The code is
            // dropped if initVM has not yet created mLoginVM.
            if (mLoginVM != null) {
                mLoginVM.getAccessToken(LoginActivityV2.this, intent.getStringExtra("code"));
            }
        }
    }

    /**
     * 初始化VM
     */
    private void initVM() {
        // Uses a ViewModelProvider scoped to this activity. Both observers are tied to this
        // activity's lifecycle, so their callbacks stop after it is destroyed.
        mLoginVM = new ViewModelProvider(LoginActivityV2.this).get(LoginVM.class);
        mLoginVM.getLoginUserData().observe(this, this::handleLoginUserInfo);
        mLoginVM.getUserConfig().observe(this, this::handleUserConfig);
    }

    /**
     * 输入信息是否不完整
     */
    private boolean contentNotPerfect() {
        // Missing views count as incomplete input, so the submit paths never read text from a null
        // field.
        if (phoneEditText != null && passwordEditText != null && verifyCodeEditText != null) {
            String phoneNumber = phoneEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            String verifyCode = verifyCodeEditText.getText().toString();
            return TextUtils.isEmpty(phoneNumber)
                    || TextUtils.isEmpty(password)
                    || TextUtils.isEmpty(verifyCode);
        } else {
            return true;
        }
    }

    /**
     * 下一步（跳转到头像选择页面）
     */
    private void jumpSelectSexPage() {
        int toastResId;
        // The checks run in a fixed order: all three fields filled, phone format, password format,
        // captcha, then the agreement box. The first one that fails picks the single toast shown.
        if (contentNotPerfect()) {
            toastResId = R.string.contentNotPerfect;
        } else {
            String phoneNumber = phoneEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            String validationCode = verifyCodeEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneNumber) && !RegexUtils.isMobileExact(phoneNumber)) {
                toastResId = R.string.phoneNumberFormatError;
            } else if (!RegexUtils.isMatch("[0-9A-Za-z]{4,12}", password)) {
                toastResId = R.string.passwordFormatError;
            } else if (!mValidationCode.isEqualsIgnoreCase(validationCode)) {
                toastResId = R.string.validationCodeError;
            } else if (mCheckBox.isChecked()) {
                if (!isDestroyed() && mLoginVM != null) {
                    // On the passing path the method returns without a toast. The server's reply
                    // comes back through handleUserConfig.
                    mLoginVM.requestUserConfig(LoginActivityV2.this, phoneNumber);
                }
                return;
            } else {
                toastResId = R.string.checkAgreement;
            }
        }
        showToast(toastResId);
    }

    /**
     * 提交登录信息
     */
    private void postLoginInfo() {
        int toastResId;
        if (contentNotPerfect()) {
            toastResId = R.string.contentNotPerfect;
        } else {
            String phoneNumber = phoneEditText.getText().toString();
            String pwd = passwordEditText.getText().toString();
            if (!TextUtils.isEmpty(phoneNumber) && !RegexUtils.isMobileExact(phoneNumber)) {
                toastResId = R.string.phoneNumberFormatError;
            } else if (!RegexUtils.isMatch("[0-9A-Za-z]{4,12}", pwd)) {
                toastResId = R.string.passwordFormatError;
            } else {
                // Same order as jumpSelectSexPage, with one added connectivity check just before
                // sending, so an offline device gets networkError rather than a failed request.
                String validationCode = verifyCodeEditText.getText().toString().trim();
                if (!mValidationCode.isEqualsIgnoreCase(validationCode)) {
                    toastResId = R.string.validationCodeError;
                } else if (mCheckBox.isChecked()) {
                    if (NetworkUtils.isConnected()) {
                        if (!isDestroyed() && mLoginVM != null) {
                            // The result comes back asynchronously through handleLoginUserInfo.
                            mLoginVM.login(LoginActivityV2.this, phoneNumber, pwd, 2);
                        }
                        return;
                    } else {
                        toastResId = R.string.networkError;
                    }
                } else {
                    toastResId = R.string.checkAgreement;
                }
            }
        }
        showToast(toastResId);
    }

    /**
     * 执行微信登录
     */
    private void executeWxLogin() {
        // The agreement box must be ticked before WeChat is contacted at all. If WeChat is not
        // installed, a toast is shown and nothing is sent.
        if (mCheckBox.isChecked()) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                showToast(R.string.wxNotAvailable);
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            // sendReq only hands the request to WeChat. This screen acts on the outcome only when
            // a broadcast with its action reaches WeChatReceiver.
            api.sendReq(req);
        } else {
            showToast(R.string.checkAgreement);
        }
    }

    /**
     * 处理登录用户信息
     */
    private void handleLoginUserInfo(ResultConvert<LoginBean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                int toastResId;
                // Codes 10001, 10002 and 10003 each map to their own message. Any other code,
                // including transport errors, shows networkError.
                if (errorCode == 10001) {
                    toastResId = R.string.passwordFailTooMore;
                } else if (errorCode == 10002) {
                    toastResId = R.string.freezeUser;
                } else if (errorCode == 10003) {
                    toastResId = R.string.passwordError;
                } else {
                    toastResId = R.string.networkError;
                }
                showToast(toastResId);
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                // A null bean skips saving, but the event is still posted and the screen still
                // finishes.
                if (loginBean != null) {
                    UserInfoManger.get().saveUserInfo(loginBean);
                }
                // 更新用户信息
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }
        });
    }

    /**
     * 处理用户配置
     */
    private void handleUserConfig(ResultConvert<String> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<String>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Every failure shows networkError whatever its code.
                showToast(R.string.networkError);
            }

            @Override
            public void onSuccess(String res) {
                checkUserResult(res);
            }
        });
    }

    /**
     * 检查用户结果
     */
    public void checkUserResult(String registerState) {
        // "10001" opens the avatar page with the entered phone and password. Any other value marks
        // the phone as bound, switches the texts to login mode and calls postLoginInfo, which runs
        // all checks again before logging in. A null registerState throws NullPointerException.
        if (registerState.equals("10001")) {
            String phone_ = phoneEditText.getText().toString();
            String pwd = passwordEditText.getText().toString();
            SelectAvatarActivity.startSelectAvatarActivity(LoginActivityV2.this, phone_, pwd);
        } else {
            isBind = true;
            forgotText.setVisibility(View.VISIBLE);
            pageTitle.setText(R.string.loginText);
            loginBtText.setText(R.string.loginBtText);
            postLoginInfo();
        }
    }

    /**
     * 显示Toast提示
     *
     * @param strId 资源ID
     */
    private void showToast(int strId) {
        // A single centred Toast is created lazily and reused, and each call only swaps its text
        // before showing it.
        if (defaultToast == null) {
            defaultToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            defaultToast.setGravity(Gravity.CENTER, 0, 0);
        }
        defaultToast.setText(strId);
        defaultToast.show();
    }

}
