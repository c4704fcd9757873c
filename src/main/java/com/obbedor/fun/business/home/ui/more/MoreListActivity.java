/*
 * Shows one game column in a screen of its own. startMoreListActivity packs the column id, title
 * and list type into the intent. initView reads them back, builds the action bar and adds the
 * matching list fragment, tagged with its class name. Tapping the right icon opens the download
 * manager and sets jumpAppManagerPage. onResume clears that flag and redraws the ad list.
 */
package com.obbedor.fun.business.home.ui.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.obbedor.fun.R;
import com.obbedor.fun.business.mine.game.ui.DownManageActivity;
import com.obbedor.fun.common.annotation.MoreListType;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;


/**
 * @Describe 更多游戏列表
 */
public class MoreListActivity extends BaseActivity {

    public static final String TAG = MoreListActivity.class.getSimpleName();

    /**
     * 游戏栏目
     */
    public static final String GAME_COLUMN_NAME = "GAME_COLUMN_NAME";

    /**
     * 默认params记录点击了哪个更多按钮
     */
    public static final String MORE_LIST_TYPE = "MORE_LIST_TYPE";

    /**
     * 跳转更多游戏页面
     */
    public static void startMoreListActivity(Context context, int gameColumnId, String gameColumnName, @MoreListType int moreListType) {
        Intent starter = new Intent(context, MoreListActivity.class);
        // The fragments read this literal key, so it is not a named constant.
        starter.putExtra("GAME_COLUMN_ID", gameColumnId);
        starter.putExtra(GAME_COLUMN_NAME, gameColumnName);
        starter.putExtra(MORE_LIST_TYPE, moreListType);
        context.startActivity(starter);
    }

    /**
     * 是否跳转过管理页面
     */
    public boolean jumpAppManagerPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_list;
    }

    @Override
    public void initView() {
        // A missing type gives -1, which adds no fragment, and a missing id gives -1, which is
        // passed on as is.
        int moreListType = getIntent().getIntExtra(MORE_LIST_TYPE, -1);
        int gameColumnId = getIntent().getIntExtra("GAME_COLUMN_ID", -1);
        String gameColumnName = getIntent().getStringExtra(GAME_COLUMN_NAME);
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT_ICON)
                .refreshBackgroundColor(Color.WHITE)
                .showDividerLine(true)
                .setCenterText(gameColumnName)
                .setLeftIcon(R.drawable.ic_more_back)
                .setRightIcon(R.mipmap.ic_download_manage)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish())
                .addClickListener(XhActionBar.RIGHT_ICON_MASK, view -> {
                    // Set before leaving so that onResume knows the user is coming back from the
                    // download manager.
                    jumpAppManagerPage = true;
                    startActivity(DownManageActivity.class);
                })
                .build();

        // Type 0 gives an AdGameFragment and type 1 a PropagandaFragment; any other value leaves
        // this null and adds nothing.
        MoreGameFragment fragment = null;
        switch (moreListType) {
            case 0:
                fragment = AdGameFragment.newInstance(gameColumnId);
                break;
            case 1:
                fragment = PropagandaFragment.newInstance(gameColumnId);
                break;
            default:
                break;
        }
        if (fragment != null) {
            // Using the class name as the tag is what lets updateAdGameList find the fragment
            // again.
            addFragment(R.id.contentView, fragment, fragment.getClass().getName());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means later resumes, such as returning from another app, do not
        // redraw the list.
        if (jumpAppManagerPage) {
            jumpAppManagerPage = false;
            updateAdGameList();
        }
    }

    private void updateAdGameList() {
        // The list fragment is found by the tag initView added it with (ImmersionBar keeps a
        // fragment of its own in the activity), and it is refreshed only when it is an
        // AdGameFragment.
        Fragment first = getSupportFragmentManager().findFragmentByTag(AdGameFragment.class.getName());
        if (!(first instanceof AdGameFragment)) return;
        ((AdGameFragment) first).updateList();
    }
}
