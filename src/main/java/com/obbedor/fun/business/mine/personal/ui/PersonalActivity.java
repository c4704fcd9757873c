/*
 * Shows the signed-in user's profile (nickname, sex, birthday, introduction, avatar) for editing,
 * and saves changes or logs out through UpdateUserInfoVM. initData registers two LiveData
 * observers and fills the views from the LoginBean cached by UserInfoManger. An avatar change runs
 * from the dialog choice, through a permission check, to the camera or gallery activity, then
 * onActivityResult, a UCrop square crop, a local preview and an upload. Saving reads the text of
 * four views and sends it to the view model. On success the returned bean is cached,
 * UpdateUserInfoEvent is posted on EventBus and the screen finishes.
 */
package com.obbedor.fun.business.mine.personal.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.mine.personal.vm.UpdateUserInfoVM;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UploadAvatar;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.common.event.UpdateUserInfoEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CameraDialog;
import com.obbedor.fun.uicomponent.widget.FilterEmojiEditText;
import com.obbedor.fun.uicomponent.widget.SexDialog;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The public view fields are null until initView assigns them, so every method that reads them
 * depends on initView having run first.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout birthday;
    public FilterEmojiEditText name;
    public TextView birthday_tv;
    public TextView sex;
    public ImageView personal_iv;
    public TextView mTv_login_out;
    public FilterEmojiEditText introduction;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; permission requests
     * use the separate literal codes 20 and 30.
     */
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 101;
    public static final int REQUEST_CROP = 102;
    /**
     * Set by camera() just before the capture intent starts: a FileProvider content URI on Android
     * 7.0 and later, a file URI below that. It is read back when REQUEST_CAMERA returns.
     */
    public Uri imageUri;
    public UpdateUserInfoVM mUpdateUserInfoVM;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initData() {
        mUpdateUserInfoVM = new ViewModelProvider(this).get(UpdateUserInfoVM.class);
        // Each emission goes to a handler that caches the result and finishes the screen on
        // success, or shows a toast on failure.
        mUpdateUserInfoVM.getUpdateUserInfo().observe(this, convert -> updateUserInfo(convert));
        mUpdateUserInfoVM.getLogout().observe(this, convert -> handleLogout(convert));
        // Writes into the view fields, so it needs initView to have bound them already.
        fillInUserInfo();
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT_TEXT)
                .setLeftIcon(R.mipmap.ic_title_back_gray)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.personal_info))
                .setCenterTextColor(Color.BLACK)
                .setRightText(R.string.save_text)
                .addClickListener(XhActionBar.RIGHT_TEXT_MASK, v -> submit())
                .refreshBackgroundColor(Color.WHITE)
                .build();
        birthday = findViewById(R.id.birthday);
        personal_iv = findViewById(R.id.personal_iv);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        mTv_login_out = findViewById(R.id.tv_login_out);
        birthday_tv = findViewById(R.id.birthday_tv);
        introduction = findViewById(R.id.self_self_introduction);
        birthday.setOnClickListener(this);
        personal_iv.setOnClickListener(this);
        sex.setOnClickListener(this);
        // Caps the nickname at 10 characters as it is typed.
        name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mTv_login_out.setOnClickListener(this);
        // Both text cursors start hidden; onClick shows the cursor only in the tapped field, and
        // the other click cases hide both again.
        name.setCursorVisible(false);
        introduction.setCursorVisible(false);
        name.setOnClickListener(this);
        introduction.setOnClickListener(this);
    }

    private void fillInUserInfo() {
        LoginBean loginBean = UserInfoManger.get().getUserInfo();
        if (loginBean != null) {
            // Only user type 2 gets the logout entry; any other value hides it.
            if (loginBean.getUserType() == 2) {
                mTv_login_out.setVisibility(View.VISIBLE);
            } else {
                mTv_login_out.setVisibility(View.GONE);
            }

            name.setText(loginBean.getNickname());

            // Sex 1 shows the male label; every other value, including 0, shows the female label.
            if (loginBean.getSex() == 1) {
                sex.setText(getString(R.string.sex_male));
            } else {
                sex.setText(getString(R.string.sex_female));
            }
            birthday_tv.setText(loginBean.getBirthday());
            introduction.setText(loginBean.getIntroduction());
            String headPicture = loginBean.getAvatarUrl();
            // Glide loads the URL when it is empty or does not end with this fixed file name. An
            // empty URL then shows the sex-based fallback. A URL ending with that name skips the
            // network and sets the bundled image directly.
            if (TextUtils.isEmpty(headPicture) || !headPicture.endsWith("2020082345a27ebd4d07b45c389624853d6e8220e.png")) {
                // Placeholder, error and fallback all use the same sex-based image. The 10 dp
                // corner radius is converted to pixels for the current screen density.
                GlideApp.with(this)
                        .load(loginBean.getAvatarUrl())
                        .placeholder(loginBean.getSex() == 1 ? R.mipmap.ic_avatar_male
                                : R.mipmap.ic_avatar_female)
                        .error(loginBean.getSex() == 1 ? R.mipmap.ic_avatar_male
                                : R.mipmap.ic_avatar_female)
                        .fallback(loginBean.getSex() == 1 ? R.mipmap.ic_avatar_male
                                : R.mipmap.ic_avatar_female)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                        .into(personal_iv);
            } else {
                personal_iv.setImageResource(loginBean.getSex() == 1 ? R.mipmap.ic_avatar_male
                        : R.mipmap.ic_avatar_female);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each case except the two text fields hides both cursors before it opens its dialog or
        // picker.
        switch (v.getId()) {

            case R.id.birthday:
                MobclickAgent.onEvent(this, "user_birthday_show");
                SensorsTracker.track("user_birthday_show");
                name.setCursorVisible(false);
                introduction.setCursorVisible(false);
                initTimePicker();
                break;

            case R.id.personal_iv:
                name.setCursorVisible(false);
                introduction.setCursorVisible(false);
                // The first callback starts the camera path, and the second starts the gallery
                // path; each one checks permissions before launching anything.
                CameraDialog cameraDialog = new CameraDialog(this, new CameraDialog.DtatListener() {
                    @Override
                    public void pai() {
                        checkCarmerPermission();
                    }

                    @Override
                    public void tu() {
                        checkSDCardPermission();
                    }
                });
                cameraDialog.show();
                MobclickAgent.onEvent(this, "user_camera_show");
                SensorsTracker.track("user_camera_show");
                break;

            case R.id.sex:
                name.setCursorVisible(false);
                introduction.setCursorVisible(false);
                // Only the visible label changes here; submit later sends this label text as the
                // sex value.
                SexDialog sd = new SexDialog(this, (text, id) -> sex.setText(text));
                sd.show();
                MobclickAgent.onEvent(this, "user_sex_show");
                SensorsTracker.track("user_sex_show");
                break;

            case R.id.tv_login_out:
                // 退出登录
                showLogoutDialog();
                break;

            case R.id.self_self_introduction:
                introduction.setCursorVisible(true);
                break;

            case R.id.name:
                name.setCursorVisible(true);
                break;

        }
    }

    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        // The output file is named from the current time in milliseconds, so each crop writes a
        // new file in the external cache. The aspect ratio is fixed at 1:1.
        UCrop imageCropper = UCrop.of(uri, Uri.fromFile(new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg")));
        imageCropper.withAspectRatio(1, 1);
        // Sets allowed gestures per UCrop tab, in scale, rotate, aspect-ratio order.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        options.setToolbarTitle(getString(R.string.select_birthday));
        options.setCropGridStrokeWidth(2);
        options.setCropFrameStrokeWidth(10);
        options.setMaxScaleMultiplier(3);
        options.setHideBottomControls(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(false);
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));

        // Options must be fully set before this call, because withOptions copies their current
        // values into the crop request.
        imageCropper.withOptions(options);

        // Launches UCropActivity; its result returns to onActivityResult under UCrop.REQUEST_CROP.
        imageCropper.start(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri;
        // A cancelled or failed result in any of the three cases returns without changing the
        // avatar.
        switch (requestCode) {

            case REQUEST_CAMERA:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                // With EXTRA_OUTPUT set, the photo is read from the file written in camera() rather
                // than from data; the stored URI is rebuilt if the activity was recreated.
                resultUri = imageUri;
                if (resultUri == null) {
                    resultUri = Uri.fromFile(new File(getExternalCacheDir(), "output_image.jpg"));
                }
                startCrop(resultUri);
                break;

            case REQUEST_GALLERY:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                // A gallery result needs its intent, because the picked image's URI arrives only
                // through data.
                if (data == null) {
                    return;
                }

                resultUri = data.getData();
                startCrop(resultUri);
                break;

            // result of the crop screen
            case UCrop.REQUEST_CROP:
                if (Activity.RESULT_OK == resultCode) {
                    if (data != null) {
                        // The output is the file URI built in startCrop. That lets it become a
                        // java.net.URI and then a File. A non-file scheme or a null output throws
                        // here and is caught below, which skips the upload but keeps the preview.
                        Uri resultCrop = UCrop.getOutput(data);
                        String uri = "" + resultCrop;
                        // The preview is drawn before the upload starts and does not depend on its
                        // outcome.
                        Glide.with(this)
                                .load(resultCrop)
                                .placeholder(R.mipmap.ic_avatar_male)
                                .fallback(R.mipmap.ic_avatar_male) // 当 model 为空时，使用 fallback 图片
                                .error(R.mipmap.ic_avatar_male) // 当图片加载失败时显示的图片
                                .transform(new RoundedCorners(SizeUtils.dp2px(10)))
                                .into(personal_iv);
                        try {
                            URI uris = new URI(resultCrop.toString());
                            uploadFile(new File(uris));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    private void checkCarmerPermission() {
        // Either a missing CAMERA grant or a missing READ grant triggers a request for all three
        // permissions under code 20; only when both are already granted does the camera open at
        // once.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
        } else {
            camera();
        }
    }

    private void checkSDCardPermission() {
        // Either a missing WRITE or READ grant triggers a request for both under code 30;
        // otherwise the gallery opens straight away.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 30);
        } else {
            gallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 20:
                // For code 20 only the first entry, CAMERA, has to be granted. For code 30 both
                // storage entries do. A denial does nothing more, and the user must tap again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                break;

            case 30:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    gallery();
                }
                break;

        }

        // The superclass is called after the local handling, so both see every permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void camera() {

        // The same fixed file name is reused for every capture. It matches the fallback path
        // rebuilt in onActivityResult when imageUri is null.
        File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
        //创建File对象，用于存储拍照后的图片
        try {
            // Deleting and recreating leaves an empty file for the camera to write into; an
            // IOException is only logged, and the capture still starts.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            // The authority string must match a FileProvider declared with that authority, or
            // getUriForFile throws IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(this, "com.obbedor.fun.fileprovider", outputImage);
        } else {//否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With EXTRA_OUTPUT set, the camera writes the photo to imageUri, and the returned intent
        // may carry no data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void gallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 上传文件
     *
     * @param file
     */
    private void uploadFile(File file) {
        // Passes the cropped file and this activity to UploadAvatar; no result comes back to this
        // screen from here.
        UploadAvatar.Avatar(file, this);
    }

    private void initTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The end of the range is today's date, so the wheel cannot go past today.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, (date, v) -> {
            // The chosen date only updates the label; nothing is saved until submit.
            birthday_tv.setText(getTimes(date));
        });
        // Shows only the year, month and day wheels, with hour, minute and second off; the empty
        // labels hide the unit text after each wheel.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setLabel("", "", "", "", "", "");
        pickerBuilder.isCenterLabel(true);
        pickerBuilder.setDividerColor(Color.DKGRAY);
        pickerBuilder.setContentTextSize(21);
        // The wheel opens on today's date, not on the birthday already shown in the label.
        pickerBuilder.setDate(selectedDate);
        pickerBuilder.setRangDate(startDate, endDate);
        pickerBuilder.setDecorView(null);
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setSubmitColor(Color.parseColor("#50A0FF"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#EEEEEE"));
        pickerBuilder.build().show();
    }

    private String getTimes(Date date) {
        // Formats, for example, 5 March 1990 as "1990-03-05"; a new formatter is built on each
        // call.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sf.format(date);
    }

    public void submit() {
        // All four values are trimmed. The birthday is sent as the label shows it, either the
        // picked yyyy-MM-dd text or the text loaded from the cached bean.
        String username = name.getText().toString().trim();
        String sexs = sex.getText().toString().trim();
        String birthDate = birthday_tv.getText().toString().trim();
        String intro = introduction.getText().toString().trim();
        MobclickAgent.onEvent(this, "user_preservation_click");
        SensorsTracker.track("user_preservation_click");
        // The reply arrives through the observer registered in initData, which calls
        // updateUserInfo.
        mUpdateUserInfoVM.requestUpdateUserInfo(this, username, sexs, birthDate, intro);
    }

    private void updateUserInfo(ResultConvert<LoginBean> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // A null bean on success leaves the cache as it was, but the toast, event and
                // finish still happen.
                if (loginBean != null) {
                    UserInfoManger.get().saveUserInfo(loginBean);
                }
                ToastUtils.showShort(getString(R.string.modify_success));
                // Posted so that other screens subscribed to UpdateUserInfoEvent can reload the
                // user info.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                // Every failure shows the same network message, whatever the code and message are.
                ToastUtils.showShort(R.string.network_unavailable);
            }
        });
    }

    private void handleLogout(ResultConvert<LoginBean> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                if (loginBean != null) {
                    // Both stored ids are blanked before the returned bean replaces the cached
                    // user; this happens only when a bean comes back.
                    StoreImpl.getInstance().putString("user_unionId", "");
                    StoreImpl.getInstance().putString("user_openId", "");
                    UserInfoManger.get().saveUserInfo(loginBean);
                }
                // Posted, and the screen finished, even when the bean is null.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(R.string.network_unavailable);
            }
        });
    }

    private void showLogoutDialog() {
        // Builds a bottom sheet from dialog_logout. Confirm closes it and then asks the view model
        // to log out, and handleLogout processes the reply.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View content = View.inflate(this, R.layout.dialog_logout, null);
        TextView confirm = content.findViewById(R.id.tv_login_out);
        TextView cancel = content.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (mUpdateUserInfoVM != null) {
                mUpdateUserInfoVM.requestLogout(this);
            }
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // Without a window the method returns before show, so no dialog appears.
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
        }
        // Writes the full-width, wrap-content, bottom-aligned params back to the window before it
        // is shown.
        window.setAttributes(lp);
        dialog.show();
    }
}
