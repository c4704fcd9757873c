/*
 * Runs the daily sign-in screen, showing a 7-day reward strip, a month calendar dialog, a list of
 * exchangeable goods, a paged grid of small games, and banner, feed and reward-video ads. The view
 * model is observed in initData before fetchData sends any request, so each result reaches
 * handleSignConfigData, handleGoodsData or handleRewardCoin. Those handlers pass successful
 * results on to the load methods that fill the views. The fields CoinTotal, isWatchVideo and
 * singRiliBean are shared between the sign config result, the reward button and the sign success
 * dialog. The game grid keeps its paging state in gamesPerPage and index, and these are changed
 * only by the more and refresh buttons.
 */
package com.obbedor.fun.business.mine.sign.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.impl.AdPoolHelper;
import com.zentetix.ad.listener.AdLoadListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.callback.IGetGameListCallback;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.DailyAdapter;
import com.obbedor.fun.adapter.DailyGameAdapter;
import com.obbedor.fun.adapter.DailyGoodsAdapter;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.SignDayBean;
import com.obbedor.fun.bean.SingRiliBean;
import com.obbedor.fun.business.mine.commodity.ui.CommodityExchangeActivity;
import com.obbedor.fun.business.mine.sign.vm.DailySignVM;
import com.obbedor.fun.business.mine.task.ui.TaskCenterActivity;
import com.obbedor.fun.common.LittleGameStater;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CacheDialog;
import com.obbedor.fun.uicomponent.widget.SignRiliDialog;
import com.obbedor.fun.uicomponent.widget.SingSuccessDialog;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.RandomUtils;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
public class DailySignActivity extends BaseActivity {

    public final static String TAG = DailySignActivity.class.getSimpleName();
    /**
     * View references bound once in initView; every handler below assumes they are non-null.
     */
    public TextView daily_money, daily_sing_rili,tv_turntableLottery;
    public RecyclerView daily_qian_recy, daily_gema_recy, mLv_goodList;
    public ImageView imvLight;
    public FrameLayout daily_banner;

    /**
     * Calendar cells built by SignRili: first the tail of the previous month in ascending order,
     * then every day of the current month.
     */
    public final List<SignDayBean> days = new ArrayList<>();
    public DailySignVM mDailySignVM;

    public SignRiliDialog signRiliDialog;
    public CacheDialog dialog;
    /**
     * Copy of the goods the adapter shows, so click handlers can look up the bean at the clicked
     * position.
     */
    public List<GoodsBean.GoodsListBean> goodsList;
    public LinearLayout mLayout_goodList;
    /**
     * Paging state for the game grid: page index times gamesPerPage gives the first pool position
     * of the next page.
     */
    public int gamesPerPage = 4;
    public int index = 0;
    public TextView tv_refresh;
    public Button bt_more;
    /**
     * Set only when the cached user info says today is not signed yet; showSignDialog reads
     * today's and tomorrow's coins from it.
     */
    public SingRiliBean singRiliBean;
    /**
     * Coin total shown in daily_money; replaced by the server value in loadSignConfig and raised
     * by each reward result.
     */
    public long CoinTotal = 0;
    /**
     * 0 enables the reward-video path in the button listener; any other value only shows a toast.
     */
    public int isWatchVideo = 1;  //判断是否看过视频
    public DailyGoodsAdapter universalAdapter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        setFullView();

        // Status bar uses the same color that the action bar background gets below, so the two
        // look joined once the bar fades in.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(R.color.status_bar_color);
        statusBar.init();

