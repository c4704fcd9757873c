/*
 * Checks the user's password and then deletes the account, in two server steps run through
 * DeleteAccountVM. A valid submitted password calls organizeUserRequest, and its result arrives in
 * handleLogin. On success, that method calls requestDelete, whose result arrives in
 * handleDeleteAccount. A successful delete saves any returned user data and token, posts
 * UpdateUserInfoEvent and shows a success dialog. A failure in either step shows the server
 * message in a custom toast. The password is checked on the device against 4 to 12 letters or
 * digits, both when the field loses focus and when the user submits.
 */
package com.obbedor.fun.business.mine.personal.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.business.mine.personal.vm.DeleteAccountVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.common.event.UpdateUserInfoEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.DeleteAccountDialog;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountVerificationActivity extends BaseActivity {


    /**
     * Created in initData. Its two LiveData results feed the chain handleLogin, then
     * requestDelete, then handleDeleteAccount.
     */
    public DeleteAccountVM deleteAccountVM;

    public EditText edPasswordEdit;
    public Button btDelete;
    public ImageView imvHidePwd;
    public TextView tvPhoneNum;
    /**
     * Created on first use in showToast and then reused, so each local message changes the text of
     * one toast instead of making a new one.
     */
    public Toast defaultToast;

    /**
     * Inflated once in initView and used as the toast body by both failure handlers;
     * tvErrorContent is its message text.
     */
    public View errorView;
    public TextView tvErrorContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account_verification;
    }

    @Override
    public void initData() {
        // ViewModelProvider scoped to this activity returns the same DeleteAccountVM across
        // configuration changes. LiveData only delivers to these observers while the activity is
        // at least started.
        deleteAccountVM = new ViewModelProvider(this).get(DeleteAccountVM.class);
        deleteAccountVM.getDeleteAccount().observe(this, this::handleDeleteAccount);
        deleteAccountVM.getLoginUserData().observe(this, this::handleLogin);
    }

    /**
     * Handles step one. Its LoginBean is not used; success only starts the delete request.
     */
    private void handleLogin(ResultConvert<LoginBean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onFailed(int code, String message) {
                tvErrorContent.setText(message);
                // The toast is offset from centre by +130dp on Oppo or Vivo ROMs and by -130dp on
                // all others.
                ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, (RomUtils.isOppo() ||RomUtils.isVivo()) ? SizeUtils.dp2px(130) : -SizeUtils.dp2px(130)).setDurationIsLong(false).show(errorView);
            }

            @Override
            public void onSuccess(LoginBean data) {
                deleteAccountVM.requestDelete(DeleteAccountVerificationActivity.this);
            }
        });
    }


    /**
     * Handles step two, the delete request itself.
     */
    private void handleDeleteAccount(ResultConvert<LoginBean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onFailed(int code, String message) {
                tvErrorContent.setText(message);
                ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, (RomUtils.isOppo() ||RomUtils.isVivo()) ? SizeUtils.dp2px(130) : -SizeUtils.dp2px(130)).setDurationIsLong(false).show(errorView);
            }

            @Override
            public void onSuccess(LoginBean data) {

                // Success can carry null data. In that case the stored user info and token stay
                // unchanged, but the event and the dialog still follow.
                if (data != null) {
                    //更新用户信息
                    UserInfoManger.get().saveUserInfo(data);
                    StoreImpl.getInstance().putString("X-game-Token", data.getToken());
                }

                // MeFragment subscribes to this event and reloads its header from UserInfoManger.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                showSuccessDialog();
            }
        });
    }



    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.common_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> {
            finish();
        }).setCenterText(getString(R.string.setting_delete_account)).setCenterTextColor(Color.BLACK).build();
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        edPasswordEdit = findViewById(R.id.ed_password_edit);
        btDelete = findViewById(R.id.bt_delete);
        imvHidePwd = findViewById(R.id.imv_hide_pwd);

        errorView  = View.inflate(DeleteAccountVerificationActivity.this, R.layout.toast_verification, null);
        tvErrorContent = errorView.findViewById(R.id.tv_error_content);

        // Same masking as on the first screen: 11 characters become first three, ****, last four.
        if (UserInfoManger.get().getPhone().length() ==11 ){
            tvPhoneNum.setText(UserInfoManger.get().getPhone().substring(0, 3) + "****" + UserInfoManger.get().getPhone().substring(7, 11));
        }else {
            tvPhoneNum.setText(UserInfoManger.get().getPhone());
        }
        addListener();

    }

    private void addListener(){
        imvHidePwd.setOnClickListener(v -> {
            showHidePassword();
        });

        edPasswordEdit.setOnFocusChangeListener((view,hacFocus)->{
            if (!hacFocus){
                String password = edPasswordEdit.getText().toString();
                // The whole text must be 4 to 12 ASCII letters or digits. An empty field is
                // skipped here, so "abc" (too short) or "ab_12" (underscore) warns, but a blank
                // field does not.
                if (!TextUtils.isEmpty(password) && !RegexUtils.isMatch("[0-9A-Za-z]{4,12}", password)) {
                    showToast(R.string.error_password_format);
                }
            }
        });

        btDelete.setOnClickListener(v->{

            MobclickAgent.onEvent(DeleteAccountVerificationActivity.this,"delete_account_verification_bt");
            SensorsTracker.deleteAccountClick("注销验证按钮");

            String password = edPasswordEdit.getText().toString();
            // The checks run in order: an empty field gives the empty tip, a bad format gives the
            // format tip, and only a valid password sends a request. The second isEmpty test is
            // always true when it is reached.
            if (TextUtils.isEmpty(password)){
                showToast(R.string.password_empty_tip);
            }else if (!TextUtils.isEmpty(password) && !RegexUtils.isMatch("[0-9A-Za-z]{4,12}", password)) {
                showToast(R.string.error_password_format);
            }else {
                if (deleteAccountVM != null){
                    // Starts step one with the stored phone and the typed password; the result
                    // returns through handleLogin.
                    deleteAccountVM.organizeUserRequest(DeleteAccountVerificationActivity.this,null,
                            UserInfoManger.get().getPhone(),password,2);
                }
            }
        });


    }


    private void showHidePassword(){

        // The icon's selected state tracks visibility. Unselected means hidden, so a tap on it
        // selects it and shows the plain text. A second tap masks it again.
        boolean isSelected = imvHidePwd.isSelected();

        imvHidePwd.setSelected(!isSelected);

        if (!isSelected) {
            edPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void showSuccessDialog(){
        // Variant 1 is the success dialog. Both callbacks leave for MainActivityV2: dismiss starts
        // it, and confirm calls restartMainActivityHome with false.
        DeleteAccountDialog dialog = DeleteAccountDialog.newInstance(1);
        dialog.setOnPersonaliseDialogListener(new DeleteAccountDialog.OnDeleteDialogListener() {
            @Override
            public void dismiss() {
                startActivity(MainActivityV2.class);
            }

            @Override
            public void confirm() {
                MainActivityV2.restartMainActivityHome(DeleteAccountVerificationActivity.this,false);
            }
        });
        dialog.showAllowStatusLoss(getSupportFragmentManager());
    }

    private void showToast(int resId) {
        if (defaultToast == null) {
            defaultToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            defaultToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Replaces the text of the reused toast, so a quick second message overwrites the first.
        defaultToast.setText(resId);
        defaultToast.show();
    }
}
