/*
 * Uploads a new avatar image and records the returned URL in the stored login data. Avatar() reads
 * the file through encodeBase64File(), wraps the text in a JPEG data URI, and posts it through
 * XhApi.getUploadFile. On a non-empty URL it updates the LoginBean held by UserInfoManger. A
 * failed read or a failed upload shows the same short toast.
 */
package com.obbedor.fun.common;

import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class UploadAvatar {

    public static void Avatar(File file, LifecycleOwner owner) {
        HashMap<String, String> params = new HashMap<>();
        String encodeString = encodeBase64File(file);
        // When the file cannot be read, no request is made.
        if (encodeString == null) {
            ToastUtils.showShort(R.string.alter_avatar_failed);
            return;
        }
        // The prefix always declares image/jpg, whatever format the file actually has.
        String dataUri = "data:image/jpg;base64," + encodeString;
        params.put("imgStr", dataUri);

        // The subscription is tied to owner's lifecycle through RxDispatcherTools.autoDispose.
        YBClient.getInstance()
                .create(XhApi.class)
                .getUploadFile(params)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(R.string.alter_avatar_failed);
                    }

                    @Override
                    public void onSuccess(String avatarUrl) {
                        // An empty URL is ignored, with no toast, and the stored user is left
                        // unchanged.
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            LoginBean loginBean = UserInfoManger.get().getUserInfo();
                            // Changes the avatar on the stored bean and writes it back, so later
                            // getUserInfo() calls see the new URL.
                            loginBean.setAvatarUrl(avatarUrl);
                            UserInfoManger.get().saveUserInfo(loginBean);
                        }
                    }
                });
    }

    /**
     * Returns the whole file as Base64 text, or null if it cannot be opened or read. NO_WRAP keeps
     * the output on one line, so it can be placed straight after the data URI prefix.
     */
    public static String encodeBase64File(File file) {
        FileInputStream inputFile;
        String base64;
        try {
            inputFile = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int, and it is filled by a single
            // read call.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);

            return base64;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception has been printed.
        return null;
    }
}
