/*
 * Stand-in for the novel SDK's reader page (a web page in the real SDK): a plain page with the
 * reader's login state, one chapter of a book and buttons for the next chapter and a reward video.
 * It does what the page's script does, through the JS bridge and the registered handler:
 * novel.isLogin for the login line, showLoading / novel.fetch / hideLoading for a chapter (GET
 * novel/chapter on the ttnet API host, reaching the server stand-in through the hosts setting),
 * and novel.toast for the reward answer; the reward video itself is asked of the luckycat SDK.
 */
package com.bytedance.novel.pangolin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.novel.channel.NovelSdkHolder;
import com.bytedance.novel.proguard.BridgeResult;
import com.bytedance.novel.proguard.JsBridge;
import com.bytedance.novel.proguard.JsContext;
import com.bytedance.novel.proguard.LoadingContainer;
import com.bytedance.novel.proguard.VisibleWebView;
import com.bytedance.pangrowth.luckycat.LuckyCatManager;
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.obbedor.fun.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelReaderFragment extends Fragment implements VisibleWebView, LoadingContainer {
    /** The reader's reward-video placement. */
    static final String REWARD_CODE_ID = "novel_reward_video";

    private JsBridge bridge;
    private String state;
    private int index;
    private int count;
    private View loading;
    private TextView loginState;
    private TextView bookName;
    private TextView chapterTitle;
    private TextView content;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.novel_reader, container, false);
        loading = root.findViewById(R.id.novel_loading);
        loginState = root.findViewById(R.id.novel_login_state);
        bookName = root.findViewById(R.id.novel_book_name);
        chapterTitle = root.findViewById(R.id.novel_chapter_title);
        content = root.findViewById(R.id.novel_content);
        root.findViewById(R.id.novel_next).setOnClickListener(v -> {
            if (index + 1 < count) {
                loadChapter(index + 1);
            }
        });
        root.findViewById(R.id.novel_reward).setOnClickListener(v -> watchRewardVideo());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        NovelSdkHolder holder = NovelSdkHolder.instance();
        if (holder == null) {
            content.setText(R.string.novel_sdk_not_initialised);
            return;
        }
        bridge = new JsBridge(holder.newJsHandler(), new JsContext(this, this));
        loadChapter(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bridge != null) {
            call("novel.isLogin", new JSONObject(), r -> loginState.setText(
                    r.getData() != null && r.getData().optInt("code") == 1 ? R.string.novel_logged_in : R.string.novel_not_logged_in));
        }
    }

    /** Makes a bridge call, as the page's script does. */
    public void call(String method, JSONObject params, JsBridgeContext.Callback callback) {
        bridge.call(getActivity(), method, params, callback);
    }

    private void loadChapter(int which) {
        JSONObject params = new JSONObject();
        try {
            params.put("url", TTNetInit.apiHost() + "/novel/chapter?index=" + which);
            params.put("method", "GET");
            params.put("header", "{}");
            params.put("params", "{}");
            params.put("needCommonParams", true);
            params.put("recvJsFirstTime", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        call("showLoading", new JSONObject(), r -> {
        });
        call("novel.fetch", params, r -> {
            call("hideLoading", new JSONObject(), h -> {
            });
            if (getView() != null) {
                showChapter(r);
            }
        });
    }

    private void showChapter(BridgeResult r) {
        JSONObject chapter = null;
        if (r.getData() != null && r.getData().optInt("code") == 1) {
            try {
                chapter = new JSONObject(r.getData().optString("response")).optJSONObject("data");
            } catch (JSONException ignored) {
                // shown as a load failure below
            }
        }
        if (chapter == null) {
            content.setText(R.string.novel_load_error);
            return;
        }
        index = chapter.optInt("index");
        count = chapter.optInt("count");
        bookName.setText(chapter.optString("bookName"));
        chapterTitle.setText(chapter.optString("title"));
        content.setText(chapter.optString("content"));
    }

    private void watchRewardVideo() {
        LuckyCatManager.instance.openExcitingVideo(getActivity(), REWARD_CODE_ID, getString(R.string.novel_reward_name),
                new IExcitingVideoAdCallback() {
                    @Override
                    public void onSuccess(boolean rewardVerify) {
                        toast(getString(rewardVerify ? R.string.novel_reward_done : R.string.novel_reward_failed));
                    }

                    @Override
                    public void onFailed(int errorCode, int detailCode, String message) {
                        toast(getString(R.string.novel_reward_failed));
                    }
                });
    }

    private void toast(String text) {
        JSONObject params = new JSONObject();
        try {
            params.put("text", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        call("novel.toast", params, r -> {
        });
    }

    // the page, as the handler sees it

    @Override
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public WebView getWebView() {
        return null;
    }

    @Override
    public void onEvent(String event, String data) {
        // no script on this page to pass an event to
    }

    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void showLoading(boolean delay) {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }
}
