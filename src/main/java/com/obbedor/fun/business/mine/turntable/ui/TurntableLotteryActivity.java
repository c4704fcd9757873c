/*
 * Runs a lucky-wheel lottery screen. It loads the wheel configuration, a goods list and several ad
 * slots through TurntableVM and the ad factory, and the observers then fill the views. Spinning
 * goes through a fixed chain: rotateBefore checks the config, the spins left and the coin total.
 * The confirm dialog then calls lottery(), and the result LiveData calls loadLotteryResult, which
 * starts the rotation. rotateEnd shows the win/lose dialog. The free and reward-video buttons
 * reach the same lottery() call with other isFree/buttonType values. Feed ads that are rendered
 * are collected in adInterfaces and destroyed in onDestroy.
 */
package com.obbedor.fun.business.mine.turntable.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetix.ad.impl.AbstractAdLoader;
import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.impl.AdPoolHelper;
import com.zentetix.ad.impl.auto.AutoRenderFeedLoader;
import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;
import com.zentetix.ad.listener.AdLoadListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.LuckyShopAdapter;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.bean.LotteryBean;
import com.obbedor.fun.bean.LotteryPostBean;
import com.obbedor.fun.bean.TurntableLotteryBean;
import com.obbedor.fun.business.mine.commodity.ui.CommodityExchangeActivity;
import com.obbedor.fun.business.mine.turntable.vm.TurntableVM;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CacheDialog;
import com.obbedor.fun.uicomponent.widget.LuckyRewardDialog;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.request.target.CustomTarget;
import com.cretin.www.wheelsruflibrary.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运转盘页面
 */
