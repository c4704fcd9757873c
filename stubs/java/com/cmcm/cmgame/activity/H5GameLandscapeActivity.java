/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name: the
 * page a game plays in. A WebView shows the game's H5 page; the page counts the time it is in the
 * foreground and hands it over when it closes.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.request.ConfigApi;
import com.cmcm.cmgame.request.LoginDispatcher;
import com.cmcm.cmgame.utils.SDKUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class H5GameLandscapeActivity extends Activity {
    public static final String EXT_GAME_INFO = "ext_game_info";

    public WebView webView;
    public TextView closeView;
    public GameInfo gameInfo;
    private long resumedAt;
    private long playedMs;

    /** Opens the page for the game; from a non-activity context in a new task. */
    public static void start(Context context, GameInfo gameInfo, Class<? extends H5GameLandscapeActivity> page) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXT_GAME_INFO, new Gson().toJson(gameInfo));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameInfo = new Gson().fromJson(getIntent().getStringExtra(EXT_GAME_INFO), GameInfo.class);
        if (gameInfo == null || gameInfo.getH5Game() == null || TextUtils.isEmpty(gameInfo.getH5Game().getH5_game_url())) {
            SdkLog.w("gamesdk_h5", "no game to play");
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LoadCostReporter.getInstance().reportLoaded(gameInfo.getGameId());
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new TextView(this);
        closeView.setText("Close");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(16);
        closeView.setBackgroundColor(0x99000000);
        closeView.setPadding(24, 12, 24, 12);
        closeView.setOnClickListener(v -> finish());
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        setTitle(gameInfo.getName());
        // The page opens once the SDK account has the game's auth (a guest login runs first when
        // there is no account yet); without it the game still opens, as a guest page.
        LoginDispatcher.requestAuth(this::loadGame);
    }

    private void loadGame(String authBody, String error) {
        if (isFinishing() || webView == null) {
            return;
        }
        String url = SDKUtil.appendCommonParams(gameInfo.getH5Game().getH5_game_url());
        url = SDKUtil.appendParam(url, "game_id", gameInfo.getGameId());
        if (authBody != null) {
            try {
                JsonObject auth = JsonParser.parseString(authBody).getAsJsonObject();
                if (auth.has("game_token")) {
                    url = SDKUtil.appendParam(url, "game_token", auth.get("game_token").getAsString());
                }
            } catch (RuntimeException e) {
                SdkLog.w("gamesdk_h5", "bad auth reply: " + authBody);
            }
        } else {
            SdkLog.w("gamesdk_h5", "no game auth: " + error);
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumedAt > 0) {
            playedMs += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0;
        }
    }

    /** Time in the foreground so far, in whole seconds. */
    public int getPlayTimeSeconds() {
        long ms = playedMs + (resumedAt > 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
        return (int) (ms / 1000);
    }

    @Override
    protected void onDestroy() {
        if (gameInfo != null && webView != null) {
            int seconds = getPlayTimeSeconds();
            IGamePlayTimeCallback callback = CmGameSdk.getGamePlayTimeCallback();
            if (callback != null) {
                callback.gamePlayTimeCallback(gameInfo.getGameId(), seconds);
            }
            JsonObject gameData = new JsonObject();
            gameData.addProperty("play_time", seconds);
            ConfigApi.reportPlayTime(gameInfo.getGameId(), gameData.toString());
            webView.destroy();
        }
        super.onDestroy();
    }
}
