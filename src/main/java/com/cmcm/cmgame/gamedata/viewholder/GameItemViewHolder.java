/*
 * Binds one game entry in a list: its name, a simulated online count stored per game in
 * preferences, its icon, and a click listener that starts the game. bind fills the views, passes
 * layout data to the GameItemView, queues a CheckVisibilityRunnable on the view and a
 * PreloadRunnable on the main thread, and registers with IconLoadModeManager so that turning icon
 * loading on triggers a load. The needIconLoad flag limits the icon to one load per bind, and
 * recycle rearms it and unregisters the listener. startGame either launches at once or first loads
 * through FirstPacketManager, whose LoadFinishCallback then launches the game.
 */
package com.cmcm.cmgame.gamedata.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import com.cmcm.cmgame.activity.LoadCostReporter;
import com.cmcm.cmgame.common.view.GameItemView;
import com.cmcm.cmgame.common.view.MaskLoadingView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.icon.IconLoadModeManager;
import com.cmcm.cmgame.report.DynamicReport;
import com.cmcm.cmgame.report.GameListReport;
import com.cmcm.cmgame.report.GameStartReport;
import com.cmcm.cmgame.tab.TabItemBean;
import com.cmcm.cmgame.ui.image.ImageLoader;
import com.cmcm.cmgame.utils.ActivityUtils;
import com.cmcm.cmgame.utils.FirstPacketManager;
import com.cmcm.cmgame.utils.GameStartUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.VisibilityUtils;

