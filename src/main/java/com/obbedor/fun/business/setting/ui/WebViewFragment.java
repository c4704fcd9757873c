/*
 * Shows a web page inside a fragment, swaps in an inflated error view when the device is offline
 * or the main frame fails to load, and animates a progress bar while pages load. initView creates
 * the WebView, the error view and the WebView settings before it loads the URL passed in the
 * arguments. Without arguments the fragment loads a default address built from a channel id and
 * the device id, and a title bar appears once the page title differs from the first one seen. A
 * file input on the page parks its callback in mUploadMsg or mUploadMsgForAndroid5, showOptions
 * lets the user choose a source, and onActivityResult or restoreUploadMsg hands back a result or
 * null.
 */
package com.obbedor.fun.business.setting.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obbedor.fun.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.uicomponent.base.BaseFragment;
import com.eldatix.yblib.utils.ChomeClient;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.ImageUtil;
import com.eldatix.yblib.utils.PermissionUtil;

import app.entrance.Logger2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Web container fragment that also acts as the chooser callback target of ChomeClient, so page
 * file inputs reach openFileChooserCallBack or openFileChooserCallBackAndroid5.
 */
public class WebViewFragment extends BaseFragment implements ChomeClient.OpenFileChooserCallBack, View.OnClickListener {

    public static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Gallery request code; onActivityResult handles it in the same case as
     * REQUEST_CODE_IMAGE_CAPTURE, so both differ only in the intent stored in mSourceIntent.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 0;
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    public static final String CONST_USER_AGENT = "appname-1.0.2";
    /**
     * Request code whose result onActivityResult reads as a contacts row with a number column and
     * a display name column.
     */
    public static final int SELECT_CONTACT = 199;
    /**
     * Used both as the request code and, in onActivityResult, as the result code that counts as a
     * successful recording; any other result code answers the page with an empty value.
     */
    public static final int VIDEO_REQUEST = 120;
    /**
     * Holds only the WebView, so a child count of 1 tells loadUrl and the reload button that the
     * WebView is still attached.
     */
    public FrameLayout webView1_fl;
    public WebView webView;
    /**
     * Holds the error view; a child count of 0 means mErrorView has not been added yet, and the
     * code checks this so the view is added at most once.
     */
    public FrameLayout fl;
    public View mErrorView;
    public ProgressBar progressBar;
    /**
     * Set while the fade-out animation runs so that it starts once per load; onAnimationEnd clears
     * it.
     */
    public boolean isAnimStart = false; // 动画开始
    /**
     * Progress bar value read at each progress report and used as the start value of the next
     * increment animation.
     */
    public int currentProgress; // 当前进度
    public boolean needReloadUrl = false; // 需要重新加载页面
    /**
     * Loaded instead of the requested URL when that URL is empty.
     */
    public String urlDefault = "";
    public RelativeLayout mTitle_bar;
    public TextView mWebviewTitle;
    public RelativeLayout mBack_fl;
    /**
     * First page title seen in default mode; later titles are compared with it to decide whether
     * the title bar shows.
     */
    public String original_title;
    /**
     * Stays false until the first onPageFinished; until then every received title replaces
     * original_title, so the title that counts as the home title is the last one seen before the
     * first page finishes.
     */
    public boolean isfirst;
    /**
     * Request code passed with the runtime permission request in requestPermissionsAndroidM.
     */
    public static final int P_CODE_PERMISSIONS = 101;
    public String[] permissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Builds the fragment with the URL stored under the "url" key; having arguments at all
     * switches off the default address and the title bar logic in onReceivedTitle.
     */
    public static WebViewFragment call(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    /**
     * Default mode: with no arguments the default address is loaded; loadUrl uses webView, fl and
     * webView1_fl, so this needs initView to have run first.
     */
    @Override
    public void initData() {
        // 如果启动的时候，不指定url就默认显示官网地址
        if (getArguments() == null) {
            loadUrl("http://h5.games.example?channelId=" + "YOUR_CHANNEL_ID" + "&deviceId=" + ConfigUtils.getImei());
        }

    }

    @Override
    public void initView(View view) {
        // The WebView is built in code with the activity context and added as the single child of
        // webView1_fl, which is what the child count checks rely on.
        webView = new WebView(getActivity());
        webView.setLayerType(WebView.LAYER_TYPE_NONE, null);
        webView1_fl = view.findViewById(R.id.webView1_fl);
        fl = view.findViewById(R.id.fl);
        progressBar = view.findViewById(R.id.pg1);
        mTitle_bar = view.findViewById(R.id.title_bar);
        mBack_fl = view.findViewById(R.id.back_fl);
        mWebviewTitle = view.findViewById(R.id.title);
        webView1_fl.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The error view must exist before loadUrl, because an offline load adds mErrorView to fl
        // at once.
        initErrorPage();
        setupWebview();
        if (getArguments()!=null) {
            loadUrl(getArguments().getString("url"));

        }
    }
    /**
     * Loads a URL or shows the error view. With no arguments any passed URL is replaced by the
     * default address. Offline, the load is still issued but the web container is hidden and fl is
     * shown, and the error view is added only on the first failure. Online, the load happens only
     * while the WebView is still attached to webView1_fl, and the error container is hidden again.
     */
    public void loadUrl(String url) {
        if (getArguments() == null) {
            url = "http://h5.games.example?channelId=" + "YOUR_CHANNEL_ID" + "&deviceId=" + ConfigUtils.getImei();
        }
        String.format("loadUrl url:", getClass().getSimpleName(), url);
        if (!NetworkUtils.isConnected()) {
            if (TextUtils.isEmpty(url))
                webView.loadUrl(urlDefault);
            else
                webView.loadUrl(url);
            webView1_fl.setVisibility(View.GONE);
            // Adding mErrorView a second time would throw, since a view that already has a parent
            // cannot be added again; later failures only make fl visible.
            if (fl.getChildCount() == 0) {
                fl.setVisibility(View.VISIBLE);
                fl.addView(mErrorView);
            } else {
                fl.setVisibility(View.VISIBLE);
            }
        } else {
            // Online branch: restoring visibility first means a page that failed earlier reappears
            // as soon as the new load starts.
            if (webView1_fl.getChildCount() == 1) {
                webView1_fl.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
                if (TextUtils.isEmpty(url))
                    webView.loadUrl(urlDefault);
                else
                    webView.loadUrl(url);

            }
        }
        needReloadUrl = false;
    }


    /**
     * Inflates the error layout once and wires its reload button. When offline, the click does
     * nothing. When online, the WebView reloads at once, and after 1200 ms on mhandler the web
     * container is shown and the error container is hidden, provided the WebView is still
     * attached.
     */
    private void initErrorPage() {
        if (mErrorView == null) {
            mErrorView = View.inflate(getActivity(), R.layout.wx_loading_failed, null);
            Button btn = mErrorView.findViewById(R.id.btn_reload);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected()) {
                        //重新加载页面
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (webView1_fl.getChildCount() == 1) {
                                    webView1_fl.setVisibility(View.VISIBLE);
                                    fl.setVisibility(View.GONE);
                                }
                            }
                        }, 1200);
                        webView.reload();
                    }
                }
            });
        }
    }


    /**
     * On API 23 and above asks at runtime for storage, camera and microphone permissions under
     * P_CODE_PERMISSIONS; below that nothing is requested, because those platforms grant
     * permissions at install.
     */
    private void requestPermissionsAndroidM() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.CAMERA);
            list.add(Manifest.permission.RECORD_AUDIO);
            PermissionUtil.requestPermissions(getActivity(), P_CODE_PERMISSIONS, list);
        }
    }

    /**
     * 配置WebView
     */
    private void setupWebview() {
        // 去除滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Keeps the WebSettings in the settings field; the later settings calls repeat the
        // JavaScript options already set through getSettings.
        settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page contents is turned on only when the app is built with the
            // debuggable flag.
            webView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources; the API only exists from Lollipop on.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Application cache limit of 10 * 1024 * 1024 = 10485760 bytes.
        webView.getSettings().setAppCacheMaxSize(10 * 1024 * 1024L);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDisplayZoomControls(false);
        String.format("getUserAgentString=", getClass().getSimpleName(), webView.getSettings().getUserAgentString());
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Chrome client that drives the progress bar and the title bar; it is built with this
        // fragment so chooser requests come back to the callback methods below.
        ChomeClient chomeClient = new ChomeClient(this) {
            //进度条的使用-重写该类
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                //回去当前的进度
                currentProgress = progressBar.getProgress();
                // At 90% or more, and only if no fade is running, the bar jumps to the new value
                // and the fade starts. Any other report animates from the bar's current value, for
                // example from 40 to 60 over 300 ms. Reports that arrive while the fade runs also
                // take the else branch.
                if (newProgress >= 90 && !isAnimStart) {
                    isAnimStart = true;
                    progressBar.setProgress(newProgress);

                    // 开启属性动画让进度条平滑消失
                    startDismissAnimation(progressBar.getProgress());
                } else {
                    // 开启属性动画让进度条平滑递增
                    startProgressAnimation(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Title logic runs only in default mode. For example, if the first page is titled
                // A, then a page titled B shows the bar with B and a back button that calls
                // goBack, and returning to A hides the bar again.
                if (getArguments() == null) {
                    if (!isfirst) {
                        original_title = title;
                    }
                    if (original_title != null && !title.equals(original_title)) {
                        mTitle_bar.setVisibility(View.VISIBLE);
                        mWebviewTitle.setText(title);
                        mBack_fl.setOnClickListener(v -> webView.goBack());
                    } else {
                        mTitle_bar.setVisibility(View.GONE);
                    }
                }
            }

        };


        webView.setWebChromeClient(chomeClient);
        // The activity is passed to the web client, which keeps it only through a weak reference.
        webView.setWebViewClient(new MyWebViewClient(getActivity()));
        // Consumes the back key press only when the WebView has history to go back to; otherwise
        // it returns false so the key goes on to the host.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String.format("onKey event=", getClass().getSimpleName(), event.getAction());
                // 这是一个监听用的按键的方法，keyCode 监听用户的动作，如果是按了返回键，同时Webview要返回的话，WebView执行回退操作，因为mWebView.canGoBack()返回的是一个Boolean类型，所以我们把它返回true
                if ((event.getAction()) == KeyEvent.ACTION_DOWN && (keyCode) == KeyEvent.KEYCODE_BACK && (webView.canGoBack())) {
                    webView.goBack();// 返回前一个页面
                    String.format("goBack", getClass().getSimpleName());
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Page lifecycle callbacks: they mark the first finish for the title logic, make the progress
     * bar visible again on each page start, switch to the error view on main frame failures, and
     * send payment and phone links out of the WebView.
     */
    public class MyWebViewClient extends WebViewClient {
        /**
         * A weak reference does not by itself keep the activity reachable after it is destroyed.
         */
        public final WeakReference<Activity> mActivityRef;

        public MyWebViewClient(Activity activity) {
            mActivityRef = new WeakReference<>(activity);
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // From now on original_title is frozen, so later titles are compared with the home
            // title.
            isfirst = true;
        }



        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The fade animation leaves the bar GONE with alpha 0, so both values are restored at
            // the start of each page.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setAlpha(1.0f);
            String cookieStr = "";
            // On API 21 and below cookies are persisted through CookieSyncManager; on newer
            // versions CookieManager.flush does the same job.
            if (Build.VERSION.SDK_INT <= 21) {
                cookieStr = CookieManager.getInstance().getCookie(url);
                CookieSyncManager.getInstance().sync();
            } else {
                String cookieStr1 = CookieManager.getInstance().getCookie(url);
                CookieManager.getInstance().flush();
                cookieStr = CookieManager.getInstance().getCookie(url);
            }
        }

        /**
         * Older error callback; it swaps in the error view for any error it reports and logs the
         * code and failing URL.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorPage();//show error page when received error message
            Logger2.print("onReceivedError errorCode=" + errorCode + "failingUrl=" + failingUrl);
        }



        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API 23 and above, only main frame failures replace the page, so a broken image or
            // script does not hide the whole page.
            if (request.isForMainFrame()) {
                showErrorPage();//show error page when received error message
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            super.onReceivedSslError(view, handler, error);
        }


        /**
         * Links with the payment prefix or a tel prefix go to the string overload, which launches
         * them. Every other URL is loaded into the same view, and returning true keeps navigation
         * inside this WebView.
         */
        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final String url = request.getUrl().toString();
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("tel")) {
                return shouldOverrideUrlLoading(view, url);
            }
            if (Build.VERSION.SDK_INT <= 21) {
                view.loadUrl(request.toString());
            } else {
                view.loadUrl(request.getUrl().toString());
            }
            return true;
        }

        /**
         * Opens the payment scheme and tel links with an ACTION_VIEW intent so another app handles
         * them; any other URL gets the default WebViewClient decision.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith("weixin://wap/pay?")) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("tel")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }


    }

    /**
     * 加载错误页面
     */
    private void showErrorPage() {
        webView1_fl.setVisibility(View.GONE);
        if (fl.getChildCount() == 0) {
            fl.setVisibility(View.VISIBLE);
            fl.addView(mErrorView);
        } else {
            fl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进度条消失动画
     *
     * @param progress
     */
    private void startDismissAnimation(final int progress) {
        // 透明度动画
        ObjectAnimator anim = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500); // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());  // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Fraction already shaped by the DecelerateInterpolator, from 0 to 1. Starting
                // from 92, the offset is 8, so a fraction of 0.5 gives 96 and a fraction of 1
                // gives 100.
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                int offset = 100 - progress;
                progressBar.setProgress((int) (progress + offset * fraction));

            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar for the next load and clears isAnimStart, so the next page can
                // start its own fade.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });

        anim.start();
    }


    /**
     * 进度条递增动画
     *
     * @param progress
     */
    private void startProgressAnimation(int progress) {
        // Animates the "progress" property, and so setProgress, from the value read in
        // onProgressChanged to the new one over 300 ms.
        ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", this.currentProgress,
                progress);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger2.print("---");
        // Cancelled with no data: each pending chooser callback gets null so the page input is
        // released; both callbacks keep their references.
        if (resultCode != Activity.RESULT_OK && intent == null) {
            if (mUploadMsg != null)
                mUploadMsg.onReceiveValue(null);

            if (mUploadMsgForAndroid5 != null) { // for android 5.0+
                mUploadMsgForAndroid5.onReceiveValue(null);
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_CAPTURE:
            case REQUEST_CODE_PICK_IMAGE:
                try {
                    // Before Lollipop, the path is found from both the launching intent in
                    // mSourceIntent and the result intent, so a camera capture that returns no
                    // data can still be found. The image is compressed and saved, and the saved
                    // file's URI is returned only if the source file exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // for android < 5.0
                        if (null == mUploadMsg)
                            return;
                        String videoPath = ImageUtil.retrievePath(getActivity(), mSourceIntent,
                                intent);
                        AppCompatActivity activity = (AppCompatActivity) getActivity();
                        Bitmap bitmap = ImageUtil.compressImage(videoPath, activity);
                        //2.压缩图片

                        //3.保存图片到缓存中
                        String savedPath = ImageUtil.saveImage(getActivity(), bitmap);

                        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
                            Uri videoUri = Uri.fromFile(new File(savedPath));
                            mUploadMsg.onReceiveValue(videoUri);
                        }

                        return;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // for android 5.0+
                        if (null == mUploadMsgForAndroid5)
                            return;
                        // On Lollipop and above the picked or captured file goes through
                        // ImageUtil.lubanImage, and the callback is answered inside filename with
                        // one URI for the compressed file, so the answer comes only when that
                        // listener fires.
                        String videoPath = ImageUtil.retrievePath(getActivity(), mSourceIntent,
                                intent);
                        Logger2.print(videoPath);

                        ImageUtil.lubanImage(getActivity(), videoPath, new ImageUtil.fileexistsListener() {
                            @Override
                            public void filename(String path) {
                                Logger2.print("---"+path);
                                lubanpath = path;
                                Logger2.print(lubanpath);
                                Uri videoUri = Uri.fromFile(new File(lubanpath));

                                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{videoUri});
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case VIDEO_REQUEST:
                // Returns early only when both callbacks and the intent are null.
                if (mUploadMsg == null && mUploadMsgForAndroid5 == null && intent == null) {
                    return;
                }

                // The recording activity sends the file path back in the "videopath" extra.
                String path = intent.getStringExtra("videopath");
                Uri fileUri = Uri.fromFile(new File(path));

                // The Lollipop-and-above callback wins when both are set; each callback is cleared
                // after its one answer.
                if (mUploadMsgForAndroid5 != null) {
                    if (resultCode == VIDEO_REQUEST) {
                        mUploadMsgForAndroid5.onReceiveValue(new Uri[]{fileUri});
                    } else {
                        mUploadMsgForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMsgForAndroid5 = null;
                    return;
                }
                if (mUploadMsg != null) {
                    if (resultCode == VIDEO_REQUEST) {
                        mUploadMsg.onReceiveValue(fileUri);
                    } else {
                        mUploadMsg.onReceiveValue(Uri.EMPTY);
                    }
                    mUploadMsg = null;
                }
                break;

            case SELECT_CONTACT:
                if (intent == null) {
                    return;
                }
                try {
                    // The number and display name are read from the "data1" and "display_name"
                    // columns of the picked contact row.
                    if (intent.getData() != null) {
                        Uri contactData = intent.getData();
                        @SuppressWarnings("deprecation")
                        Cursor cursor = getActivity().getContentResolver().query(contactData, new String[]{"data1", "display_name"}, null, null, null);
                        String phoneStr;
                        String nameStr;
                        try {
                            while (cursor.moveToNext()) {
                                nameStr = cursor.getString(1).replaceAll(" ", "");
                                // Spaces and dashes are removed, and longer numbers keep only
                                // their last 11 characters; for example, "00 12-3456-7890 1"
                                // becomes "0012345678901", 13 characters, and then "12345678901".
                                phoneStr = cursor.getString(0).replaceAll(" ", "").replaceAll("-", "");
                                if (phoneStr.length() > 11) {
                                    phoneStr = phoneStr.substring(phoneStr.length() - 11, phoneStr.length());
                                }
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("name", nameStr);
                                jsonObject.put("phone", phoneStr);
                            }
                        } finally {
                            // The finally block closes the cursor even when a row fails to parse.
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Answers the pending chooser with null and drops it, so the page's file input is not left
     * waiting. If both callbacks are set, only mUploadMsg is answered. It is used on dialog
     * cancel, on a missing permission and on launch failure.
     */
    private void restoreUploadMsg() {
        if (null != mUploadMsg) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (null != mUploadMsgForAndroid5) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }


    @Override
    public void onDestroy() {
        // Clears history, removes session cookies and flushes the cookie store, then destroys the
        // WebView and detaches it from its container.
        if (webView != null) {
            webView.clearHistory();

            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieSyncMngr.sync();

            CookieManager.getInstance().flush();
            webView.destroy();
            ((FrameLayout) webView.getParent()).removeView(webView);
        }
        super.onDestroy();
    }


    /**
     * Pending pre-Lollipop chooser callback, set by openFileChooserCallBack and answered once by
     * onActivityResult or restoreUploadMsg.
     */
    public ValueCallback<Uri> mUploadMsg;
    /**
     * Pending chooser callback on Lollipop and above; it takes an array of URIs.
     */
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;
    /**
     * Intent that started the gallery or camera, kept for ImageUtil.retrievePath in
     * onActivityResult.
     */
    public Intent mSourceIntent;
    public WebSettings settings;
    /**
     * Main-thread handler for the delayed container swap after a reload.
     */
    public Handler mhandler = new Handler(Looper.getMainLooper());
    /**
     * Path of the last compressed image reported by ImageUtil.lubanImage.
     */
    public String lubanpath;

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    // for android 5.0+
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMsgForAndroid5 = filePathCallback;
        showOptions();
        return true;
    }

    /**
     * Dismissing the dialog by back press or an outside tap answers the pending chooser with null.
     */
    public class DialogOnCancelListener implements DialogInterface.OnCancelListener {
        private DialogOnCancelListener() {
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            restoreUploadMsg();
        }
    }

    /**
     * Offers gallery, camera and video. On Marshmallow and above each option checks its
     * permissions in order. The first missing one shows a toast, releases the chooser and requests
     * all four permissions, and the option stops there. Otherwise the launching intent is saved in
     * mSourceIntent and started for a result, and a launch failure shows a toast and releases the
     * chooser.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnCancelListener(new DialogOnCancelListener());
        builder.setTitle(getString(R.string.chooseWays));
        builder.setItems(new String[]{getString(R.string.PictureLibrary),
                getString(R.string.takePictures), getString(R.string.recordVideo)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String tip = "";
                        switch (which) {
                            case 0:
                                // 选择图片
                                if (PermissionUtil.isOverMarshmallow()) {
                                    if (!PermissionUtil.isPermissionValid(getActivity(),
                                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        tip = getString(R.string.p_CAMERA_STORAGE_permission);
                                        ToastUtils.showShort(tip);
                                        restoreUploadMsg();
                                        requestPermissionsAndroidM();
                                        break;
                                    }
                                }
                                try {
                                    mSourceIntent = ImageUtil.choosePicture();
                                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tip = getString(R.string.p_CAMERA_STORAGE_permission);
                                    ToastUtils.showShort(tip);
                                    restoreUploadMsg();
                                }
                                break;
                            case 1:
                                // 拍照
                                if (PermissionUtil.isOverMarshmallow()) {
                                    if (!PermissionUtil.isPermissionValid(getActivity(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        tip = getString(R.string.p_CAMERA_STORAGE_permission);
                                        ToastUtils.showShort(tip);
                                        restoreUploadMsg();
                                        requestPermissionsAndroidM();
                                        break;
                                    }
                                    if (!PermissionUtil.isPermissionValid(getActivity(),
                                            Manifest.permission.CAMERA)) {
                                        tip = getString(R.string.s_CAMERA_PERMISSION);
                                        ToastUtils.showShort(tip);
                                        restoreUploadMsg();
                                        requestPermissionsAndroidM();
                                        break;
                                    }
                                }
                                try {
                                    mSourceIntent = ImageUtil.takeBigPicture(getActivity());
                                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tip = getString(R.string.p_CAMERA_STORAGE_permission);
                                    ToastUtils.showShort(tip);
                                    restoreUploadMsg();
                                }
                                break;
                            case 2:
                                // The video option adds the microphone to the storage and camera
                                // checks.
                                if (PermissionUtil.isOverMarshmallow()) {
                                    if (!PermissionUtil.isPermissionValid(getActivity(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        tip = getString(R.string.p_CAMERA_STORAGE_permission);
                                        ToastUtils.showShort(tip);
                                        restoreUploadMsg();
                                        requestPermissionsAndroidM();
                                        break;
                                    }
                                    if (!PermissionUtil.isPermissionValid(getActivity(),
                                            Manifest.permission.CAMERA)) {
                                        tip = getString(R.string.s_CAMERA_PERMISSION);
                                        ToastUtils.showShort(tip);
                                        restoreUploadMsg();
                                        requestPermissionsAndroidM();
                                        break;
                                    }
                                    if (!PermissionUtil.isPermissionValid(getActivity(),
                                            Manifest.permission.RECORD_AUDIO)) {
                                        tip = getString(R.string.s_MICROPHONE_permission);
                                        ToastUtils.showShort(tip);
                                        restoreUploadMsg();
                                        requestPermissionsAndroidM();
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                });
        builder.show();
    }


}
