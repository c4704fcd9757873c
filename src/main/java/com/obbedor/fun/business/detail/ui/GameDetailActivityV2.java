/*
 * Hosts a game detail page chosen by the detail type in the launching intent, and reports the view
 * once a page is added. startGameDetailActivity packs the game id and the type as extras. initView
 * styles the status bar and a back-only action bar, and initData picks the fragment and adds it.
 */
package com.obbedor.fun.business.detail.ui;

import android.content.Context;
import android.content.Intent;

import com.obbedor.fun.R;
import com.obbedor.fun.common.ReportUtil;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.obbedor.fun.uicomponent.widget.XhActionBar;

import com.gyf.immersionbar.ImmersionBar;

public class GameDetailActivityV2 extends BaseActivity {
    public static final String GAME_TYPE = "game_type";

    /**
     * initData reads both extras back with -1 as the default.
     */
    public static void startGameDetailActivity(Context context, int gameId, int detailType) {

        Intent intent = new Intent(context, GameDetailActivityV2.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra(GAME_TYPE, detailType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initView() {
        setFullView();
        //设置状态栏颜色
        ImmersionBar statusBarUtil = ImmersionBar.with(this);
        statusBarUtil.statusBarColor(R.color.theme_color);
        statusBarUtil.init();
        // The left icon is the only action and finishes the activity.
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.ONLY_BACK)
            .setLeftIcon(R.mipmap.back_icon)
            .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
            .build();
    }

    @Override
    public void initData() {
        int gameId = getIntent().getIntExtra("game_id", -1);
        int detailType = getIntent().getIntExtra(GAME_TYPE, -1);
        BaseFragment detailFragment = null;
        // Detail types 1 and 3 use the immersive page and detail type 2 the simple one. Any other
        // value, including a missing -1, adds no fragment and reports nothing.
        if (detailType == 1 || detailType == 3) {
            // 详情类型 1、3 使用 DetailImmerFragment，详情类型 3 时第二个参数为 true
            detailFragment = DetailImmerFragment.newInstance(gameId, detailType == 3);
        } else if (detailType == 2) {
            detailFragment = DetailSimpleFragment.newInstance(gameId);
        }
        if (detailFragment != null) {
            // The fragment's class name is its tag in the host container.
            addFragment(R.id.game_detail_fragment_host, detailFragment, detailFragment.getClass().getName());
            ReportUtil reportUtil = new ReportUtil();
            // The report is sent with code 3 and the game id as a string.
            reportUtil.report(String.valueOf(gameId), 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
