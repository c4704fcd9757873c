/*
 * Shows an available release and downloads, installs or launches it. JumpActivity passes the
 * release details as string extras. initData shows the name and description and builds an AppInfo
 * from the version, description and download URL, and both the update text and the progress bar
 * send taps to downloadStarter with that AppInfo. downloadStarter asks
 * GameInfoManager.validateStatus for the current status and acts on it. The download callbacks
 * store the AppInfo's status and progress through GameInfoManager.insert and update the progress
 * views through ThreadUtils.runOnUiThread.
 */
package com.obbedor.fun.business.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.impl.DownloadImpl;

public class UpdateActivity extends BaseActivity {

    public static final String TAG = UpdateActivity.class.getSimpleName();

    public TextView update_version;
    public TextView update_content;
    public ProgressBar progressbar;
    public TextView progress_tv;
    public RelativeLayout progress_bar;
    public AppInfo mAppInfo;
    public TextView tv_updata_txt;

    public static void JumpActivity(Context context, String version, String versionname, String content, String downloadUrl, String downloadFile) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("version", version);
        intent.putExtra("versionname", versionname);
        intent.putExtra("content", content);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("downloadFile", downloadFile);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String version = intent.getStringExtra("version");
        String versionname = intent.getStringExtra("versionname");
        String content = intent.getStringExtra("content");
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String downloadFile = intent.getStringExtra("downloadFile");

        update_version.setText(versionname);
        update_content.setText(content);

        mAppInfo = new AppInfo();
        mAppInfo.setGameVersion(version);
        mAppInfo.setGameSlogan(content);
        mAppInfo.setGameDownloadUrl(downloadUrl);
        mAppInfo.setId(-1);
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.back_img)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.update))
                .setCenterTextColor(Color.BLACK)
                .build();

        update_version = findViewById(R.id.update_version);
        update_content = findViewById(R.id.update_content);

        progress_bar = findViewById(R.id.progress_bar);
        progressbar = findViewById(R.id.progressbar);
        progress_tv = findViewById(R.id.progress_tv);
        tv_updata_txt = findViewById(R.id.tv_updata_txt);

        addListener();
    }

    private void addListener() {

        // Both views call the same handler, so a tap on the progress bar during a download pauses
        // it.
        tv_updata_txt.setOnClickListener(view -> downloadStarter(mAppInfo));
        progress_bar.setOnClickListener(view -> downloadStarter(mAppInfo));
    }

    private void downloadStarter(AppInfo app) {

        // Returns at once when checkPermission() is false, so no status check or download happens.
        if (!checkPermission()) return;

        // The reported status picks the action: INSTALL launches the app by package name, COMPLETE
        // installs the saved file, LOADING pauses the download by URL, and any other status starts
        // a new download.
        GameInfoManager.validateStatus(app, status -> {
            if (status == GameStatus.INSTALL) {
                //启动
                AppUtils.launchApp(app.getGamePackageName());
            } else if (status == GameStatus.COMPLETE) {
                //安装
                AppUtils.installApp(app.getFilePath());
            } else if (status == GameStatus.LOADING) {
                //暂停
                DownloadImpl.getInstance().pauseDownload(app.getGameDownloadUrl());
                // The label switches to pause right away instead of waiting for the pause
                // callback.
                progress_tv.setText(getString(R.string.pause));
            } else {
                //开始下载
                DownloadImpl.getInstance().startDownload(app.getGameDownloadUrl(), app.getFileTotalSize(), new DownloadCallback(TAG) {

                    @Override
                    public void complete(String path) {
                        // Status and path are stored before the install prompt, so GameInfoManager
                        // already holds COMPLETE and the file path when installApp runs.
                        app.setDownloadStatus(GameStatus.COMPLETE);
                        app.setFilePath(path);
                        GameInfoManager.insert(app);
                        ThreadUtils.runOnUiThread(() -> {
                            progress_tv.setText(getString(R.string.install));
                            AppUtils.installApp(app.getFilePath());
                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                        // On error the ERROR status is stored; a later tap reaches the final
                        // branch in downloadStarter and starts a download again.
                        app.setDownloadStatus(GameStatus.ERROR);
                        GameInfoManager.insert(app);
                        ThreadUtils.runOnUiThread(() -> progress_tv.setText(getString(R.string.error)));
                    }

                    @Override
                    public void loading(int percent, long downloadedLen, long totalSize, long speed) {
                        updateLoaing(app, percent, downloadedLen, totalSize, speed);

                    }

                    @Override
                    public void pause() {
                        app.setDownloadStatus(GameStatus.PAUSE);
                        GameInfoManager.insert(app);
                        ThreadUtils.runOnUiThread(() -> progress_tv.setText(getString(R.string.pause)));
                    }
                });
            }
        });
    }

    /**
     * Runs for each progress report: it copies the percent, sizes and speed into the AppInfo,
     * marks it LOADING and stores it, then swaps the button text for the progress bar. With
     * percent 42, the bar is set to 42 and the label is the progress string formatted with 42.
     */
    final void updateLoaing(AppInfo app, int percent, long downloadedLen, long totalSize, long speed) {
        app.setPercent(percent);
        app.setDownloadStatus(GameStatus.LOADING);
        app.setDownloadedLen(downloadedLen);
        app.setFileTotalSize(totalSize);
        app.setSpeed(speed);
        GameInfoManager.insert(app);
        ThreadUtils.runOnUiThread(() -> {
            progress_bar.setVisibility(View.VISIBLE);
            tv_updata_txt.setVisibility(View.GONE);
            progressbar.setProgress(percent);
            progress_tv.setText(StringUtils.getString(R.string.progress, percent));
        });
    }


}
