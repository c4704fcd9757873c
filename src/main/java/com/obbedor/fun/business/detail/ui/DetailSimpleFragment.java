/*
 * Shows one game's detail page from the game id in the fragment arguments. loadData asks
 * GameDetailVM for the AppInfo, and the observer handleGetGameDetail fills in the icon, blurred
 * backdrop, texts, screenshot strip and summary, then tints the accents with the game's button
 * colour. The download button's label and its tap action both follow the status that
 * GameInfoManager.validateStatus reports. Progress comes back through
 * DetailSimpleDownloadCallback. mGameInfoDetail is the state these paths share, and it stays null
 * until a load succeeds, so taps and resume checks do nothing before then.
 */
package com.obbedor.fun.business.detail.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.DecodeFormat;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.DetailSecondAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.vm.GameDetailVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UMAutoTracker;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.CollapsibleTextView;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.network.ResultConvert;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 简单详情页面
 */
public class DetailSimpleFragment extends BaseFragment {
    /**
     * Used as the key of every download callback created here, so onDestroy can remove this
     * fragment's callbacks by the same tag.
     */
    public static final String TAG = DetailSimpleFragment.class.getSimpleName();

    /**
     * Rounding value handed to the download button in initView.
     */
    public static final int DOWNLOAD_OPT_ROUND = 22;
    public GameDetailVM gameDetailVM;
    /**
     * Set when install is tapped on a completed download. onResume then stores the game through
     * GameInfoManager.insert once its package shows as installed.
     */
    public boolean isClickInstall = false;
    public ConstraintLayout rootLayout;
    public ImageView mBurImage;
    public ImageView gameIcon;
    public TextView gameTitle;
    /**
     * Holds the screenshot URLs. The gallery decoration reads its size to find the last item, and
     * the click listener copies its data for the photo viewer.
     */
    public DetailSecondAdapter detailSecondAdapter;
    public TextView fileSizeText;
    public TextView downloadInstallNumberText;
    public CollapsibleTextView collapsibleTextView;
    public TextView gameDescTitle;
    public View gameDescDividerLine;
    public DownloadView downloadView;

    /**
     * Stores the id under "game_id". loadData reads it back with -1 as the fallback and sends it
     * to the view model as a string.
     */
    public static DetailSimpleFragment newInstance(int gameId) {

        Bundle args = new Bundle();
        args.putInt("game_id", gameId);
        DetailSimpleFragment fragment = new DetailSimpleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_game_detail;
    }

