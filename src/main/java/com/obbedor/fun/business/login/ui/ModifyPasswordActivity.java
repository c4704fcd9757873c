/*
 * Lets a user set a new password. A phone field and two password fields are checked when each
 * loses focus, and all are checked again on submit before the request goes to ModifyPasswordVM,
 * whose LiveData result is handled in handleModifySuccess. The int extra under MODIFY_TAG picks
 * the mode. In mode 1 the phone comes from UserInfoManger and is shown read-only; any other value
 * lets the user type it. initData relies on the views bound in initView. Format messages share one
 * reusable Toast, while a password mismatch uses a separate custom toast view.
 */
package com.obbedor.fun.business.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.business.login.vm.ModifyPasswordVM;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Objects;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the mode. newInstance writes it and initData reads it with a default of
     * 0, so a missing extra gives the typed-phone mode.
     */
    public static final String MODIFY_TAG = "MODIFY_TAG";

    public ModifyPasswordVM modifyPasswordVM;
    /**
     * Only the value 1 is tested anywhere, so every other value behaves as the typed-phone mode.
     */
    public int type;

    public View modifyPageDivider1;
    public TextView modifyPhoneTv;
    public EditText phoneEditText;
    public EditText passwordEditText;
    public EditText againEditText;
    public ImageView showHidePassword;
    public ImageView showHidePasswordAgain;

    /*** 自定义toast ***/
    public Toast defaultToast;
    /**
     * Custom view shown through ToastUtils only when the two passwords differ.
     */
    public View toastView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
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

        // Inflated with a null root, so it has no layout params of its own; the 150 by 40 dp
        // params are set on it here instead.
        toastView = View.inflate(this, R.layout.toast_password_mismatch, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(SizeUtils.dp2px(150), SizeUtils.dp2px(40));
        toastView.setLayoutParams(layoutParams);

        TextView submit = findViewById(R.id.submit);
        showHidePassword = findViewById(R.id.passwordShowHide);
        showHidePasswordAgain = findViewById(R.id.passwordAgainShowHide);
        phoneEditText = findViewById(R.id.user_mobile);
        passwordEditText = findViewById(R.id.user_password);
        againEditText = findViewById(R.id.password_again);
        modifyPhoneTv = findViewById(R.id.modifyPhoneNumber);
        modifyPageDivider1 = findViewById(R.id.viewDivider1);
        submit.setOnClickListener(this);
        showHidePassword.setOnClickListener(this);
        showHidePasswordAgain.setOnClickListener(this);

        // Focus-loss checks give early feedback only. Empty text is skipped so that leaving a
        // blank field shows no toast, and postModifyPassword repeats every check on submit.
        phoneEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String phoneNumber = phoneEditText.getText().toString();
                if (!TextUtils.isEmpty(phoneNumber) && !RegexUtils.isMobileExact(phoneNumber)) {
                    showToast(R.string.phone_format_wrong);
                }
            }
        });

        passwordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String password = passwordEditText.getText().toString();
                // A full match of 4 to 12 ASCII letters or digits, e.g. "abc1" passes, while "ab1"
                // (too short) and "abc-12" (hyphen) fail.
                if (!TextUtils.isEmpty(password) && !RegexUtils.isMatch("[0-9A-Za-z]{4,12}", password)) {
                    showToast(R.string.password_format_wrong);
                }
            }
        });

        againEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String again = againEditText.getText().toString();
                if (!TextUtils.isEmpty(again) && !RegexUtils.isMatch("[0-9A-Za-z]{4,12}", again)) {
                    showToast(R.string.password_format_wrong);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Results arrive through handleModifySuccess only while this activity is at least started,
        // per LiveData's lifecycle-bound observe.
        modifyPasswordVM = new ViewModelProvider(this).get(ModifyPasswordVM.class);
        modifyPasswordVM.getModifyResult().observe(this, this::handleModifySuccess);
        type = getIntent().getIntExtra(MODIFY_TAG, 0);
        // 1: 已登录用户修改密码，手机号只显示不可编辑
        if (type == 1) {
            modifyPhoneTv.setVisibility(View.VISIBLE);
            modifyPhoneTv.setText(UserInfoManger.get().getPhone());
            phoneEditText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the divider still keeps its space in the layout.
            modifyPageDivider1.setVisibility(View.INVISIBLE);
        } else {
            modifyPhoneTv.setVisibility(View.GONE);
            phoneEditText.setVisibility(View.VISIBLE);
            modifyPageDivider1.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The lint suppression allows switching on resource ids; ids other than these three are
        // ignored.
        switch (v.getId()) {
            case R.id.submit:
                postModifyPassword();
                break;
            case R.id.passwordShowHide:
                showHidePassword(false);
                break;
            case R.id.passwordAgainShowHide:
                showHidePassword(true);
                break;
            default:
                break;
        }
    }

    /**
     * @param again 是否是密码二
     */
    private void showHidePassword(boolean again) {
        EditText editText;
        TransformationMethod method;
        // The icon's selected flag records whether the text is visible. It is flipped first, and
        // the old value picks the method: selected (visible) goes back to masked dots, unselected
        // becomes plain text.
        if (again) {
            boolean selected = showHidePasswordAgain.isSelected();
            showHidePasswordAgain.setSelected(!selected);
            if (selected) {
                editText = againEditText;
                method = PasswordTransformationMethod.getInstance();
            } else {
                editText = againEditText;
                method = HideReturnsTransformationMethod.getInstance();
            }
        } else {
            boolean selected = showHidePassword.isSelected();
            showHidePassword.setSelected(!selected);
            if (selected) {
                editText = passwordEditText;
                method = PasswordTransformationMethod.getInstance();
            } else {
                editText = passwordEditText;
                method = HideReturnsTransformationMethod.getInstance();
            }
        }

        // Only the chosen field changes; the other field keeps its current masking.
        editText.setTransformationMethod(method);
    }

    /**
     * 是否是信息不完善
     */
    private boolean contentNotPerfect() {
        // Unbound views count as incomplete, so submit stops before reading their text.
        if (phoneEditText == null || passwordEditText == null || againEditText == null) {
            return true;
        }

        // In mode 1 the phone field is hidden, so its text is ignored and only the two passwords
        // must be non-empty.
        String phone = type != 1 ? phoneEditText.getText().toString() : null;
        String password = passwordEditText.getText().toString();
        String passwordAgain = againEditText.getText().toString();

        if (type == 1) {
            return TextUtils.isEmpty(password)
                    || TextUtils.isEmpty(passwordAgain);
        }

        return TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(passwordAgain);
    }

    /**
     * 修改密码
     */
    private void postModifyPassword() {
        // Checks run in order: completeness, phone format, password format, match, then
        // connectivity. The first failure shows its message and returns, so one tap shows at most
        // one message.
        if (contentNotPerfect()) {
            showToast(R.string.content_not_complete);
            return;
        }
        String phone = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String passwordAgain = againEditText.getText().toString();
        // The phone text is read even in mode 1, but the type test keeps the hidden field from
        // failing the format check.
        if (!RegexUtils.isMobileExact(phone) && type != 1) {
            showToast(R.string.phone_format_wrong);
            return;
        }
        if (!RegexUtils.isMatch("[0-9A-Za-z]{4,12}", password)
                || !RegexUtils.isMatch("[0-9A-Za-z]{4,12}", passwordAgain)) {
            showToast(R.string.password_format_wrong);
            return;
        }
        /*** 对比两次输入的密码是否相同 ***/
        if (!Objects.equals(password, passwordAgain)) {
            ToastUtils.make().show(toastView);
            return;
        }

        if (!NetworkUtils.isConnected()) {
            showToast(R.string.network_unavailable);
            return;
        }
        // In mode 1 the stored phone replaces the hidden field's text.
        modifyPasswordVM.requestModifyPassword(this, type == 1 ? UserInfoManger.get().getPhone() : phone, password);
    }

    private void handleModifySuccess(ResultConvert<String> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<String>() {
            @Override
            public void onFailed(int statusCode, String data) {
                // Three specific status codes map to their own strings; any other code falls back
                // to the generic failure message.
                showToast(statusCode == 10001 ? R.string.user_error_10001
                        : statusCode == 10002 ? R.string.user_error_10002
                        : statusCode == 10003 ? R.string.user_error_10003 : R.string.modify_failed);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.showShort(getString(R.string.modify_success));
                // On failure the form stays open for another try; only success closes it.
                finish();
            }
        });
    }

    /**
     * Starts this screen with the given mode; pass 1 for the stored-phone mode.
     */
    public static void newInstance(Context context, int type) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra(MODIFY_TAG, type);
        context.startActivity(intent);
    }

    /**
     * One Toast is created lazily and reused, so a new message replaces the text of the shown one
     * instead of queueing another. It sits centered, 120 dp below the top.
     */
    private void showToast(@StringRes int strId) {
        if (defaultToast == null) {
            defaultToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            defaultToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(120));
        }
        defaultToast.setText(strId);
        defaultToast.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the Toast, which holds this activity as its context, can be
        // released with it.
        defaultToast = null;
    }
}
