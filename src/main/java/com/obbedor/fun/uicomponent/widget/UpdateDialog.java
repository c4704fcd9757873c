/*
 * Shows an update prompt built from an UpDataRec (remote image, description and a tinted progress
 * bar) and downloads the update file through DownloadImpl when the user taps the button. The
 * constructor wraps the record's download URL and file name in an AppInfo with id -1, and the same
 * object is reused by every download, pause and close action. rec must be set before onCreate,
 * because initView reads it directly. downloadStarter asks GameInfoManager for the current status,
 * then launches, installs, pauses or starts the download. Download callbacks save status through
 * GameInfoManager.insert and post view changes to the UI thread with ThreadUtils.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.UpDataRec;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.NetUtil;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class UpdateDialog extends Dialog implements
  View.OnClickListener {
  public static final String TAG = UpdateDialog.class.getSimpleName();
  public UpDataRec rec;
  public AppInfo mAppInfo;
  public Context context;
  public ImageView update_iv;
  public TextView update_content;
  public ZzHorizontalProgressBar progressBar;
  public TextView update_pos_tv;
  public TextView update_btn;
  public TextView update_not_remind;
  public ImageView update_close;

  public UpdateDialog(Context context, UpDataRec rec) {
    super(context, R.style.AlertDialogTheme);
    this.context = context;
    this.rec = rec;
    // mAppInfo is only built when a record is supplied.
    if (null != rec) {
      mAppInfo = new AppInfo();
      mAppInfo.setGameDownloadUrl(rec.getDownloadUrl());
      mAppInfo.setGameName(rec.getFileName());
      mAppInfo.setId(-1);
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_version_update);
    // The views can only be found after setContentView, so initView must run after it.
    initView();
  }

  private void initView() {

    update_iv = findViewById(R.id.iv_img);
    update_content = findViewById(R.id.update_content);
    progressBar = findViewById(R.id.progressBar);
    update_pos_tv = findViewById(R.id.pos_tv);
    update_btn = findViewById(R.id.update_pos);
    update_not_remind = findViewById(R.id.update_not_remind);
    update_close = findViewById(R.id.update_close);
    Glide.with(context)
      .load(rec.getMaterialUrl())
      .into(update_iv);
    progressBar.setBgColor(Color.parseColor("#FFEDE1"));
    // Color.parseColor expects a string such as #RRGGBB. When the record has a null or empty
    // color, the fixed orange default is used.
    if (!TextUtils.isEmpty(rec.getColor())) {
      progressBar.setProgressColor(Color.parseColor(rec.getColor()));
    } else {
      progressBar.setProgressColor(Color.parseColor("#FF7B25"));
    }
    update_content.setText(rec.getDescription());
    update_btn.setOnClickListener(this);
    progressBar.setOnClickListener(this);
    update_not_remind.setOnClickListener(this);
    update_close.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The download starts only when the network check passes. The button and the not-remind link
      // are then hidden, so the progress bar becomes the control. The analytics events fire
      // whether or not the network is available.
      case R.id.update_pos:
        if (!NetUtil.NetWorkCheck(context)) {
          ToastUtils.showShort(R.string.net_not_available);
        } else {
          downloadStarter(mAppInfo);
          update_btn.setVisibility(View.GONE);
          update_not_remind.setVisibility(View.GONE);
        }
        MobclickAgent.onEvent(Utils.getApp(), "home_updata_at_once");
        SensorsTracker.track("home_updata_at_once");

        break;
      // Tapping the bar calls downloadStarter again, which pauses a LOADING download and starts it
      // for most other statuses. The label is set to "继续" right away, before any callback arrives.
      case R.id.progressBar:
        downloadStarter(mAppInfo);
        update_pos_tv.setText("继续");
        break;
      case R.id.update_not_remind:
        // Stores the current time under the key "not_remind", then closes without downloading.
        StoreImpl.getInstance()
          .putString(
            "not_remind",
            DateUtil.getCurrentTime()
          );
        dismiss();
        MobclickAgent.onEvent(Utils.getApp(), "home_updata_no_today");
        break;
      case R.id.update_close:
        // Pauses any download for this URL before the dialog closes.
        DownloadImpl.getInstance()
          .pauseDownload(mAppInfo.getGameDownloadUrl());
        dismiss();
        break;
    }
  }

  private void downloadStarter(AppInfo app) {
    // The permission check applies only when the dialog is hosted by MainActivityV2. A failed
    // check returns without downloading, and other contexts skip the check.
    if (context instanceof MainActivityV2) {
      MainActivityV2 activity = (MainActivityV2) context;
      if (!activity.checkPermission()) {
        return;
      }
    }
    GameInfoManager
      .validateStatus(app, status -> {
        // An installed app is launched by its package name, and a finished file is installed from
        // its path. A running download is paused, which makes repeated taps toggle it. Any other
        // status starts a new download using the file's total size.
        if (status == GameStatus.INSTALL) {
          AppUtils.launchApp(app.getGamePackageName());
        } else if (status == GameStatus.COMPLETE) {
          AppUtils.installApp(app.getFilePath());
        } else if (status == GameStatus.LOADING) {
          DownloadImpl.getInstance()
            .pauseDownload(app.getGameDownloadUrl());
        } else {
          DownloadImpl.getInstance().startDownload(app.getGameDownloadUrl(), app.getFileTotalSize(), new DownloadCallback(TAG) {
            @Override
            public void complete(String path) {
              // Marks the download complete and saves its path before the UI-thread step relabels
              // the button and opens the installer.
              app.setDownloadStatus(GameStatus.COMPLETE);
              app.setFilePath(path);
              GameInfoManager.insert(app);
              ThreadUtils.runOnUiThread(() -> {
                update_btn.setText(context.getString(R.string.install));
                AppUtils.installApp(app.getFilePath());
              });

            }

            @Override
            public void error(int code, String message) {
              //下载失败
              app.setDownloadStatus(GameStatus.ERROR);
              GameInfoManager.insert(app);
            }

            @Override
            public void loading(int progress, long loadedLength, long totalLength, long speed) {
              updateLoading(app, progress, loadedLength, totalLength, speed);
            }

            @Override
            public void pause() {

              // Saves the PAUSE status, then shows the pause label on the UI thread.
              app.setDownloadStatus(GameStatus.PAUSE);
              GameInfoManager.insert(app);
              ThreadUtils.runOnUiThread(() -> {
                update_pos_tv.setText(context.getString(R.string.pause)
                );
              });
            }

          });
        }
      });
  }

  /**
   * Runs on every loading callback. It copies the progress fields into app and saves them before
   * posting view changes. For example, percent 42 sets the bar to 42 and formats download_percent
   * with 42; both views are made visible in case they were hidden.
   */
  final void updateLoading(AppInfo app, int percent, long loadedLength, long totalLength,
                           long speed) {
    app.setPercent(percent);
    app.setDownloadStatus(GameStatus.LOADING);
    app.setDownloadedLen(loadedLength);
    app.setFileTotalSize(totalLength);
    app.setSpeed(speed);
    GameInfoManager.insert(app);
    ThreadUtils.runOnUiThread(() -> {
      update_btn.setText(context.getString(R.string.start));
      progressBar.setProgress(percent);
      update_pos_tv.setText(StringUtils.getString(R.string.download_percent, percent));
      progressBar.setVisibility(View.VISIBLE);
      update_pos_tv.setVisibility(View.VISIBLE);
    });
  }
}