    @Override
    public void initView(View view) {
        rootLayout = view.findViewById(R.id.cl_root_layout);

        mBurImage = view.findViewById(R.id.iv_blur_image);
        gameIcon = view.findViewById(R.id.iv_game_icon);
        gameTitle = view.findViewById(R.id.tv_game_title);
        fileSizeText = view.findViewById(R.id.tv_game_file_size);
        downloadInstallNumberText = view.findViewById(R.id.tv_game_download_install_number);
        gameDescTitle = view.findViewById(R.id.tv_game_desc_title);
        gameDescDividerLine = view.findViewById(R.id.game_desc_divider_line);
        RecyclerView gameGalleryRV = view.findViewById(R.id.game_gallery_recycler_view);
        collapsibleTextView = view.findViewById(R.id.collapse_desc);
        downloadView = view.findViewById(R.id.download_view);
        downloadView.setRoundSize(DOWNLOAD_OPT_ROUND);

        // gallery recycleView
        gameGalleryRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Spacing: the first item gets 16dp on its left and every other item 5dp, and the last
        // item also gets 16dp on its right. For three screenshots, positions 0, 1 and 2 get left
        // 16, 5 and 5 dp, and only position 2 gets right 16 dp. A single screenshot is both first
        // and last, so it gets 16dp on each side.
        gameGalleryRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildAdapterPosition(view);
                int left = outRect.left;
                int right = outRect.right;
                if (childPosition == 0) {
                    left += SizeUtils.dp2px(16f);
                } else {
                    left += SizeUtils.dp2px(5f);
                }
                // detailSecondAdapter is assigned only after this decoration is added. It is read
                // here during layout, which happens after setAdapter below.
                if (childPosition == detailSecondAdapter.getData().size() - 1) {
                    right += SizeUtils.dp2px(16f);
                }
                outRect.set(left, outRect.top, right, outRect.bottom);
            }
        });
        detailSecondAdapter = new DetailSecondAdapter();
        gameGalleryRV.setAdapter(detailSecondAdapter);
        // Opens the viewer at the tapped index with a copy of the current URL list. The size check
        // keeps an empty list from being passed.
        detailSecondAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (detailSecondAdapter != null && detailSecondAdapter.getData().size() > 0) {
                PhotoViewActivity.newInstance(mContext, new ArrayList<>(detailSecondAdapter.getData()), position);
            }
        });

        // Each tap asks for the download status again before acting; see downloadStater.
        downloadView.setOnClickListener(view12 -> downloadStater());
    }


    @Override
    public void initData() {
        loadData();
    }

    /**
     * 释放 ImageBytes
     */
    private void releaseImageBytes() {
        // Takes the blur image's drawing cache and recycles that bitmap if one was produced. This
        // runs from onDestroy, before the superclass teardown.
        if (mBurImage != null) {
            mBurImage.setDrawingCacheEnabled(true);
            Bitmap bitmap = mBurImage.getDrawingCache();
            mBurImage.setDrawingCacheEnabled(false);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onDestroy() {
        releaseImageBytes();
        super.onDestroy();

        // Only a loaded game has a download URL. The callbacks registered under that URL with TAG
        // are removed, so the download stops reporting to this fragment.
        if (mGameInfoDetail != null) {
            DownloadImpl.getInstance().removeCallbackByTag(mGameInfoDetail.getGameDownloadUrl(), TAG);
        }
    }

    /**
     * The last successfully loaded game. onResume, downloadStater and onDestroy all read it.
     */
    public AppInfo mGameInfoDetail;

    private void loadData() {
        // Without arguments no request is made and the page is left as it is.
        if (getArguments() == null) {
            return;
        }

        final int gameId = getArguments().getInt("game_id", -1);
        // The view model and its observer are created only once. refreshData calls back into this
        // method, and a second call only issues a new request, so handleGetGameDetail is never
        // registered twice.
        if (gameDetailVM == null) {
            gameDetailVM = new ViewModelProvider(this).get(GameDetailVM.class);
            gameDetailVM.getAppInfoData().observe(this, this::handleGetGameDetail);
        }
        gameDetailVM.getAppInfo(this, String.valueOf(gameId));
    }

    /**
     * A failure and a successful but null AppInfo both show the same network error view. Only a
     * non-null result fills the page.
     */
    private void handleGetGameDetail(final ResultConvert<AppInfo> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<AppInfo>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                showErrorView(getString(R.string.msg_tip_network_data_error), R.mipmap.empty_ic);
            }

            @Override
            public void onSuccess(AppInfo appInfo) {
                if (appInfo == null) {
                    showErrorView(getString(R.string.msg_tip_network_data_error), R.mipmap.empty_ic);
                    return;
                }
                // Stored before any view is touched, so later taps and onResume act on this game.
                mGameInfoDetail = appInfo;
                // The icon is requested at 85dp with 10dp rounded corners and a placeholder.
                // skipMemoryCache keeps it out of Glide's memory cache.
                Glide.with(mContext)
                        .load(appInfo.getGameIcon())
                        .skipMemoryCache(true)
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_game_icon_placeholder))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10f))))
                        .override(SizeUtils.dp2px(85f))
                        .into(gameIcon);
                // The backdrop is decoded small: a quarter of the screen width by 70dp, in
                // RGB_565, which uses two bytes per pixel instead of four. On a screen 1080px wide
                // the target width is 270px.
                Glide.with(mContext)
                        .load(appInfo.getSimpleGaussian())
                        .skipMemoryCache(true)
                        .override(ScreenUtils.getScreenWidth() / 4, SizeUtils.dp2px(70f))
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(mBurImage);

                gameTitle.setText(appInfo.getGameName());
                fileSizeText.setText(appInfo.getGamePackageSize());
                // The download count is formatted into the msg_tip_number_plus_games string.
                downloadInstallNumberText.setText(getString(R.string.msg_tip_number_plus_games,
                        appInfo.getDownloadNumber()));
                detailSecondAdapter.setNewInstance(appInfo.getGameUrls());
                collapsibleTextView.setDesc(appInfo.getGameSummary(), TextView.BufferType.NORMAL,
                        false, "#8F8F8F");

                int colorInt;
                try {
                    // Color.parseColor throws on a malformed string, and on null when it reads the
                    // first character. The catch takes any exception, so every bad value falls
                    // back to download_button_color.
                    colorInt = Color.parseColor(appInfo.getButtonColor());
                } catch (Exception e) {
                    // 颜色配置错误时使用默认颜色
                    colorInt = ColorUtils.getColor(R.color.download_button_color);
                }

                // 颜色设置
                downloadView.setDefaultBackgroundAndBoundColor(colorInt, colorInt);
                // One colour drives the button fill and border, the description title, the divider
                // and the expand text. The button's texts stay white at size 18.
                gameDescTitle.setTextColor(colorInt);
                gameDescDividerLine.setBackgroundColor(colorInt);
                collapsibleTextView.setDescOpColor(colorInt);
                downloadView.setOptionTextColor(Color.WHITE);
                downloadView.setPercentTextColor(Color.WHITE);
                downloadView.setOptionTextSize(18);
                downloadView.setPercentTextSize(18);

                // 状态：6 已安装，4 下载完成，2 下载中，3 暂停，1 准备中
                GameInfoManager.validateStatus(appInfo, status -> {
                    // Maps the status to the button label. Only LOADING also registers a callback,
                    // so an already running download reports its progress to this page. ERROR and
                    // any unlisted status get the plain download label.
                    final int resId;
                    if (status == GameStatus.INSTALL) {
                        resId = R.string.msg_tip_game_start;
                    } else if (status == GameStatus.COMPLETE) {
                        resId = R.string.msg_tip_game_install;
                    } else if (status == GameStatus.LOADING) {
                        resId = R.string.pause_text;
                        DownloadImpl.getInstance().registerCallbacks(appInfo.getGameDownloadUrl(),
                                new DetailSimpleDownloadCallback(TAG, appInfo, DetailSimpleFragment.this));
                    } else if (status == GameStatus.PAUSE) {
                        resId = R.string.detail_opt_pause;
                    } else if (status == GameStatus.WAITING) {
                        resId = R.string.msg_tip_download_preparing;
                    } else {
                        resId = R.string.msg_tip_download;
                    }
                    downloadView.setOptionText(StringUtils.getString(resId));
                });
                // The content is shown and loading hidden only on success; a failure leaves the
                // error view in place.
                rootLayout.setVisibility(View.VISIBLE);
                hideLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume after a load, an installed package switches the label to start and marks
        // the AppInfo as INSTALL. The insert runs only if install was tapped on this page.
        if (mGameInfoDetail != null) {
            if (AppUtils.isAppInstalled(mGameInfoDetail.getGamePackageName())) {
                mGameInfoDetail.setDownloadStatus(GameStatus.INSTALL);
                downloadView.setOptionText(StringUtils.getString(R.string.msg_tip_game_start));
                if (isClickInstall) {
                    GameInfoManager.insert(mGameInfoDetail);
                }
            }
        }
    }


    @Override
    public void refreshData() {
        // Reloads the same game id from the arguments through the existing view model.
        loadData();
    }

    /**
     * Acts on the status at tap time. INSTALL launches the package. COMPLETE installs from the
     * stored file path and records the tap in both analytics services. LOADING pauses the
     * download. Any other status sends a download event and starts the download with a new
     * callback. Every branch ends with the click report.
     */
    private void downloadStater() {
        // Nothing happens unless checkPermission passes.
        if (!checkPermission()) {
            return;
        }
        AppInfo appInfo = mGameInfoDetail;
        if (appInfo == null) {
            return;
        }
        GameInfoManager.validateStatus(appInfo, status -> {
            if (status == GameStatus.INSTALL) {
                AppUtils.launchApp(appInfo.getGamePackageName());
            } else if (status == GameStatus.COMPLETE) {
                AppUtils.installApp(appInfo.getFilePath());
                isClickInstall = true;
                MobclickAgent.onEvent(Utils.getApp(), "details_Installs");//友盟点击数统计
                SensorsTracker.track("details_Installs");//神策统计 页面
            } else if (status == GameStatus.LOADING) {
                DownloadImpl.getInstance().pauseDownload(appInfo.getGameDownloadUrl());
            } else {
                GameInfoManager.sendDownloadEvent(appInfo.getGameDownloadUrl());
                DownloadImpl.getInstance().startDownload(appInfo.getGameDownloadUrl(), appInfo.getFileTotalSize(),
                        new DetailSimpleDownloadCallback(TAG, appInfo, this));
            }
            UMAutoTracker.downloadClickAction(status, "MY_GAME_PAGE");
        });
    }

    /**
     * Download listener for one AppInfo. On each event it changes that object, stores it through
     * GameInfoManager, and posts a label change to the main thread. The fragment is held by a
     * WeakReference, so a running download does not keep a finished page in memory, and the label
     * changes are skipped once it is gone.
     */
    public static class DetailSimpleDownloadCallback extends DownloadCallback {

        public AppInfo downloadAppInfo;
        public WeakReference<DetailSimpleFragment> weakReference;

        public DetailSimpleDownloadCallback(@NonNull String key, AppInfo downloadAppInfo,
                                            DetailSimpleFragment detailSimpleFragment) {
            super(key);
            this.downloadAppInfo = downloadAppInfo;
            weakReference = new WeakReference<>(detailSimpleFragment);
        }

        @Override
        public void complete(String path) {
            // Records the finished file's path so a later install tap can pass it to
            // AppUtils.installApp.
            downloadAppInfo.setDownloadStatus(GameStatus.COMPLETE);
            downloadAppInfo.setFilePath(path);
            GameInfoManager.insert(downloadAppInfo);
            ThreadUtils.runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    weakReference.get().downloadView.setOptionText(StringUtils.getString(R.string.msg_tip_game_install));
                }
            });
        }

        @Override
        public void error(int state, String msg) {
            // An error is stored as ERROR, and the label offers to continue the download.
            downloadAppInfo.setDownloadStatus(GameStatus.ERROR);
            GameInfoManager.insert(downloadAppInfo);
            ThreadUtils.runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    weakReference.get().downloadView.setOptionText(StringUtils.getString(R.string.msg_tip_game_download_continue));
                }
            });
        }

        @Override
        public void loading(int percent, long bytesLength, long total, long downloadSpeed) {
            // Copies speed, percent and sizes onto the AppInfo and stores it on every progress
            // event. The label shows the percent through the detail_opt_percent format.
            downloadAppInfo.setDownloadedLen(bytesLength);
            downloadAppInfo.setDownloadStatus(GameStatus.LOADING);
            downloadAppInfo.setFileTotalSize(total);
            downloadAppInfo.setDownloadedLen(bytesLength);
            downloadAppInfo.setPercent(percent);
            downloadAppInfo.setSpeed(downloadSpeed);
            GameInfoManager.insert(downloadAppInfo);
            ThreadUtils.runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    weakReference.get().downloadView.showPercent(StringUtils.getString(R.string.detail_opt_percent, percent));
                }
            });
        }

        @Override
        public void pause() {
            // Stores PAUSE and sets the paused label.
            downloadAppInfo.setDownloadStatus(GameStatus.PAUSE);
            GameInfoManager.insert(downloadAppInfo);
            ThreadUtils.runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    weakReference.get().downloadView.setOptionText(StringUtils.getString(R.string.detail_opt_pause));
                }
            });
        }

        @Override
        public void prepare() {
            // Unlike the other events, the status here is set only while the fragment is
            // reachable, nothing is stored, and the label is set directly without posting to the
            // main thread.
            if (weakReference.get() != null) {
                downloadAppInfo.setDownloadStatus(GameStatus.WAITING);
                weakReference.get().downloadView.setOptionText(StringUtils.getString(R.string.msg_tip_download_preparing));
            }
        }
    }
}
