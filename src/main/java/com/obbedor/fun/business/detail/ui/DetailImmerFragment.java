/*
 * Shows one game's detail page. It loads the game through GameDetailVM using the "game_id"
 * argument, then fills the header, the screenshot strip, the description and the colours, and
 * drives a single action button. For an H5 game the button records a play entry in the local
 * database and opens the H5 activity. For other games the button launches, installs, pauses or
 * starts a download, depending on the status GameInfoManager reports. DetailImmerDownloadCallback
 * persists each download status and updates the button through a weak reference. onDestroy removes
 * callbacks by TAG, and onResume rechecks installation after the user returns from the installer.
 */
package com.obbedor.fun.business.detail.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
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
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.business.detail.vm.GameDetailVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UMAutoTracker;
import com.obbedor.fun.common.annotation.GameStatus;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.CollapsibleTextView;
import com.obbedor.fun.uicomponent.widget.DownloadView;
import com.obbedor.fun.uicomponent.widget.HorizontalRecyclerView;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailImmerFragment extends BaseFragment {

    /**
     * Argument key for the H5 flag, written by newInstance and read by loadData.
     */
    public static final String ISH5GAME_FLAG = "ISH5GAME_FLAG";

    /**
     * Download callbacks are registered with this tag, so onDestroy can remove this page's
     * callbacks for a URL without touching others.
     */
    public static final String TAG = DetailImmerFragment.class.getSimpleName();
    public static final int DOWNLOAD_OPT_ROUND = 22;

    public NestedScrollView mScrollView_immersion_detail;
    public ImageView immerTopBg;
    public View immerBottomBg;

    public CollapsibleTextView collapsibleTextView;
    public RelativeLayout rl_gd_bottom;
    public DetailSecondAdapter detailSecondAdapter;
    public GameDetailVM gameDetailVM;

    public ImageView gameIcon;
    public TextView gameTitleText;
    public TextView gameSizeText;
    public TextView gameInstallNumberText;
    public DownloadView downloadView;
    /**
     * Hex colour string from the loaded game. While it is empty, the scroll listener leaves the
     * background alpha alone.
     */
    public String backgroundColor;
    /**
     * Read from the arguments in loadData. When true, onResume does nothing and downloadStater
     * opens the H5 page instead of downloading.
     */
    public boolean isH5Game;
    /**
     * Null until handleGetGameDetail succeeds. onDestroy, onResume and downloadStater all check it
     * before use.
     */
    public AppInfo mGameInfoDetail;
    /**
     * Set once the user starts an install from this page. onResume then records the game through
     * GameInfoManager.insert once the package shows as installed.
     */
    public boolean isClickInstall = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_immersion;
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(View view) {

        mScrollView_immersion_detail = view.findViewById(R.id.mScrollView_immersion_detail);
        immerTopBg = view.findViewById(R.id.iv_immersion_detail_bg);
        immerBottomBg = view.findViewById(R.id.v_immersion_bottom);
        gameIcon = view.findViewById(R.id.iv_gameDetail_icon);
        gameTitleText = view.findViewById(R.id.tv_gameTitle);
        gameSizeText = view.findViewById(R.id.tv_gameSize);
        gameInstallNumberText = view.findViewById(R.id.tv_gameInstallNumber);
        collapsibleTextView = view.findViewById(R.id.collaps_immersion_detail);
        rl_gd_bottom = view.findViewById(R.id.rl_gd_bottom);

        downloadView = view.findViewById(R.id.dl_immersion_detail_download);
        downloadView.setRoundSize(DOWNLOAD_OPT_ROUND);

        HorizontalRecyclerView horizontalRecyclerView = view.findViewById(R.id.game_list);
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Every item gets 80dp extra bottom space. The first item gets 16dp on the left and the
        // others 5dp, and only the last item gets 16dp on the right. With three screenshots,
        // positions 0, 1 and 2 get left offsets of 16, 5 and 5dp, and only position 2 gets the
        // extra right margin.
        horizontalRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int itemPosition = parent.getChildAdapterPosition(view);
                int left = outRect.left;
                int right = outRect.right;
                int bottom = outRect.bottom + SizeUtils.dp2px(80);

                left += itemPosition == 0 ? SizeUtils.dp2px(16) : SizeUtils.dp2px(5);

                // detailSecondAdapter is assigned just below, but offsets are computed only at
                // layout time, when it is already set.
                if (itemPosition == detailSecondAdapter.getData().size() - 1) {
                    right += SizeUtils.dp2px(16);
                }
                outRect.set(left, outRect.top, right, bottom);
            }
        });

        detailSecondAdapter = new DetailSecondAdapter();
        horizontalRecyclerView.setAdapter(detailSecondAdapter);
        // The tapped position is used as the start index, and the viewer gets its own ArrayList
        // copy of the image list.
        detailSecondAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (detailSecondAdapter != null && detailSecondAdapter.getData().size() > 0) {
                List<String> temp = detailSecondAdapter.getData();
                ArrayList<String> imageList = new ArrayList<>();
                for (int i = 0; i < temp.size(); i++) {
                    imageList.add(temp.get(i));
                }
                PhotoViewActivity.newInstance(mContext, imageList, position);
            }
        });

        downloadView.setOnClickListener(v -> downloadStater());


        // If the listener type cannot be loaded at runtime, the error is only printed and the page
        // works without the fade.
        try {
            // Fade in the page background colour while scrolling down
            mScrollView_immersion_detail.setOnScrollChangeListener((View.OnScrollChangeListener)
                    (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (!TextUtils.isEmpty(backgroundColor)) {
                    // Alpha is scrollY divided by 3 in integer steps: scrollY 300 gives 100, and
                    // 749 gives 249. From 750 on it is fixed at 255. The drawable is the colour
                    // set in handleGetGameDetail.
                    if (scrollY < 750) {
                        mScrollView_immersion_detail.getBackground().setAlpha(scrollY / 3);
                    } else {
                        mScrollView_immersion_detail.getBackground().setAlpha(255);
                    }
                }
            });
        } catch (NoClassDefFoundError noClassDefFoundError) {
            noClassDefFoundError.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are removed by download URL and TAG. The download itself is not paused here,
        // so it keeps running after the page closes.
        if (mGameInfoDetail != null)
            DownloadImpl.getInstance().removeCallbackByTag(mGameInfoDetail.getGameDownloadUrl(), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // H5 games have no installed package to check.
        if (isH5Game) return;
        if (mGameInfoDetail != null) {
            boolean isInstalled = AppUtils.isAppInstalled(mGameInfoDetail.getGamePackageName());
            // The installed check runs on every resume, so a game installed or removed while the
            // page was in the background is picked up here.
            if (isInstalled) {
                // 6: installed
                mGameInfoDetail.setDownloadStatus(GameStatus.INSTALL);
                downloadView.setOptionText(StringUtils.getString(R.string.game_launch));
                if (isClickInstall)
                    GameInfoManager.insert(mGameInfoDetail);
            } else if (mGameInfoDetail.getDownloadStatus() == GameStatus.NONE
                    || mGameInfoDetail.getDownloadStatus() == GameStatus.INSTALL) {
                // 0: not downloaded; a download in progress or finished keeps its status
                mGameInfoDetail.setDownloadStatus(GameStatus.NONE);
                downloadView.setOptionText(StringUtils.getString(R.string.click_download));
            }
        }
    }

    @Override
    public void refreshData() {
        loadData();
    }

    /**
     * Requires checkPermission and a loaded detail. A tap before the detail arrives does nothing.
     */
    private void downloadStater() {
        if (!checkPermission()) return;
        if (mGameInfoDetail == null) return;

        // The entry is stored with show type 3, the current time as click time, and the game's
        // download URL in the screen picture field. The H5 activity is then opened, and the method
        // returns before any download logic runs.
        if (isH5Game) {
            LittleGameRecord littleGameRecord = new LittleGameRecord();
            littleGameRecord.setGameName(mGameInfoDetail.getGameName());
            littleGameRecord.setSmallGameId(String.valueOf(mGameInfoDetail.getId()));
            littleGameRecord.setSmallIcon(mGameInfoDetail.getGameIcon());
            littleGameRecord.setGameSlogan(mGameInfoDetail.getGameSlogan());
            littleGameRecord.setClickTime(DateUtil.getNowDate());
            littleGameRecord.setPlayingNumber(mGameInfoDetail.getPlayingNumber());
            littleGameRecord.setShowTypeId(3);
            littleGameRecord.setScreenPicture(mGameInfoDetail.getGameDownloadUrl());
            AppDataBaseManager.getInstance().insertLittleGame(littleGameRecord);
            H5GameDetailActivity.startActivity(this.getContext(), mGameInfoDetail);
            return;
        }

        // Status codes: 6 installed, 4 downloaded, 2 downloading
        GameInfoManager.validateStatus(mGameInfoDetail, status -> {
            if (status == GameStatus.INSTALL) {
                AppUtils.launchApp(mGameInfoDetail.getGamePackageName());
            } else if (status == GameStatus.COMPLETE) {
                AppUtils.installApp(mGameInfoDetail.getFilePath());
                isClickInstall = true;
                MobclickAgent.onEvent(Utils.getApp(), "details_Installs");
                SensorsTracker.track("details_Installs");
            } else if (status == GameStatus.LOADING) {
                DownloadImpl.getInstance().pauseDownload(mGameInfoDetail.getGameDownloadUrl());
            } else {
                GameInfoManager.sendDownloadEvent(mGameInfoDetail.getGameDownloadUrl());
                DownloadImpl.getInstance().startDownload(mGameInfoDetail.getGameDownloadUrl(),
                        mGameInfoDetail.getFileTotalSize(),
                        new DetailImmerDownloadCallback(TAG, mGameInfoDetail, DetailImmerFragment.this));
            }
            // The click is reported with whatever status was found, after the branch has acted.
            UMAutoTracker.downloadClickAction(status, "MY_GAME_PAGE");
        });
    }

    /**
     * Routes the view model's result. Both failure and a null game show the error view, and only
     * success reaches hideLoading.
     */
    private void handleGetGameDetail(ResultConvert<AppInfo> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<AppInfo>() {
            @Override
            public void onFailed(int code, String msg) {
                showErrorView(getString(R.string.data_error), R.mipmap.net_error_img);
            }

            @Override
            public void onSuccess(AppInfo gameInfo) {
                if (gameInfo == null) {
                    showErrorView(getString(R.string.data_error), R.mipmap.net_error_img);
                    return;
                }

                // Stored first, so the button handler, onResume and onDestroy can work with the
                // game as soon as it has loaded.
                mGameInfoDetail = gameInfo;

                backgroundColor = gameInfo.getBackgroundColor();
                Glide.with(getActivity())
                        .load(gameInfo.getGameIcon())
                        .apply(RequestOptions.placeholderOf(R.mipmap.sp_placeholder))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                        .override(SizeUtils.dp2px(85))
                        .into(gameIcon);
                // The background is decoded at 80% of the screen width and 80% of 533dp; on a
                // 1080px-wide screen that gives a width of 864. RGB_565 uses 2 bytes per pixel
                // instead of 4.
                int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
                int height = (int) (SizeUtils.dp2px(533) * 0.8);
                Glide.with(getActivity())
                        .load(gameInfo.getBackgroundUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .apply(RequestOptions.placeholderOf(R.mipmap.sp_placeholder_h))
                        .override(width, height)
                        .into(immerTopBg);
                gameTitleText.setText(gameInfo.getGameName());
                gameSizeText.setText(gameInfo.getGamePackageSize());
                gameInstallNumberText.setText(getString(R.string.home_gameInstallNumber, gameInfo.getDownloadNumber()));
                int bgColor;
                // A colour that is bad or missing falls back to transparent instead of failing the
                // whole bind.
                try {
                    bgColor = Color.parseColor(backgroundColor);
                } catch (Exception e) {
                    bgColor = Color.TRANSPARENT;
                }
                immerBottomBg.setBackgroundColor(bgColor);
                detailSecondAdapter.setNewInstance(gameInfo.getGameUrls());
                collapsibleTextView.setDesc(gameInfo.getGameSummary(), TextView.BufferType.NORMAL, false, "#FFFFFF");
                mScrollView_immersion_detail.setBackgroundColor(bgColor);
                // The scroll background starts fully clear, and the scroll listener raises its
                // alpha as the user scrolls down.
                mScrollView_immersion_detail.getBackground().setAlpha(0);
                // The gradient fades from the game colour at the bottom to transparent at the top,
                // behind the bottom bar.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bgColor, Color.parseColor("#00000000")});
                rl_gd_bottom.setBackground(gradientDrawable);
                int color;
                // If the button colour cannot be parsed, colorAccent is used instead. The same
                // colour tints the button and the description's expand control.
                try {
                    color = Color.parseColor(gameInfo.getButtonColor());
                } catch (Exception e) {
                    color = ColorUtils.getColor(R.color.colorAccent);
                }
                downloadView.setDefaultBackgroundAndBoundColor(color, color);
                downloadView.setOptionTextColor(Color.WHITE);
                downloadView.setPercentTextColor(Color.WHITE);
                downloadView.setOptionTextSize(18);
                downloadView.setPercentTextSize(18);

                collapsibleTextView.setDescOpColor(color);

                // Status codes: 6 installed, 4 downloaded, 2 downloading, 3 paused, 1 preparing
                if (!isH5Game)
                    GameInfoManager.validateStatus(gameInfo, status -> {
                        int resId = R.string.click_download;
                        if (status == GameStatus.INSTALL) {
                            resId = R.string.game_launch;
                        } else if (status == GameStatus.COMPLETE) {
                            resId = R.string.game_install;
                        } else if (status == GameStatus.LOADING) {
                            resId = R.string.download_pause;
                            DownloadImpl.getInstance().registerCallbacks(
                                    gameInfo.getGameDownloadUrl(),
                                    new DetailImmerDownloadCallback(TAG, gameInfo, DetailImmerFragment.this)
                            );
                        } else if (status == GameStatus.PAUSE) {
                            resId = R.string.db_continue;
                        } else if (status == GameStatus.WAITING) {
                            resId = R.string.db_download_prepare;
                        }
                        downloadView.setOptionText(StringUtils.getString(resId));
                    });

                hideLoading();
            }
        });
    }

    /**
     * Does nothing without arguments, and a missing id becomes -1 before it is sent as a string.
     * refreshData calls this again, so old observers are removed first. Without that, each refresh
     * would add an observer and every result would be handled more than once.
     */
    private void loadData() {
        if (getArguments() == null) return;
        int game_id = getArguments().getInt("game_id", -1);
        isH5Game = getArguments().getBoolean(ISH5GAME_FLAG, false);
        gameDetailVM = new ViewModelProvider(this).get(GameDetailVM.class);
        gameDetailVM.getAppInfoData().removeObservers(this);
        gameDetailVM.getAppInfoData().observe(this, this::handleGetGameDetail);
        gameDetailVM.getAppInfo(this, String.valueOf(game_id));

        // H5 games hide the size and install count and show the play label. Because the button
        // label is set here rather than in the status check, this runs right after the request is
        // sent.
        if (isH5Game) {
            gameSizeText.setVisibility(View.GONE);
            gameInstallNumberText.setVisibility(View.GONE);
            downloadView.setOptionText(getString(R.string.check_play));
        }
    }

    /**
     * Puts the id under "game_id" and the H5 flag under ISH5GAME_FLAG, the keys that loadData
     * reads.
     */
    public static DetailImmerFragment newInstance(int gameId, boolean isH5Game) {
        DetailImmerFragment detailImmerFragment = new DetailImmerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", gameId);
        bundle.putBoolean(ISH5GAME_FLAG, isH5Game);
        detailImmerFragment.setArguments(bundle);
        return detailImmerFragment;
    }

    /**
     * Updates the given AppInfo on each download event, persists it through
     * GameInfoManager.insert, then changes the button only if the fragment is still reachable. The
     * weak reference stops a running download from keeping a closed page in memory.
     */
    public static class DetailImmerDownloadCallback extends DownloadCallback {
        public AppInfo downloadAppInfo;
        public WeakReference<DetailImmerFragment> weakReference;

        public DetailImmerDownloadCallback(@NonNull String tag, AppInfo any, DetailImmerFragment fra) {
            super(tag);
            downloadAppInfo = any;
            weakReference = new WeakReference<>(fra);
        }

        @Override
        public void complete(String filePath) {
            // 4: downloaded
            downloadAppInfo.setDownloadStatus(GameStatus.COMPLETE);
            downloadAppInfo.setFilePath(filePath);
            GameInfoManager.insert(downloadAppInfo);
            // UI changes are posted with runOnUiThread because the callback thread is not assumed
            // to be the main one. The record is saved even if the page is gone.
            ThreadUtils.runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    weakReference.get().downloadView.setOptionText(StringUtils.getString(R.string.game_install));
                }
            });
        }

        @Override
        public void error(int errorType, String error) {
            // 5: download failed
            downloadAppInfo.setDownloadStatus(GameStatus.ERROR);
            GameInfoManager.insert(downloadAppInfo);
            // The button offers a retry, and the next tap falls into downloadStater's default
            // branch, which starts the download again.
            ThreadUtils.runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    weakReference.get().downloadView.setOptionText(StringUtils.getString(R.string.online_retry));
                }
            });
        }

        @Override
        public void loading(int percent, long downloadedLength, long totalLength,
                            long perSecondSpeed) {
            // Lengths, percent and speed are saved on every progress event, so the stored record
            // reflects the latest progress.
            downloadAppInfo.setDownloadedLen(downloadedLength);
            // 2: downloading
            downloadAppInfo.setDownloadStatus(GameStatus.LOADING);
            downloadAppInfo.setFileTotalSize(totalLength);
            downloadAppInfo.setDownloadedLen(downloadedLength);
            downloadAppInfo.setPercent(percent);
            downloadAppInfo.setSpeed(perSecondSpeed);

            GameInfoManager.insert(downloadAppInfo);

            ThreadUtils.runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    // The label shows the percent through the download_percent format string, for
                    // example 45 for 45%.
                    weakReference.get().downloadView.showPercent(StringUtils.getString(R.string.download_percent, percent));
                }
            });
        }

        @Override
        public void pause() {
            // 3: paused
            downloadAppInfo.setDownloadStatus(GameStatus.PAUSE);
            GameInfoManager.insert(downloadAppInfo);
            ThreadUtils.runOnUiThread(() -> {
                if (weakReference.get() != null) {
                    weakReference.get().downloadView.setOptionText(StringUtils.getString(R.string.db_continue));
                }
            });
        }

        @Override
        public void prepare() {
            // Unlike the other events, prepare sets the status only while the fragment is
            // reachable, does not persist it, and updates the view without posting to the UI
            // thread.
            if (weakReference.get() != null) {
                // 1: preparing
                downloadAppInfo.setDownloadStatus(GameStatus.WAITING);
                weakReference.get().downloadView.setOptionText(StringUtils.getString(R.string.db_download_prepare));
            }
        }
    }
}