public class GameItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView nameView;
    public TextView onlineNumView;
    public MaskLoadingView maskView;
    public GameInfo gameInfo;
    public GameItemView gameItemView;
    /**
     * Grid position read from GameInfo.getPoint; a game with no point keeps the values left by the
     * previous bind, since bindGameItem only overwrites them on a non-null point.
     */
    public int pointY = 0;
    public int pointX = 0;
    public String themeName = "";
    /**
     * Set to true by bind and recycle; loadIconIfVisible clears it on the first load, so later
     * visibility checks or mode changes in the same bind do not reload the icon.
     */
    public boolean needIconLoad = true;
    public TabItemBean tabSource;
    /**
     * Posts to the main looper, so the preload runs on a later pass of the main loop instead of
     * inside bind.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public GameItemViewHolder(@NonNull View itemView) {
        super(itemView);

        iconView = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
        nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
        onlineNumView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
        maskView = itemView.findViewById(R.id.mask_view);
        // The cast requires the root view of the item layout to be a GameItemView.
        gameItemView = (GameItemView) itemView;
    }

    public void bind(GameInfo gameInfo) {
        // Reset before the null check; a null gameInfo then returns early and leaves the views as
        // the previous bind set them.
        needIconLoad = true;
        this.gameInfo = gameInfo;
        if (null == gameInfo) {
            return;
        }

        nameView.setText(gameInfo.getName());

        // 模拟线上人数
        int onlineNumValue =
                PreferencesUtils.getInt(
                        gameInfo.getGameId(), RandomUtils.nextIntInRange(10000, 20000))
                        + RandomUtils.nextInt(50);
        // The first read for a game id falls back to a random value from nextIntInRange(10000,
        // 20000), and every bind adds nextInt(50) and writes the sum back. For example, a stored
        // 15000 and a draw of 37 shows and saves 15037.
        PreferencesUtils.putInt(gameInfo.getGameId(), onlineNumValue);
        String onlineNumStr =
                String.format(
                        onlineNumView.getResources().getString(R.string.cmgame_sdk_format_online_num),
                        onlineNumValue);

        onlineNumView.setText(onlineNumStr);
        onlineNumView.setVisibility(View.VISIBLE);

        // A new listener is set on every bind, so a click always uses the game bound last.
        itemView.setOnClickListener(new ItemClickListener(this, gameInfo));

        // bindGameItem reads tabSource, so setTabSource must be called before bind or a
        // NullPointerException follows; themeName should also be set first, since it is copied
        // here.
        bindGameItem();
        postCheckVisibility();
        addListener();
        postPreload();
    }

    private void bindGameItem() {
        gameItemView.setGameInfo(gameInfo);
        gameItemView.setThemeName(themeName);
        gameItemView.setStyleVer("v4");
        gameItemView.setTabId(tabSource.getTabId());
        Point point = gameInfo.getPoint();
        if (point != null) {
            pointX = point.x;
            pointY = point.y;
        }
        gameItemView.setRecycleViewIndexX(pointY);
        gameItemView.setRecycleViewIndexY(pointX);
    }

    public void setTabSource(TabItemBean tabSource) {
        this.tabSource = tabSource;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    private void postPreload() {
        mainHandler.post(new PreloadRunnable(this));
    }

    private void postCheckVisibility() {
        itemView.post(new CheckVisibilityRunnable(this));
    }

    private void loadIconIfVisible() {
        Context context = iconView.getContext();
        // A destroyed Activity context stops the load; a context that is not an Activity goes
        // straight to the visibility check.
        if (context instanceof Activity) {
            if (ActivityUtils.isActivityDestroyed((Activity) context)) {
                return;
            }
        }

        // The flag is cleared before the load starts, so a failed image load is not tried again
        // until the next bind or recycle.
        if (needIconLoad && VisibilityUtils.isVisible(itemView, 0.1f)) {
            needIconLoad = false;
            ImageLoader.loadImage(
                    context, gameInfo.getIconUrl(), iconView, R.drawable.cmgame_sdk_default_loading_game);
        }
    }

    /**
     * Undoes bind: it unregisters from the shared manager so mode changes no longer reach this
     * holder, clears the icon, and rearms the icon load.
     */
    public void recycle() {
        removeListener();
        iconView.setImageBitmap(null);
        needIconLoad = true;
    }

    private void removeListener() {
        IconLoadModeManager.getInstance().removeListener(listener);
    }

    private void addListener() {
        IconLoadModeManager.getInstance().addListener(listener);
    }

    public IconLoadModeManager.OnLoadModeChangeListener listener =
            new IconLoadModeManager.OnLoadModeChangeListener() {
                @Override
                public void onIconLoadModeChanged(boolean isEnable) {
                    // Only a switch to enabled triggers a load, and it still passes the visibility
                    // and needIconLoad checks.
                    if (isEnable) {
                        loadIconIfVisible();
                    }
                }
            };

    public void startGame(Context context) {
        // The start time and the loading report are recorded before the repeat-tap guard, so a tap
        // stopped by the guard still records them.
        LoadCostReporter.getInstance().initStartTime(System.currentTimeMillis());
        new GameStartReport()
                .report("section_home_game_loading", "a");

        // 防止连击
        if (maskView.isShown() && maskView.isLoading()) {
            return;
        }
        // A new manager is built per tap and initialized with the game's H5 URL. When it is
        // enabled and needs an update, the URL is loaded and LoadFinishCallback starts the game
        // afterwards; otherwise the game starts here at once.
        FirstPacketManager firstPacketManager = new FirstPacketManager(context);

        String h5GameUrl = gameInfo.getH5Game().getH5_game_url();
        firstPacketManager.init(h5GameUrl);
        if (firstPacketManager.isEnable() && firstPacketManager.isNeedUpdate()) {
            firstPacketManager.loadUrl(
                    gameInfo.getH5Game().getH5_game_url(), new LoadFinishCallback(this));
        } else {
            // Marks this launch as not going through a first-packet load; LoadFinishCallback sets
            // it to true on the other path.
            LoadCostReporter.getInstance().setIsFirst(false);
            DynamicReport.GameBaseEvent gameBaseEvent =
                    new DynamicReport.GameBaseEvent(
                            "hp_list", themeName, "v4", pointY, pointX);
            GameStartUtils.startGame(gameInfo, gameBaseEvent);
        }
    }

    /**
     * Static accessors through which LoadFinishCallback and ItemClickListener reach the holder's
     * state.
     */
    public static GameItemView getGameItemView(GameItemViewHolder holder) {
        return holder.gameItemView;
    }

    public static GameInfo getGameInfo(GameItemViewHolder holder) {
        return holder.gameInfo;
    }

    public static MaskLoadingView getMaskView(GameItemViewHolder holder) {
        return holder.maskView;
    }

    public static String getThemeName(GameItemViewHolder holder) {
        return holder.themeName;
    }

    public static int getPointY(GameItemViewHolder holder) {
        return holder.pointY;
    }

    public static int getPointX(GameItemViewHolder holder) {
        return holder.pointX;
    }

    public static ImageView getIconView(GameItemViewHolder holder) {
        return holder.iconView;
    }

    public static void loadIcon(GameItemViewHolder holder) {
        holder.loadIconIfVisible();
    }

    /**
     * Delegates to reportGameShow, which sends both the list report and the dynamic click report.
     */
    public static void reportClick(GameItemViewHolder holder) {
        holder.reportGameShow();
    }

    private void reportGameShow() {
        // Both reports pass pointY before pointX; the list report also needs tabSource to be set.
        new GameListReport()
                .report(
                        3,
                        gameInfo.getName(),
                        pointY,
                        pointX,
                        GameListReport.joinTags(gameInfo.getTypeTagList()),
                        themeName,
                        0,
                        1,
                        tabSource.getTabId());

        // 动态表上报
        DynamicReport.getInstance()
                .reportGameClick(
                        gameInfo.getGameId(),
                        "",
                        gameInfo.getTypeTagList(),
                        "hp_list",
                        themeName,
                        "v4",
                        pointY,
                        pointX);
    }
}
