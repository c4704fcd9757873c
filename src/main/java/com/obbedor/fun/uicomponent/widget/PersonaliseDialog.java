/*
 * Shows a centred dialog with a grid of at most three games above an ad slot. The type read from
 * the arguments decides which games appear and what the title and buttons say: 0 uses local play
 * history or recommendations, 1 and 2 use recommendations. The game list comes from a cached JSON
 * string and falls back to a network request, then goes through handleData. Tapping a game
 * launches it and closes the dialog; for type 2, a missing permission defers the launch to
 * hasPermission. The ad is loaded when data loading starts, filled in when its loader returns, and
 * destroyed in onDismiss.
 */
package com.obbedor.fun.uicomponent.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.impl.auto.AutoRenderFeedLoader;
import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;
import com.zentetix.ad.listener.AdLoadListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.reflect.TypeToken;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.PersonaliseAdapter;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.PartitionBean;
import com.obbedor.fun.common.AppConstants;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性化推荐dialog弹窗
 */
public class PersonaliseDialog extends DialogFragment implements View.OnClickListener, OnPermission {

    /**
     * View references bound in initView; they stay null until onViewCreated has run.
     */
    public TextView titleText;
    public TextView descText;
    public RecyclerView recyclerView;
    public TextView leftBt;
    public TextView rightBt;
    /**
     * Captured in onCreate and used for the grid layout manager, colours, image loading and the
     * permission request.
     */
    public Context mContext;
    /**
     * Kept so that onDismiss can destroy the ad.
     */
    public TTAutoRenderFeedImpl mTTAutoRenderFeedImpl;
    /**
     * Optional; every call through it is null-checked.
     */
    public OnPersonaliseDialogListener onPersonaliseDialogListener;

    public static final String PERSONALISE_TYPE = "PERSONALISE_TYPE";
    /**
     * Read from the arguments in onViewCreated and defaults to 0; any other value makes handleData
     * show nothing.
     */
    public int type; //0 立即进入 1 清理历史 2 第一次登陆成功
    public PersonaliseAdapter personaliseAdapter;
    /**
     * Set only by showPageByImmediate and passed to gotoSpecifyPage by the right button, so it
     * stays false for types 1 and 2.
     */
    public boolean gotoPartition; //是否进入分区页
    /**
     * The last tapped item, kept so that hasPermission can launch it once the permission request
     * returns.
     */
    public AppInfo appInfo; //游戏信息
    public LinearLayout adRootLayout; //广告布局
    public FrameLayout adContainer; //广告可点击布局
    public ImageView adImage; //单图广告
    public FrameLayout adVideoLayout; //视频广告


    /**
     * Putting the type in the fragment arguments lets it survive the fragment being recreated,
     * which a constructor parameter would not.
     */
    public static PersonaliseDialog newInstance(int personaliseType) {
        PersonaliseDialog personaliseDialog = new PersonaliseDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(PERSONALISE_TYPE, personaliseType);
        personaliseDialog.setArguments(bundle);
        return personaliseDialog;
    }