        // Back icon closes the screen and the right-hand text opens the sign rules through
        // rightClick.
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT_TEXT)
                .setLeftIcon(R.mipmap.iv_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.daily_sign))
                .setCenterTextColor(Color.WHITE)
                .setRightText(getString(R.string.sign_rule))
                .addClickListener(XhActionBar.RIGHT_TEXT_MASK, v -> rightClick())
                .setRightTextColor(Color.WHITE)
                .build();

        daily_money = findViewById(R.id.daily_money);
        daily_sing_rili = findViewById(R.id.daily_sing_rili);
        daily_qian_recy = findViewById(R.id.daily_qian_recy);
        daily_gema_recy = findViewById(R.id.daily_gema_recy);
        imvLight = findViewById(R.id.imvLight);
        daily_banner = findViewById(R.id.daily_banner);
        tv_turntableLottery = findViewById(R.id.tv_turntableLottery);
        mLv_goodList = findViewById(R.id.lv_goodList);
        mLayout_goodList = findViewById(R.id.layout_commodity);
        // Goods section stays hidden until loadGoodsList receives a non-empty list.
        mLayout_goodList.setVisibility(View.GONE);
        NestedScrollView scrollView = findViewById(R.id.dailyscrollview);
        bt_more = findViewById(R.id.bt_more);
        tv_refresh = findViewById(R.id.tv_refresh);

        // The action bar starts fully transparent and fades in while scrolling, with alpha =
        // min(scrollY, 255): scrollY 100 gives alpha 100, and scrollY 400 is capped at 255.
        // NoClassDefFoundError is caught because View.OnScrollChangeListener only exists from API
        // 23.
        try {
            getXhActionBar().refreshBackgroundColor(getResources().getColor(R.color.status_bar_color));
            getXhActionBar().setRootAlpha(0);
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> getXhActionBar().setRootAlpha(Math.min(scrollY, 255)));
        } catch (NoClassDefFoundError d) {
            d.printStackTrace();
        }
        // Created before any goods callback can arrive, because loadGoodsList clears and refills
        // this list.
        goodsList = new ArrayList<>();
        addListener();
    }

    @Override
    public void initData() {
        // Observers are attached before fetchData so every response from the requests below is
        // delivered to its handler.
        mDailySignVM = new ViewModelProvider(this).get(DailySignVM.class);
        mDailySignVM.getSignConfigData().observe(this, this::handleSignConfigData);
        mDailySignVM.getGoodsBeanList().observe(this, this::handleGoodsData);
        mDailySignVM.getRewardCoin().observe(this,this::handleRewardCoin);
        fetchData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_sign;
    }


    @Override
    public void refreshData() {
        fetchData();
    }

    /**
     * Four independent loads with no ordering between them; refreshData reruns the same set.
     */
    private void fetchData() {
        mDailySignVM.requestSignConfigData(this);
        mDailySignVM.requestGoodsBeanList(this);
        preloadBannerAd();
        game();
    }

    /**
     * A failed sign config replaces the screen with the network error view; a success is passed to
     * loadSignConfig.
     */
    private void handleSignConfigData(ResultConvert<SingRiliBean> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<SingRiliBean>() {
            @Override
            public void onFailed(int code, String debugMsg) {
                showErrorView(getString(R.string.network_error_clickretry), R.mipmap.network_error);
            }

            @Override
            public void onSuccess(SingRiliBean result) {
                loadSignConfig(result);
            }
        });
    }
    /**
     * A failed goods request only hides the goods section, and the rest of the screen stays as
     * loaded.
     */
    private void handleGoodsData(ResultConvert<GoodsBean> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<GoodsBean>() {
            @Override
            public void onFailed(int code, String debugMsg) {
                if (mLayout_goodList != null) {
                    mLayout_goodList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(GoodsBean result) {
                loadGoodsList(result);
            }
        });
    }

    /**
     * Failures are ignored. On success the reward is added to the shown total (for example 120 +
     * 50 shows 170), and the button is switched to the watched background so the video path is
     * closed.
     */
    private void handleRewardCoin(ResultConvert<Integer> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<Integer>() {
            @Override
            public void onFailed(int code, String debugMsg) {
            }

            @Override
            public void onSuccess(Integer result) {
                CoinTotal += result;
                daily_money.setText(String.valueOf(CoinTotal));
                isWatchVideo = 1;
                tv_turntableLottery.setBackgroundResource(R.mipmap.shape_bt_bg_tuple_fen);

            }
        });
    }

    /**
     * Applies the server sign state: coin total, reward button state, the 7-day strip, the
     * calendar dialog, and the cached user info.
     */
    public void loadSignConfig(SingRiliBean singRiliBean) {
        if (singRiliBean == null) return;
        CoinTotal = singRiliBean.getCoinTotal();
        isWatchVideo = singRiliBean.getIsWatchVideo();
        // Video not yet watched: enable the button and play the light animation over it.
        if (isWatchVideo== 0) {
            tv_turntableLottery.setEnabled(true);
            Translate();
        }else {
            tv_turntableLottery.setBackgroundResource(R.mipmap.shape_bt_bg_tuple_fen);
        }

        List<SingRiliBean.CoinBean> coin = singRiliBean.getCoin();
        if (coin != null && coin.size() > 0) {
            // day is the index of the last signed cycle day. With continueDays 3, day is 2, and
            // tomorrow's reward is coin[3].
            int continueDays = singRiliBean.getContinueDays();
            int day = continueDays - 1;
            // A finished 7-day cycle with today unsigned starts a new cycle, so tomorrow's reward
            // comes from coin[0].
            if (continueDays == 7 && singRiliBean.getTodaySign() == 0) {
                day = 0;
                singRiliBean.setContinueDays(0);
                singRiliBean.setTomorrowSign(coin.get(0).getCoinAmount());
            } else if (coin.size() > day + 1) {
                singRiliBean.setTomorrowSign(coin.get(day + 1).getCoinAmount());
            }
            // After signing today, entries up to index day get the today label and later ones get
            // their 1-based day number. Every entry below continueDays is marked signed.
            for (int i = 0; i < coin.size(); i++) {
                if (singRiliBean.getTodaySign() == 1) {
                    if (i > day) {
                        coin.get(i).setDay(StringUtils.getString(R.string.day_num, i + 1));
                    } else {
                        coin.get(i).setDay(getString(R.string.tody));
                    }
                }
                if (i < continueDays) {
                    coin.get(i).setSing(true);
                }
            }

            // Seven columns put a 7-entry cycle on one row.
            daily_qian_recy.setLayoutManager(new GridLayoutManager(this, 7));
            BaseQuickAdapter<SingRiliBean.CoinBean, BaseViewHolder> dailyAdapter = new DailyAdapter();
            daily_qian_recy.setAdapter(dailyAdapter);
            dailyAdapter.getData().clear();
            dailyAdapter.addData(coin);

            daily_money.setText(String.valueOf(CoinTotal));

            // Only when the cached user has not signed today is the bean kept for the success
            // dialog. The feed ad is then loaded, and its result opens that dialog.
            LoginBean loginBean = UserInfoManger.get().getUserInfo();
            if (loginBean.getTodaySign() == 0) {
                this.singRiliBean = singRiliBean;
                loadFeedAd();
            }

            SignRili(singRiliBean, continueDays);

            // Writing the server state back to the cache makes the check above false on later
            // loads once todaySign is 1, so the dialog is not shown again.
            loginBean.setTodaySign(singRiliBean.getTodaySign());
            loginBean.setCoinTotal(singRiliBean.getCoinTotal());
            loginBean.setContinueDays(continueDays);
            UserInfoManger.get().saveUserInfo(loginBean);
        }
    }

    /**
     * Does nothing for a null or empty list, leaving the section in whatever visibility it had.
     */
    public void loadGoodsList(GoodsBean goodsBean) {
        if (goodsBean != null && goodsBean.getGoodsList() != null && goodsBean.getGoodsList().size() > 0) {
            mLayout_goodList.setVisibility(View.VISIBLE);
            goodsList.clear();
            goodsList.addAll(goodsBean.getGoodsList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mLv_goodList.setLayoutManager(layoutManager);
            mLayout_goodList.setFocusable(false);
            universalAdapter = new DailyGoodsAdapter();
            mLv_goodList.setAdapter(universalAdapter);
            universalAdapter.getData().clear();
            universalAdapter.addData(goodsList);
            // Only positions 0 and 1 send analytics events. Every row opens the exchange screen
            // with that row's bean as the goodsListBean extra.
            universalAdapter.setOnItemClickListener((adapter, view, position) -> {
                if(position==0){
                    MobclickAgent.onEvent(DailySignActivity.this, "commodity_exchange_entrance_one");
                    SensorsTracker.signExchange("兑换第一个商品");
                }else if(position==1){
                    MobclickAgent.onEvent(DailySignActivity.this, "commodity_exchange_entrance_two");
                    SensorsTracker.signExchange("兑换第二个商品");
                }
                Intent intent = new Intent(DailySignActivity.this, CommodityExchangeActivity.class);
                intent.putExtra("goodsListBean", goodsList.get(position));
                startActivity(intent);
            });
            // The exchange button opens the exchange screen only when exchangeStatus is 1; any
            // other status sends the user to the task center instead.
            universalAdapter.addChildClickViewIds(R.id.bt_exchange);
            universalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.bt_exchange) {
                    Intent intent;
                    if (goodsList.get(position).getExchangeStatus() == 1) {
                        if (position == 0) {
                            MobclickAgent.onEvent(DailySignActivity.this, "commodity_exchange_entrance_one");
                        } else if (position == 1) {
                            MobclickAgent.onEvent(DailySignActivity.this, "commodity_exchange_entrance_two");
                        }
                        intent = new Intent(DailySignActivity.this, CommodityExchangeActivity.class);
                        intent.putExtra("goodsListBean", goodsList.get(position));
                    } else {
                        intent = new Intent(DailySignActivity.this, TaskCenterActivity.class);
                    }
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the month calendar cells and the calendar dialog. qiandao is the continuous-day
     * count, which the dialog receives as text.
     */
    private void SignRili(SingRiliBean singRiliBean, int qiandao) {

        List<SingRiliBean.MonthSignLogsBean> monthSignLogs = singRiliBean.getMonthSignLogs();

        // shang is the number of days in the current month and max is the last day of the previous
        // month.
        int shang = DateUtil.getCurrentMonthLastDay();
        int max = DateUtil.getUpperDay();//上个月的最后一天
        String year = DateUtil.getYear();
        String mouth = DateUtil.getMonth();
        // Adds one leading cell per weekday before the 1st, counting down from max. For example, 3
        // cells with a previous month ending on the 30th add 30, 29, 28, and the reverse below
        // turns them into 28, 29, 30.
        for (int i = 0; i < DateUtil.getFirstDayOfMonth() - 1; i++) {  //创建上个月最后一周的日历
            SignDayBean signdayBean = new SignDayBean(true, max--, false);
            days.add(signdayBean);
        }
        Collections.reverse(days);
        for (int i = 0; i < shang; i++) {//创建当月日历
            SignDayBean signdayBean = new SignDayBean(false, i + 1, false);
            days.add(signdayBean);
        }

        // A cell is marked signed when its day number equals a log's day. The dialog is only
        // created when logs exist, so with no logs signRiliDialog stays null and the calendar
        // click does nothing.
        if (monthSignLogs != null && monthSignLogs.size() > 0) {
            for (int i = 0; i < days.size(); i++) {
                for (int i1 = 0; i1 < monthSignLogs.size(); i1++) {
                    if (days.get(i).getRilishu() == monthSignLogs.get(i1).getDay()) {
                        days.get(i).setIssign(true);
                    }
                }
            }
            signRiliDialog = new SignRiliDialog(this, days, year, mouth, qiandao + "");
        }
    }


    /**
     * Called from ad callbacks that can arrive after the screen is gone, hence the destroyed
     * check. singRiliBean is set before loadFeedAd runs, so it is filled on this path.
     */
    private void showSignDialog(View adView) {
        if (isDestroyed()) return;
        @SuppressLint("StringFormatMatches") SingSuccessDialog sp = new SingSuccessDialog(this, String.valueOf(singRiliBean.getTodayCoin()),
                String.valueOf(singRiliBean.getTomorrowSign()), adView);
        sp.show();

        // The window exists only after show(). It is then moved to the top, 150 px down, at full
        // width.
        Window window = sp.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 150;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        window.setAttributes(layoutParams);
    }

    private void addListener() {
        // Clicks are ignored until SignRili has built the dialog.
        daily_sing_rili.setOnClickListener(v -> {
            if (signRiliDialog != null) {
                MobclickAgent.onEvent(DailySignActivity.this, "sign_calendar_click");
                SensorsTracker.track("sign_calendar_click");
                signRiliDialog.show();
            }
        });
        tv_turntableLottery.setOnClickListener(v -> {
            //判断是否看过视频
            if (isWatchVideo == 0) {
                //弹出弹框领
                dialog = new CacheDialog(this, getString(R.string.loading_reward_ad));
                dialog.show();
                loadRewardAd();
            } else {
                ToastUtils.showShort(getString(R.string.after_watching_video));
            }
        });
    }

    /**
     * Plays the translation animation on the light image and hides the image when the animation
     * ends.
     */
    public void Translate() {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imvLight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //开始动画
        imvLight.startAnimation(animation);

    }

    /**
     * Logs the rule click and opens the sign rule screen.
     */
    private void rightClick() {
        MobclickAgent.onEvent(this, "signin_guize");
        SensorsTracker.track("signin_guize");
        Intent intent = new Intent(this, SignRuleActivity.class);
        startActivity(intent);
    }


    /**
     * Games without an id are skipped. Otherwise the game info is copied into a record, which is
     * then launched.
     */
    private void startLittleGame(GameInfo data) {
        if (data == null || TextUtils.isEmpty(data.getGameId())) {
            return;
        }
        LittleGameRecord littleGameRecord = new LittleGameRecord();
        littleGameRecord.setSmallGameId(data.getGameId());
        littleGameRecord.setGameName(data.getName());
        littleGameRecord.setSmallIcon(data.getIconUrlSquare());
        littleGameRecord.setBigIcon(data.getIconUrl());
        littleGameRecord.setGameSlogan(data.getSlogan());
        littleGameRecord.setClickTime(DateUtil.getNowDate());
        // If parsing the GUID as a long throws, the error is printed and the record is launched
        // without a playing number, because the finally block always launches it.
        try {
            littleGameRecord.setPlayingNumber(Long.parseLong(RandomUtils.getGuid()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LittleGameStater.startLittleGame(littleGameRecord);
        }

    }

    /**
     * Lets the game list callback build the grid and wire the buttons only the first time, even if
     * the callback fires more than once.
     */
    public boolean isLoad = false;

    private void game() {
        // Games currently shown in the grid, shared by the item click, more and refresh listeners.
        List<GameInfo> gameInfoList = new ArrayList<>();
        CmGameSdk.getGameInfoList(new IGetGameListCallback() {
            @Override
            public void onSuccess(List<GameInfo> list, boolean fromCache) {
                if (!isLoad) {
                    isLoad = true;
                    if (list == null) return;

                    List<GameInfo> gamePool = new ArrayList<>();
                    // At most 10 games are used, shown gamesPerPage (4) at a time.
                    if (list.size() > 10) {
                        gamePool.addAll(list.subList(0, 10));
                    } else {
                        gamePool.addAll(list);
                    }

                    // The first page is the first gamesPerPage pool entries.
                    for (int i = 0; i < gamePool.size(); i++) {
                        if (i < gamesPerPage) {
                            gameInfoList.add(gamePool.get(i));
                        }
                    }
                    // Two columns arrange a 4-game page as 2 by 2. The more button is shown only
                    // when there is at least one game.
                    if (gameInfoList.size() > 0) {
                        bt_more.setVisibility(View.VISIBLE);
                        daily_gema_recy.setLayoutManager(new GridLayoutManager(DailySignActivity.this, 2));
                        dailyGameAdapter = new DailyGameAdapter();
                        daily_gema_recy.setAdapter(dailyGameAdapter);
                        dailyGameAdapter.addData(gameInfoList);
                        dailyGameAdapter.setOnItemClickListener((adapter, view, position) -> {
                            startLittleGame(gameInfoList.get(position));
                        });
                    }

                    // Each press shows the next page, pool positions index*4 to index*4+3. With 10
                    // games the first press adds 4 to 7 and the second adds 8 and 9, after which
                    // all 10 are shown and the button hides.
                    bt_more.setOnClickListener(v -> {
                        MobclickAgent.onEvent(DailySignActivity.this, "small_game_list_more");
                        SensorsTracker.track("small_game_list_more");
                        index++;
                        for (int j = index * gamesPerPage; j < gamePool.size(); j++) {
                            if (j < (index + 1) * gamesPerPage) {
                                gameInfoList.add(gamePool.get(j));
                                dailyGameAdapter.addData(gamePool.get(j));
                            }
                        }
                        if (gameInfoList.size() >= gamePool.size()) {
                            bt_more.setVisibility(View.GONE);
                        }
                    });

                    // Resets paging, reshuffles the SDK list in place, takes a new pool of up to
                    // 10, and shows its first page again with the more button visible.
                    tv_refresh.setOnClickListener(v -> {
                        if (dailyGameAdapter == null) return;
                        MobclickAgent.onEvent(DailySignActivity.this, "small_game_change_batch");
                        SensorsTracker.track("small_game_change_batch");
                        bt_more.setVisibility(View.VISIBLE);
                        index = 0;
                        gamesPerPage = 4;
                        gameInfoList.clear();
                        gamePool.clear();
                        Collections.shuffle(list);

                        if (list.size() > 10) {
                            gamePool.addAll(list.subList(0, 10));
                        } else {
                            gamePool.addAll(list);
                        }
                        for (int j = 0; j < gamePool.size(); j++) {
                            if (j < gamesPerPage) {
                                gameInfoList.add(gamePool.get(j));
                            }
                        }
                        // The adapter data is emptied and redrawn before the new page is added.
                        dailyGameAdapter.getData().clear();
                        dailyGameAdapter.notifyDataSetChanged();
                        dailyGameAdapter.addData(gameInfoList);
                    });
                }
            }

            // Failures are ignored, so the game grid and more button stay hidden as laid out.
            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * Null until the game list callback creates it, which is why the refresh listener checks it.
     */
    public DailyGameAdapter dailyGameAdapter;

    /**
     * The feed ad width is the screen width in dp minus 30, so a 360 dp screen asks for 330.
     * Success shows the dialog with the pooled ad view and failure shows it without one, so the
     * dialog appears either way.
     */
    private void loadFeedAd() {

        int dpWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 30;
        AdFactory.getInstance().loadTemplateFeedAd(this, this, this,
                "fun_sign_page_info",
                dpWidth, 0, true, new AdLoadListener() {
                    @Override
                    public void loadAdSuccess(View view) {
                        View viewCache = AdPoolHelper.get()
                                .getViewCache("fun_sign_page_info");
                        showSignDialog(viewCache);
                    }

                    @Override
                    public void loadAdError(String code, String message) {
                        showSignDialog(null);
                    }
                });
    }

    /**
     * The banner width is the screen width in dp minus 24. The pooled view is shown if present;
     * otherwise the banner container is hidden.
     */
    private void preloadBannerAd() {
        int dpWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 24;
        AdFactory.getInstance().preloadBannerAd(this, this, this,
                "fun_sign_page_banner",
                dpWidth, 0, true, new AdLoadListener() {
                    @Override
                    public void loadAdSuccess(View view) {
                        // The callback can arrive after the activity is destroyed, and then it
                        // must not touch views.
                        if (isDestroyed() || daily_banner == null) {
                            return;
                        }
                        View viewCache = AdPoolHelper.get().getViewCache(
                                "fun_sign_page_banner");
                        if (viewCache != null) {
                            // Old children are removed first so the container holds only this
                            // banner.
                            daily_banner.removeAllViews();
                            daily_banner.addView(viewCache);
                            daily_banner.setVisibility(View.VISIBLE);
                        } else {
                            daily_banner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void loadAdError(String code, String message) {
                        if (isDestroyed() || daily_banner == null) {
                            return;
                        }
                        daily_banner.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The loading dialog is closed once the ad finishes loading, whether it succeeded or failed.
     * Coins are requested only in onAdDismiss, after the video is closed.
     */
    private void loadRewardAd() {
        AdFactory.getInstance().loadRewardAd(this, this, this,
                "fun_reward_video",
                new AdLoadListener() {
                    @Override
                    public void loadAdSuccess(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void loadAdError(String code, String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        //调用接口拿钱
                        CoinDouble();

                    }
                });
    }

    //领取双倍金币
    private void CoinDouble() {
        // The view model exists only after initData, so this guards calls made before it.
        if (mDailySignVM != null) {
            mDailySignVM.requestRewardCoin(this);
        }
    }

    /**
     * Removes the game SDK callbacks and releases the feed and banner ad slots this page loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameClickCallback();
        AdPoolHelper.get().releaseSpecifyPageAd("fun_sign_page_info");
        AdPoolHelper.get().releaseSpecifyPageAd("fun_sign_page_banner");
    }
}