public class TurntableLotteryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds every render-feed ad that parseRenderFeedObject accepted, whether it went to the top
     * slot or to the shop adapter. releaseAd destroys and clears them all when the page is
     * destroyed.
     */
    public final List<AdInterface<?>> adInterfaces = new ArrayList<>();

    /**
     * Three-colour palette for the wheel segments. showWheelSurfView cycles through it by segment
     * index modulo 3.
     */
    public final Integer[] color = {Color.parseColor("#feb446"), Color.parseColor("#ffffff")
            , Color.parseColor("#ff6e89")};

    public NestedScrollView nestedScrollView;
    public WheelSurfView wheelSurfView;
    public TextView rotateNumberText;
    public FrameLayout adRootLayout1;
    public ImageView adFirstImg;
    public FrameLayout adFirstVideo;
    public ImageView adLogoView;
    public TextView freeRotate;
    public TextView watchVideoFreeRotate;
    public TextView luckyRuleText;
    public LinearLayout shopLayout;
    public RecyclerView shopRecyclerView;
    public ImageView pointDownImg;
    /**
     * Latest wheel config from the server, or null. rotateBefore and onClick read it.
     * loadLotteryResult changes its button flags after a free or video spin, so later clicks see
     * the new state.
     */
    public TurntableLotteryBean turntableLotteryBean;

    /**
     * Per-segment labels, colours and icons for the wheel. They are sized from the prize list in
     * loadTurntableConfig and filled in showWheelSurfView. mListBitmap is filled asynchronously,
     * in prize order.
     */
    public String[] des;
    public List<Bitmap> mListBitmap;
    public Integer[] colors;
    /**
     * Coins one paid spin costs, taken from the config and shown in the confirm dialog text.
     */
    public int coinConsume = 0;
    public LotteryBean lotteryBean;
    public TurntableVM mTurntableVM;
    public ValueAnimator pointAnimator;
    public CacheDialog dialog;
    /**
     * Spin count shown on screen. It is cut by one on each paid ("0") result and clamped at zero.
     * A value of zero blocks the wheel in rotateBefore.
     */
    public int availableNumber;
    /**
     * Set to true once a lottery result arrives for buttonType 1.
     */
    public boolean video_bt = false;
    /**
     * Cursor for the icon loading in addWheelSurfViewBitmap. It gives the prize whose icon is
     * fetched next and must be reset to 0 before each new load.
     */
    public int index = 0;
    /**
     * Set when the reward video sends onAdDismiss and read in onADClose. Only a close that follows
     * a dismiss triggers the free video spin.
     */
    public boolean watchRewardComplete;
    public LuckyShopAdapter mLuckyShopAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_turntable_lottery;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.icon_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.txt_turntable_lottery))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.drawable.shape_e6ffffff_r24)
                .build();
        MobclickAgent.onEvent(this, "turntable_lottery_entrance");
        SensorsTracker.track("turntable_lottery_entrance");
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        wheelSurfView = findViewById(R.id.turntable_lottery_view);
        rotateNumberText = findViewById(R.id.txt_available_number);
        adRootLayout1 = findViewById(R.id.ad_root_container);
        adFirstImg = findViewById(R.id.ad_root_img);
        adFirstVideo = findViewById(R.id.ad_root_video);
        adLogoView = findViewById(R.id.ad_logo);
        freeRotate = findViewById(R.id.free_rotate_btn);
        watchVideoFreeRotate = findViewById(R.id.watch_video_free_rotate_btn);
        luckyRuleText = findViewById(R.id.lucky_rule_text);
        shopLayout = findViewById(R.id.lucky_shop_layout);
        shopRecyclerView = findViewById(R.id.lucky_shop_recycler_view);
        pointDownImg = findViewById(R.id.point_down_img);
        // Creates the adapter here, so fillGoodsInfo can hand it data as soon as the goods
        // LiveData fires.
        setupRecyclerView();

        clipADRound();
        freeRotate.setOnClickListener(this);
        watchVideoFreeRotate.setOnClickListener(this);
        setupWheelListener();
        // The bouncing down-arrow is a scroll hint. The first scroll while it is visible stops its
        // animator and hides it for good. Later scrolls do nothing because the visibility check
        // fails.
        nestedScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (pointDownImg != null
                            && pointDownImg.getVisibility() == View.VISIBLE) {
                        stopPointAnim();
                        pointDownImg.setVisibility(View.GONE);
                    }
                });
        initVM();
    }

    @Override
    public void initData() {
        showLoading();
        mTurntableVM.requestTurntableLotteryData(this);
        mTurntableVM.requestGoodsData(this);
        loadAutoFeedAd("fun_turntable_page_one", true, null);
        // Returning false removes the idle handler after it runs once. So loadFeedAd is called a
        // single time for each initData call, after the pending UI work has drained.
        Looper.myQueue().addIdleHandler(() -> {
            loadFeedAd();
            return false;
        });
    }

    @Override
    public void refreshData() {
        // A refresh repeats the whole initData sequence, including new ad requests.
        initData();
    }

    private void initVM() {
        // The observers are bound to this activity's lifecycle. Each emitted ResultConvert is
        // passed to a handler that splits it into success and failure callbacks.
        mTurntableVM = new ViewModelProvider(this).get(TurntableVM.class);
        mTurntableVM.getTurntableLotteryData().observe(this, this::handleTurntableConfig);
        mTurntableVM.getLotteryData().observe(this, this::handleLotteryData);
        mTurntableVM.getGoodsData().observe(this, this::handleGoodsData);
    }

    /**
     * The request failure only shows a snackbar, and the wheel does not spin. On success, the
     * isFree and buttonType come from the response bean, not from the values passed to lottery().
     */
    private void handleLotteryData(ResultConvert<LotteryBean> ite) {
        ite.handleConvertResult(new ResultConvert.ResultCovertCallback<LotteryBean>() {
            @Override
            public void onFailed(int code, String message) {
                SnackbarUtils.with(wheelSurfView)
                        .setMessage(getString(R.string.txt_network_request_fail))
                        .show();
            }

            @Override
            public void onSuccess(LotteryBean bean) {
                loadLotteryResult(bean, bean.getIsFree(), bean.getButtonType());
            }
        });
    }

    /**
     * hideLoading is called only on success. On failure the error view is shown instead.
     */
    private void handleTurntableConfig(ResultConvert<TurntableLotteryBean> item) {
        item.handleConvertResult(new ResultConvert.ResultCovertCallback<TurntableLotteryBean>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showErrorView(getString(R.string.txt_load_error), R.mipmap.icon_none_data);
            }

            @Override
            public void onSuccess(TurntableLotteryBean bean) {
                loadTurntableConfig(bean);
                hideLoading();
            }
        });
    }

    private void handleGoodsData(ResultConvert<GoodsBean> item) {
        item.handleConvertResult(new ResultConvert.ResultCovertCallback<GoodsBean>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                shopLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(GoodsBean bean) {
                fillGoodsInfo(bean);
            }
        });
    }

    /**
     * Hides the shop section for a null or empty goods list. Otherwise it inserts a placeholder
     * item with id -1 and shows the list. The placeholder goes at position 1 when there are two or
     * more goods, else at the end. Example: goods [A, B, C] become [A, placeholder, B, C].
     */
    private void fillGoodsInfo(GoodsBean bean) {
        if (bean == null || bean.getGoodsList() == null
                || bean.getGoodsList().size() == 0) {
            shopLayout.setVisibility(View.GONE);
            return;
        }

        List<GoodsBean.GoodsListBean> everydayGoods = bean.getGoodsList();
        // The placeholder is added to the list object taken from the bean itself, which is then
        // handed to the adapter. The click listener in setupRecyclerView ignores items with id -1.
        GoodsBean.GoodsListBean goodsBean = new GoodsBean.GoodsListBean();
        goodsBean.setId(-1);
        if (everydayGoods.size() >= 2) {
            everydayGoods.add(1, goodsBean);
        } else {
            everydayGoods.add(goodsBean);
        }
        mLuckyShopAdapter.setNewInstance(bean.getGoodsList());
        shopLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads and shows the reward video for the video button. Both the error and success callbacks
     * close the loading dialog that onClick opened. The free spin is requested only from
     * onADClose, and only after onAdDismiss has set the flag.
     */
    private void loadRewardAd() {
        AdFactory.getInstance().loadRewardAd(
                TurntableLotteryActivity.this, this,
                TurntableLotteryActivity.this, "fun_turntable_reward_video", new AdLoadListener() {
                    @Override
                    public void loadAdError(String errorCode, String errorMsg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void loadAdSuccess(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        watchRewardComplete = true;
                    }

                    @Override
                    public void onADClose() {
                        // A close with no dismiss first leaves the flag false, so no spin is
                        // requested.
                        if (!watchRewardComplete) {
                            return;
                        }

                        watchRewardComplete = false;
                        // The flag is cleared first, so a repeat close cannot fire a second spin.
                        // The request is posted 300 ms later on the main thread with isFree "1"
                        // and buttonType 1, and only if a config is loaded by then.
                        ThreadUtils.getMainHandler().postDelayed(() -> {
                            if (turntableLotteryBean != null) {
                                lottery(turntableLotteryBean.getId() + "", "1", 1);
                            }
                        }, 300L);
                    }
                });
    }

    /**
     * Requests the template feed ad "fun_turntable_info", and both callbacks are empty. onDestroy
     * releases this page id from AdPoolHelper.
     */
    private void loadFeedAd() {
        // The width in dp is the screen width minus 60. Example: a 1080 px screen at density 3
        // gives 360 − 60 = 300 dp. The height argument is 0.
        int adWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 60;
        AdFactory.getInstance().loadTemplateFeedAd(
                this,
                this,
                this,
                "fun_turntable_info",
                adWidth, 0,
                true,
                new AdLoadListener() {
                    @Override
                    public void loadAdError(String code, String message) {
                    }

                    @Override
                    public void loadAdSuccess(View view) {

                    }
                }
        );
    }

    /**
     * Stores the config before the null check. A null result clears the field, so rotateBefore
     * later shows the "config missing" toast. It then sets the button states, counts, rule text
     * and wheel, and starts the arrow hint.
     */
    public void loadTurntableConfig(TurntableLotteryBean turntableLotteryBean) {
        this.turntableLotteryBean = turntableLotteryBean;
        if (turntableLotteryBean == null) {
            return;
        }

        int activityButton = turntableLotteryBean.getActivityButton();
        boolean freeBt = turntableLotteryBean.getFreeButton() == 1;
        boolean videoBt = turntableLotteryBean.getVideoButton() == 1;

        // activityButton picks which buttons show: 0 hides both, 1 shows only the video button, 2
        // shows only the free button, 3 shows both. Any other value leaves visibility unchanged. A
        // shown button gets the grey shape_f9f9f9_r20 background when its own flag is not 1.
        if (activityButton == 0) {
            freeRotate.setVisibility(View.GONE);
            watchVideoFreeRotate.setVisibility(View.GONE);
        } else if (activityButton == 1) {
            watchVideoFreeRotate.setBackgroundResource(
                    videoBt ? R.drawable.bg_watch_video_rotate_btn
                            : R.drawable.shape_f9f9f9_r20);
            freeRotate.setVisibility(View.GONE);
            watchVideoFreeRotate.setVisibility(View.VISIBLE);
        } else if (activityButton == 2) {
            freeRotate.setBackgroundResource(
                    freeBt ? R.drawable.shape_feb446_r22
                            : R.drawable.shape_f9f9f9_r20);
            watchVideoFreeRotate.setVisibility(View.GONE);
            freeRotate.setVisibility(View.VISIBLE);
        } else if (activityButton == 3) {
            freeRotate.setBackgroundResource(
                    freeBt ? R.drawable.shape_feb446_r22
                            : R.drawable.shape_f9f9f9_r20);
            watchVideoFreeRotate.setBackgroundResource(
                    videoBt ? R.drawable.bg_watch_video_rotate_btn
                            : R.drawable.shape_f9f9f9_r20);
            freeRotate.setVisibility(View.VISIBLE);
            watchVideoFreeRotate.setVisibility(View.VISIBLE);
        }

        // These values are copied into fields, and the spin flow then uses the copies.
        // availableNumber is changed locally afterwards and not re-read until the next config
        // load.
        coinConsume = turntableLotteryBean.getCoinConsume();
        availableNumber = turntableLotteryBean.getAvailableNumber();
        rotateNumberText.setText(StringUtils.getString(R.string.txt_available_number_string,
                availableNumber));
        luckyRuleText.setText(Html.fromHtml(turntableLotteryBean.getActivityRule()));

        // A null prize list hides the wheel and still starts the arrow animation. An empty list
        // hides the wheel, shows a toast and returns before the animation starts.
        if (this.turntableLotteryBean.getPrizeInfoList() != null) {
            if (this.turntableLotteryBean.getPrizeInfoList().size() == 0) {
                wheelSurfView.setVisibility(View.GONE);
                ToastUtils.showShort(getString(R.string.txt_reward_list_failed));
                return;
            }
            des = new String[this.turntableLotteryBean.getPrizeInfoList().size()];
            colors = new Integer[this.turntableLotteryBean.getPrizeInfoList().size()];
            mListBitmap = new ArrayList<>();
            // Resets the cursor and the bitmap list, so a reload starts fresh rather than
            // appending after an earlier run.
            index = 0;
            addWheelSurfViewBitmap();
        } else {
            wheelSurfView.setVisibility(View.GONE);
        }

        startPointAnim();
    }

    // 处理轮盘View的加载
    private void addWheelSurfViewBitmap() {
        // Loads prize icons one at a time. Each Glide callback increments index and recurses, so
        // mListBitmap stays in prize order. When index reaches the prize count, the wheel is
        // built. Callbacks that never fire (onLoadCleared, onLoadStarted) leave the chain waiting.
        if (index < turntableLotteryBean.getPrizeInfoList().size()) {
            Glide.with(this)
                    .asBitmap()
                    .load(turntableLotteryBean.getPrizeInfoList().get(index).getPrizeIcon())
                    .into(new CustomTarget<Bitmap>() {
                              @Override
                              public void onLoadCleared(@Nullable Drawable placeholder) {

                              }

                              @Override
                              public void onLoadStarted(@Nullable Drawable placeholder) {

                              }

                              @Override
                              public void onResourceReady(@NonNull Bitmap resource,
                                                          @Nullable Transition<? super Bitmap> transition) {
                                  index++;
                                  mListBitmap.add(resource);
                                  addWheelSurfViewBitmap();
                              }

                              @Override
                              public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                  // A failed load adds the default reward icon in place of the
                                  // prize icon. This keeps the bitmap count equal to the prize
                                  // count, so the indices in showWheelSurfView still line up.
                                  index++;
                                  mListBitmap.add(BitmapFactory.decodeResource(getResources(),
                                          R.drawable.icon_default_reward));
                                  addWheelSurfViewBitmap();
                              }
                          }
                    );
        } else {
            showWheelSurfView();
        }
    }

    /**
     * Builds the wheel config once all icons are in. The bitmaps pass through
     * WheelSurfView.rotateBitmaps before use. The builder then gets one label, colour and icon per
     * prize, plus the segment count.
     */
    private void showWheelSurfView() {
        mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);
        for (int i = 0; i < turntableLotteryBean.getPrizeInfoList().size(); i++) {
            des[i] = turntableLotteryBean.getPrizeInfoList().get(i).getPrizeName();
            // Colours cycle through the palette as 0,1,2,0,1,2,… For more than 3 prizes, when the
            // count is not a multiple of 3, the last segment takes the colour of the one two
            // places back. Example: 7 prizes give 0,1,2,0,1,2,0, and the last becomes colour 1. It
            // then matches neither its left neighbour (2) nor the first segment (0).
            colors[i] = color[i % 3];
            if (turntableLotteryBean.getPrizeInfoList().size() > 3 && i ==
                    turntableLotteryBean.getPrizeInfoList().size() - 1
                    && turntableLotteryBean.getPrizeInfoList().size() % 3 != 0) {
                colors[i] = colors[i - 2];
            }
        }

        WheelSurfView.Builder config = new WheelSurfView.Builder();
        config.setmColors(colors);
        config.setmDeses(des);
        config.setmIcons(mListBitmap);
        config.setmType(1);
        config.setmTextColor(Color.parseColor("#462f2f"));
        config.setmTextSize(40.0F);
        config.setmTypeNum(turntableLotteryBean.getPrizeInfoList().size());
        config.build();
        wheelSurfView.setConfig(config);
        wheelSurfView.setVisibility(View.VISIBLE);
    }

    private void startPointAnim() {
        stopPointAnim();
        // Moves the arrow 0 → −25 → 0 px along Y in a loop of 1 second with linear timing.
        // stopPointAnim runs first, so calling this again never leaves two animators on the view.
        pointAnimator = ValueAnimator.ofInt(0, -25, 0);
        pointAnimator.addUpdateListener(animation -> {
            // Get animated int value
            int value = (int) animation.getAnimatedValue();
            pointDownImg.setTranslationY(value);
            pointDownImg.requestLayout();
        });
        pointAnimator.setRepeatMode(ValueAnimator.RESTART);
        pointAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pointAnimator.setInterpolator(new LinearInterpolator());
        pointAnimator.setDuration(1000);
        pointAnimator.start();
    }

    /**
     * Cancels and drops the animator. It is safe to call repeatedly, and the scroll listener and
     * onDestroy both rely on that.
     */
    private void stopPointAnim() {
        if (pointAnimator != null) {
            pointAnimator.cancel();
            pointAnimator = null;
        }
    }

    private void setupWheelListener() {
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView luckyWheelBtn) {
                // The checks run in order: config present, spins left (availableNumber), then
                // coins above zero, using the stored user info. The first check that fails shows
                // its toast, and the confirm dialog never opens.
                if (turntableLotteryBean == null) {
                    ToastUtils.showShort(getString(R.string.txt_lottery_config_no_exist));
                    return;
                }

                if (availableNumber == 0) {
                    ToastUtils.showShort(getString(R.string.txt_lucky_wheel_number_tip));
                    return;
                }

                if (UserInfoManger.get().getUserInfo().getCoinTotal() == 0) {
                    ToastUtils.showShort(getString(R.string.txt_coin_is_not_enough));
                    return;
                }

                showPromptDialog();
            }

            @Override
            public void rotating(ValueAnimator va) {

            }

            @Override
            public void rotateEnd(int index, String des) {
                try {
                    isThanks(lotteryBean.getLotteryStatus(),
                            turntableLotteryBean.getPrizeInfoList().get(lotteryBean.getPrizeIndex()).getPrizeMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    isThanks(lotteryBean.getLotteryStatus(),
                            turntableLotteryBean.getPrizeInfoList().get(0).getPrizeMessage());
                }
            }
        });
    }

    private void showPromptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.txt_coin_consumption_prompt));
        // The message shows coinConsume, the per-spin cost from the config.
        String prompt = StringUtils.getString(R.string.txt_lucky_wheel_coin_consume, coinConsume);
        builder.setMessage(prompt);
        builder.setCancelable(false);
        // 添加"Yes"按钮
        builder.setPositiveButton(getString(R.string.txt_confirm), (dialogInterface, i) -> {
            MobclickAgent.onEvent(this, "turntable_lottery_begin");
            SensorsTracker.track("turntable_lottery_begin");
            // A paid spin is sent as isFree "0" and buttonType 0. The wheel rotates only after the
            // server result comes back through handleLotteryData.
            lottery(turntableLotteryBean.getId() + "", "0", 0);
        });
        // 添加取消按钮
        builder.setNegativeButton(getString(R.string.txt_cancel), (dialogInterface, i) -> {
        });
        Dialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is set to screen width minus 20 dp and centred. The window attributes are
            // changed after show().
            params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Wraps the prize id, the free flag and the button type into the request body. isFree and
     * buttonType are also passed separately to the ViewModel.
     */
    private void lottery(String id, String isFree, int buttonType) {
        LotteryPostBean bean = new LotteryPostBean();
        bean.setId(id);
        bean.setIsFree(isFree);
        bean.setButtonType(buttonType);
        mTurntableVM.requestLotteryResult(this, bean, isFree, buttonType);
    }

    /**
     * Stores the result for rotateEnd and maps the server's prize index to the wheel position that
     * startRotate gets. It then updates the local state: paid spins reduce the count, and free
     * spins grey out the button that was used and clear its flag.
     */
    public void loadLotteryResult(LotteryBean lotteryBean, String isFree, int buttonType) {
        this.lotteryBean = lotteryBean;
        if (lotteryBean != null) {
            // Converts prize index p to a 1-based position: p = 0 gives 1, any other p gives size
            // − p + 1. Example: with 8 prizes, p = 2 gives 3 + (8 − 4) = 7. This is index 1 from
            // the end, going the other way round.
            int index = lotteryBean.getPrizeIndex() + 1;
            if (index != 1) {
                index = index + (turntableLotteryBean.getPrizeInfoList().size() - (index - 1) * 2);
            }
            wheelSurfView.startRotate(index);
            // Paid spin: the count drops by one and never goes below 0.
            if (isFree.equals("0")) {
                availableNumber = availableNumber - 1;
                if (availableNumber < 0) {
                    availableNumber = 0;
                }
                rotateNumberText.setText(StringUtils.getString(R.string.txt_available_number_string,
                        availableNumber));
            } else {
                // buttonType 1 is the video button and 2 is the free button. Setting the flag to 0
                // makes the next tap on that button fall through to the "no spins" toast in
                // onClick.
                if (buttonType == 1) {
                    video_bt = true;
                    watchVideoFreeRotate.setBackgroundResource(R.drawable.shape_f9f9f9_r20);
                    turntableLotteryBean.setVideoButton(0);
                } else if (buttonType == 2) {
                    freeRotate.setBackgroundResource(R.drawable.shape_f9f9f9_r20);
                    turntableLotteryBean.setFreeButton(0);
                }
            }
        }
    }

    /**
     * 是否获奖弹框
     *
     * @param isWinning 0 不中奖 1中奖
     */
    private void isThanks(int isWinning, String prizeMessage) {
        // Passes the arguments straight on to showTanksDialog.
        showTanksDialog(isWinning, prizeMessage);
    }

    private void showTanksDialog(int isWinning, String prizeMessage) {
        // rotateEnd can fire after the activity is destroyed, so the dialog is skipped then.
        // showAllowStateLoss lets it show even after the state is saved.
        if (isDestroyed()) {
            return;
        }
        LuckyRewardDialog result = new LuckyRewardDialog(isWinning == 1, prizeMessage);
        result.showAllowStateLoss(getSupportFragmentManager());
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        shopRecyclerView.setLayoutManager(manager);
        mLuckyShopAdapter = new LuckyShopAdapter();
        shopRecyclerView.setAdapter(mLuckyShopAdapter);
        // A tap opens the exchange page for the goods item. Null items and the id −1 placeholder
        // added in fillGoodsInfo are ignored.
        mLuckyShopAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsBean.GoodsListBean goodsBean = mLuckyShopAdapter.getItem(position);
            if (goodsBean == null || goodsBean.getId() == -1) {
                return;
            }
            Intent intent = new Intent(this, CommodityExchangeActivity.class);
            intent.putExtra("goodsListBean", goodsBean);
            startActivity(intent);
        });

        // The adapter asks for its own feed ad through this callback. The request uses
        // "fun_turntable_page_two" with showFirst false, so the result is sent back to the
        // adapter's callback, not to the top slot.
        mLuckyShopAdapter.setAdCallback(updateRenderFeed
                -> loadAutoFeedAd("fun_turntable_page_two", false, updateRenderFeed));
    }

    /**
     * Fills the top ad container from a feed ad. Image modes 2, 3, 4 and 16 load the first image
     * into adFirstImg. Modes 5 and 15 add the ad's own view to adFirstVideo. The one not in use is
     * made INVISIBLE.
     */
    private void showFirstRenderFeed(TTAutoRenderFeedImpl render, TTFeedAd item) {
        if (item.getImageMode() == 2
                || item.getImageMode() == 3
                || item.getImageMode() == 4
                || item.getImageMode() == 16) {

            List<TTImage> imageList = item.getImageList();
            String imgUrl;
            // If the image list is empty, no image is loaded, but adFirstImg is still made
            // visible.
            if (imageList != null && imageList.size() > 0) {
                imgUrl = imageList.get(0).getImageUrl();
                Glide.with(this)
                        .load(imgUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.icon_default)
                        .into(adFirstImg);
            }
            adFirstImg.setVisibility(View.VISIBLE);
            adFirstVideo.setVisibility(View.INVISIBLE);
        } else if (item.getImageMode() == 5
                || item.getImageMode() == 15) {
            View view = item.getAdView();
            // A null ad view returns early, which skips the logo load and
            // registerViewForInteraction.
            if (view == null) {
                return;
            }
            adFirstVideo.addView(view);
            adFirstVideo.setVisibility(View.VISIBLE);
            adFirstImg.setVisibility(View.INVISIBLE);
        } else {
            // For any other mode a toast is shown. The logo and click registration below still
            // run.
            ToastUtils.showShort(getString(R.string.txt_ad_status_error));
        }

        Glide.with(this)
                .load(item.getAdLogo())
                .skipMemoryCache(true)
                .into(adLogoView);

        // Registers the whole container as the clickable ad area for the render object.
        render.registerViewForInteraction(adRootLayout1, adRootLayout1);
    }

    private void loadAutoFeedAd(String funcId, boolean showFirst,
                                LuckyShopAdapter.AdRenderCallback updateRenderFeed) {
        // The width is the screen width in dp minus 104. Example: a 360 dp screen gives 256 dp.
        // The height is a fixed 137.
        int adWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 104;
        AdFactory.getInstance().loadAutoRenderFeed(this,
                this,
                funcId,
                adWidth, 137, new AdLoadListener() {
                    @Override
                    public void loadAdError(String code, String msg) {
                        // On error, the top slot shows a default image. The adapter's slot is told
                        // onNoAd, so it can handle the empty slot.
                        if (showFirst) {
                            adFirstImg.setImageResource(R.mipmap.icon_default);
                            adFirstImg.setVisibility(View.VISIBLE);
                        } else if (updateRenderFeed != null) {
                            updateRenderFeed.onNoAd();
                        }
                    }

                    @Override
                    public void loadAdSuccess(View v) {

                    }

                    @Override
                    public void returnAdLoader(AbstractAdLoader loader) {
                        parseRenderFeedObject(loader, showFirst, updateRenderFeed);
                    }
                });
    }

    private void parseRenderFeedObject(AbstractAdLoader loader, boolean showFirst,
                                       LuckyShopAdapter.AdRenderCallback updateRenderFeed) {
        // Only AutoRenderFeedLoader objects with a TTAutoRenderFeedImpl ad are handled. For any
        // other type, a null ad entity or a destroyed activity, no view is filled and no adapter
        // callback is made.
        if (!(loader instanceof AutoRenderFeedLoader)) {
            return;
        }

        AdInterface<?> adInterface = ((AutoRenderFeedLoader) loader).getAdInterface();
        if (adInterface instanceof TTAutoRenderFeedImpl) {
            TTAutoRenderFeedImpl render = (TTAutoRenderFeedImpl) adInterface;
            //获取广告对象
            TTFeedAd adData = render.getAdEntity();
            if (adData == null) {
                return;
            }

            //页面已销毁，不显示广告
            if (isDestroyed()) {
                return;
            }

            // The ad is added before it is shown, so releaseAd will destroy it whether it ends up
            // in the top slot or in the adapter.
            adInterfaces.add(adInterface);

            if (showFirst) {
                showFirstRenderFeed(render, adData);
            } else if (updateRenderFeed != null) {
                updateRenderFeed.onAdReady(render);
            }
        }
    }

    private void clipADRound() {
        // The outline is worked out from the container's size when it is requested, so the 10 dp
        // rounded corners follow later size changes.
        adRootLayout1.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(new Rect(0, 0, adRootLayout1.getWidth(), adRootLayout1.getHeight()),
                        SizeUtils.dp2px(10));
            }
        });
        adRootLayout1.setClipToOutline(true); //然后，将这个控件开启圆角裁切
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each button first logs its event. The free button spins only when the config's
        // freeButton is 1, as isFree "1" with buttonType 2. The video button opens a loading
        // dialog and the reward ad only when videoButton is 1. Otherwise both fall through to the
        // toast below. Other view ids return silently.
        if (v.getId() == R.id.free_rotate_btn) {
            MobclickAgent.onEvent(this, "turntable_lottery_free");
            SensorsTracker.track("turntable_lottery_free");
            if (turntableLotteryBean.getFreeButton() == 1) {
                lottery(turntableLotteryBean.getId() + "", "1", 2);
                return;
            }
        } else if (v.getId() == R.id.watch_video_free_rotate_btn) {
            MobclickAgent.onEvent(this, "turntable_lottery_free_video");
            SensorsTracker.track("turntable_lottery_free_video");
            if (turntableLotteryBean.getVideoButton() == 1) {
                dialog = new CacheDialog(this, getString(R.string.txt_loading));
                dialog.show();
                loadRewardAd();
                return;
            }
        } else {
            return;
        }

        // Reached only when the tapped button's flag is not 1.
        ToastUtils.showShort(getString(R.string.txt_remain_score_zero));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPointAnim();
        // Releases the pooled template ad requested by loadFeedAd under the same page id.
        // releaseAd then destroys the render-feed ads this page collected.
        AdPoolHelper.get().releaseSpecifyPageAd("fun_turntable_info");
        releaseAd();
    }

    private void releaseAd() {
        // Null entries are skipped. The list is cleared afterwards, so a second call destroys
        // nothing twice.
        for (AdInterface<?> adInterface : adInterfaces) {
            if (adInterface != null) {
                adInterface.destroy();
            }
        }
        adInterfaces.clear();
        // Removes the video ad view that showFirstRenderFeed added, so the container holds no
        // reference to it.
        adFirstVideo.removeAllViews();
    }
}