    public void setOnPersonaliseDialogListener(OnPersonaliseDialogListener onPersonaliseDialogListener) {
        this.onPersonaliseDialogListener = onPersonaliseDialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_personalise_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Must be set before initData, because cached data makes handleData run at once,
            // inside initData.
            type = getArguments().getInt(PERSONALISE_TYPE, 0);
        }
        initView(view);
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window is set up here, once the dialog exists, rather than in onCreateView.
        initAttr();
    }

    private void initView(View view) {
        titleText = view.findViewById(R.id.title_text);
        descText = view.findViewById(R.id.desc_text);
        recyclerView = view.findViewById(R.id.recyclerview);
        leftBt = view.findViewById(R.id.bt_left);
        rightBt = view.findViewById(R.id.bt_right);
        adRootLayout = view.findViewById(R.id.ad_root);
        adContainer = view.findViewById(R.id.ad_container);
        adImage = view.findViewById(R.id.ad_image);
        adVideoLayout = view.findViewById(R.id.ad_video);

        view.findViewById(R.id.iv_delete).setOnClickListener(this);
        leftBt.setOnClickListener(this);
        rightBt.setOnClickListener(this);

        // Three columns match the three-item cap applied by every show method.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                adjustItemOffsets(outRect);
            }
        });
        personaliseAdapter = new PersonaliseAdapter();
        recyclerView.setAdapter(personaliseAdapter);
        personaliseAdapter.setOnItemClickListener((adapter, view1, position) -> {
            appInfo = personaliseAdapter.getItem(position);
            // For type 2, a missing permission starts a request and returns with the dialog still
            // open; hasPermission then finishes the launch. Other types never check permissions.
            if (type == 2 && onPersonaliseDialogListener != null) {
                if (!PermissionUtils.isGranted(AppConstants.permissions)) {
                    requestPermission(AppConstants.permissions);
                    return;
                }
                onPersonaliseDialogListener.dismiss();
            }

            // An item without a small-game id only closes the dialog.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getSmallGameId())) {
                MobclickAgent.onEvent(getActivity(), "dialog_recommend_game_click");
                LittleGameStater.startLittleGame(appInfo);
            }
            dismiss();
        });
    }

    /**
     * Offsets are raw pixels, not dp.
     */
    private void adjustItemOffsets(Rect outRect) {
        int childCount = recyclerView.getChildCount();
        for (int loop = 0; loop < childCount; loop++) {
            View view = recyclerView.getChildAt(loop);
            if (view != null) {
                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;
                if (loop == 0 || loop == 1) {
                    right = right + 5;
                }
                outRect.set(left, top, right, bottom);
            }
        }
    }

    private void initData() {
        // The ad request starts first, whichever source the game list then comes from.
        loadAd();

        String recommendGameList = StoreImpl.getInstance().getString("RECOMMEND_LITTLE_GAME_LIST");
        PartitionBean partitionBean = GsonUtils.fromJson(recommendGameList, new TypeToken<PartitionBean>() {
        }.getType());
        // When the cached string parses to a bean, no network request is made.
        if (partitionBean != null) {
            handleData(partitionBean);
            return;
        }

        // On failure, handleData still runs with null, so type 0 can still show history while
        // types 1 and 2 leave the grid empty.
        YBClient.getInstance().create(XhApi.class).requestLittleGameRecommend(3)
            .compose(RxDispatcherTools.ioMain()).as(RxDispatcherTools.autoDispose(this))
            .subscribe(new ResultCallback<PartitionBean>() {

                @Override
                public void onFailed(int code, String message) {
                    handleData(null);
                }

                @Override
                public void onSuccess(PartitionBean data) {
                    handleData(data);
                }
            });
    }

    private void initAttr() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Touches outside the dialog do not close it; only the buttons and the close icon do.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Example: a 1080 px wide screen at density 3 gives 1080 − 96 = 984 px of width.
            windowParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.gravity = Gravity.CENTER;
            window.setAttributes(windowParams);
            // A transparent window background lets the layout's own background and corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    private void handleData(PartitionBean partitionBean) {
        if (type == 0) {
            showPageByImmediate(partitionBean);
        } else if (type == 1) {
            showPageCleanHistory(partitionBean);
        } else if (type == 2) {
            showLoginSuccess(partitionBean);
        }
    }

    /**
     * 第一次登陆成功
     */
    private void showLoginSuccess(PartitionBean partitionBean) {
        if (partitionBean == null
            || partitionBean.getGameAppInfos() == null
        ) {
            return;
        }


        List<AppInfo> appInfoList = partitionBean.getGameAppInfos();
        // subList gives a view of the first three items; for example, five games show items 0–2
        // and two games show both.
        List<AppInfo> tempAppInfoList = appInfoList.size() > 3 ? appInfoList.subList(0, 3) : appInfoList;

        titleText.setTextColor(mContext.getResources().getColor(R.color.color_ff6517));
        titleText.setText(R.string.dialog_title_default);
        rightBt.setText(R.string.dialog_go_look);
        descText.setVisibility(View.VISIBLE);
        descText.setText(partitionBean.getColumnName());
        // The right button goes to gotoSpecifyPage(false), because gotoPartition is only set for
        // type 0.
        personaliseAdapter.setNewInstance(tempAppInfoList);
    }


    private void showPageCleanHistory(PartitionBean partitionBean) {
        if (partitionBean == null
            || partitionBean.getGameAppInfos() == null
        ) {
            return;
        }


        List<AppInfo> appInfoList = partitionBean.getGameAppInfos();
        List<AppInfo> tempAppInfoList = appInfoList.size() > 3 ? appInfoList.subList(0, 3) : appInfoList;

        titleText.setTextColor(mContext.getResources().getColor(R.color.color_ff6517));
        titleText.setText(R.string.dialog_recommend_title);
        rightBt.setText(R.string.dialog_go_see);
        descText.setVisibility(View.VISIBLE);
        descText.setText(partitionBean.getColumnName());
        // Only this path makes the left button visible; it calls confirm on the listener.
        leftBt.setVisibility(View.VISIBLE);
        personaliseAdapter.setNewInstance(tempAppInfoList);
    }

    private void showPageByImmediate(PartitionBean partitionBean) {

        // Records from the local database, asked for with a limit of 3.
        List<LittleGameRecord> littleGameRecords = AppDataBaseManager.getInstance().queryAllLittleGamesByDescLimit(3);

        titleText.setTextColor(Color.BLACK);
        descText.setVisibility(View.GONE);

        // Having any record changes the button text, even when the grid falls back to
        // recommendations below.
        if (littleGameRecords != null && littleGameRecords.size() > 0) {
            gotoPartition = false;
            rightBt.setText(R.string.dialog_go_see);
        } else {
            gotoPartition = true;
            rightBt.setText(R.string.dialog_go_look);
        }
        titleText.setText(R.string.dialog_title);

        List<AppInfo> tempAppInfos;

        // Only exactly three records replace the recommendations; with one or two records, the
        // grid shows recommendations under the "go see" button.
        if (littleGameRecords != null && littleGameRecords.size() == 3) {  //三个历史记录
            tempAppInfos = convertAppInfo(littleGameRecords);
        } else { //三个推荐游戏
            List<AppInfo> appInfoList;
            if (partitionBean != null && partitionBean.getGameAppInfos() != null) {
                appInfoList = partitionBean.getGameAppInfos();
                tempAppInfos = appInfoList.size() > 3 ? appInfoList.subList(0, 3) : appInfoList;
            } else {
                // Returning here leaves the grid empty, although the title and button text are
                // already set.
                return;
            }
        }
        personaliseAdapter.setNewInstance(tempAppInfos);
    }


    /**
     * Copies the seven shown fields into new AppInfo objects; other AppInfo fields keep their
     * defaults.
     */
    private List<AppInfo> convertAppInfo(List<LittleGameRecord> littleGameRecords) {
        List<AppInfo> appInfoList = new ArrayList<>();
        for (LittleGameRecord record : littleGameRecords) {
            AppInfo tempAppInfo = new AppInfo();
            tempAppInfo.setSmallGameId(record.getSmallGameId());
            tempAppInfo.setGameName(record.getGameName());
            tempAppInfo.setGameSlogan(record.getGameSlogan());
            tempAppInfo.setSmallIcon(record.getSmallIcon());
            tempAppInfo.setBigIcon(record.getBigIcon());
            tempAppInfo.setScreenPicture(record.getScreenPicture());
            tempAppInfo.setPlayingNumber(record.getPlayingNumber());
            appInfoList.add(tempAppInfo);
        }
        return appInfoList;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each button closes the dialog first and then notifies the listener: close calls dismiss,
        // left calls confirm, right calls gotoSpecifyPage.
        switch (v.getId()) {
            case R.id.iv_delete:
                MobclickAgent.onEvent(getActivity(), "dialog_close_click");

                dismiss();
                if (onPersonaliseDialogListener != null) {
                    onPersonaliseDialogListener.dismiss();
                }
                break;
            case R.id.bt_left:
                dismiss();
                if (onPersonaliseDialogListener != null) {
                    onPersonaliseDialogListener.confirm();
                }

                break;
            case R.id.bt_right:
                dismiss();
                if (onPersonaliseDialogListener != null) {
                    onPersonaliseDialogListener.gotoSpecifyPage(gotoPartition);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the host react to the buttons; for type 2, dismiss is also called after a game is
     * launched.
     */
    public interface OnPersonaliseDialogListener {
        void confirm();

        void gotoSpecifyPage(boolean isUseSpecifyPage);

        // Optional: the topic search's clear-history listener does not implement it.
        default void dismiss() {
        }
    }

    public void showAllowStatusLoss(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, PersonaliseDialog.class.getSimpleName());
        // Committing while allowing state loss avoids the IllegalStateException that a normal
        // commit throws after the host's state is saved.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 授权
     *
     * @param permissions 对应的权限组
     */
    public final void requestPermission(@NonNull String... permissions) {
        // Results come back through hasPermission or noPermission, because this class is the
        // OnPermission callback; the tracking call runs on the request and on each result.
        XXPermissions request = XXPermissions.with(mContext);
        request.permission(permissions);
        request.request(this);
        SensorsTracker.trackAppInstall();
    }

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        SensorsTracker.trackAppInstall();

        // Finishes the click that was deferred in the item listener: launch the stored game, then
        // close.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getSmallGameId())) {
            MobclickAgent.onEvent(getActivity(), "dialog_recommend_game_click");
            LittleGameStater.startLittleGame(appInfo);
        }
        //再取消
        dismiss();

        // Mirrors the listener dismiss call that the item click skipped when it had to request
        // permission.
        if (type == 2 && onPersonaliseDialogListener != null) {
            onPersonaliseDialogListener.dismiss();
        }
    }


    @Override
    public void noPermission(List<String> denied, boolean quick) {
        // On denial, only tracking runs; the dialog stays open so the user can tap again.
        SensorsTracker.trackAppInstall();
    }

    private void loadAd() {
        int showWidth = ScreenUtils.getScreenWidth();
        // Width in dp to match the window width; for example, 1080 px at density 3 is 360 dp,
        // minus 32 gives 328.
        int needDp = (SizeUtils.px2dp(showWidth)) - 32;
        AdFactory.getInstance().loadAutoRenderFeed(this, mContext,
            "fun_common_dialog_info", needDp, 123,
            new AdLoadListener() {
                @Override
                public void loadAdSuccess(View adView) {

                }

                @Override
                public void loadAdError(String code, String message) {
                    // A failed load hides the whole ad area.
                    if (adRootLayout != null) {
                        adRootLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void returnAdLoader(AbstractAdLoader adLoader) {
                    // The ad view is filled from the returned loader; loadAdSuccess does nothing.
                    handleAutoFeed(adLoader);
                }
            });
    }

    private void handleAutoFeed(AbstractAdLoader adLoader) {
        // Only proceeds when both the loader and its ad interface are the auto-render types;
        // otherwise the ad area stays as laid out.
        if (adLoader instanceof AutoRenderFeedLoader) {
            AdInterface adInterface = adLoader.getAdInterface();
            if (adInterface instanceof TTAutoRenderFeedImpl) {
                mTTAutoRenderFeedImpl = (TTAutoRenderFeedImpl) adInterface;
                fillInAd(mTTAutoRenderFeedImpl);
            }
        }
    }

    private void fillInAd(TTAutoRenderFeedImpl ttAutoRenderFeedImpl) {
        TTNativeAd ttNativeAd = ttAutoRenderFeedImpl.getAdEntity();
        if (ttNativeAd == null) {
            return;
        }

        //图片类广告
        if ((ttNativeAd.getImageMode() == 2)
            || (ttNativeAd.getImageMode() == 16)
            || (ttNativeAd.getImageMode() == 3)
            || (ttNativeAd.getImageMode() == 4)) {
            // Only the first image is loaded, sized to the dialog width by 141 dp; RGB_565 uses
            // two bytes per pixel instead of four.
            List<TTImage> ttImages = ttNativeAd.getImageList();
            if (ttImages != null && ttImages.size() > 0) {
                int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
                int height = SizeUtils.dp2px(141);
                String imageUrl = ttImages.get(0).getImageUrl();
                GlideApp.with(mContext).load(imageUrl).placeholder(R.drawable.drawable_bg_ad_placeholder)
                    .override(width, height).format(DecodeFormat.PREFER_RGB_565).into(adImage);
            }
            // INVISIBLE keeps the hidden view's space, so the container keeps its size.
            adImage.setVisibility(View.VISIBLE);
            adVideoLayout.setVisibility(View.INVISIBLE);
        } else if ((ttNativeAd.getImageMode() == 5)
            || (ttNativeAd.getImageMode() == 15)) {
            //视频广告
            View video = ttNativeAd.getAdView();
            if (video == null) {
                // Returning here skips both registerViewForInteraction and the rounded clip.
                return;
            }
            adVideoLayout.addView(video);

            adImage.setVisibility(View.INVISIBLE);
            adVideoLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other image mode only shows a toast, but the container is still registered
            // below.
            ToastUtils.showShort(StringUtils.getString(R.string.tt_toast_an_error_occurred));
        }

        // adContainer is passed for both arguments.
        ttAutoRenderFeedImpl.registerViewForInteraction(adContainer, adContainer);

        clipRound(adContainer);
    }

    private void clipRound(final View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the measured size each time the outline is requested, so the 10 dp rounded
                // rectangle follows the laid-out size.
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(),
                    view.getMeasuredHeight()), SizeUtils.dp2px(10));
            }
        });
        view.setClipToOutline(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mTTAutoRenderFeedImpl != null) {
            mTTAutoRenderFeedImpl.destroy();
            // Clearing the field means a second onDismiss does not destroy the ad again.
            mTTAutoRenderFeedImpl = null;
        }
    }
}
