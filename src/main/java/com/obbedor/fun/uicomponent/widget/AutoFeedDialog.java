/*
 * Shows one auto-rendered feed ad in a dialog, using the TTNativeAd held by a loader passed to the
 * constructor. The lifecycle sets the order: onCreate sets the style, onViewCreated binds the
 * views and rounds the corners, and onActivityCreated sizes the window and then fills the ad. If
 * the loader, its TT implementation or its ad entity is missing, the dialog closes at once.
 * onDismiss releases the loader and the video views, destroys the ad implementation and notifies
 * the optional listener once.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Bundle;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.impl.auto.AutoRenderFeedLoader;
import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;
import com.zentetix.ad.listener.FeedAdVideoListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obbedor.fun.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/***
 *基本功能：自动渲染信息流
 */

public class AutoFeedDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Width margin in dp, taken off the screen width. For example, at density 3 the 100 dp become
     * 300 px, so a 1080 px screen gives a 780 px dialog.
     */
    public static final int DEFAULT_WIDTH_MARGIN = 100;

    public ConstraintLayout rootLayout;

    public ImageView logoView;

    public TextView feedTitleText;

    public TextView feedDescText;

    public LinearLayout feedBtLayout;

    public TextView feedBt;

    public ImageView feedImg;

    public FrameLayout feedVideoLayout;


    /**
     * Only the one-argument constructor sets this. When the framework recreates the fragment
     * through the no-argument constructor it stays null, and showAutoFeed dismisses the dialog.
     */
    public AutoRenderFeedLoader mAutoRenderFeedLoader;

    /**
     * Called at most once: onDismiss invokes it and then clears it.
     */
    public OnDismissListener onDismissListener;

    /**
     * Assigned in showAutoFeed only when the loader's AdInterface is a TTAutoRenderFeedImpl.
     * onDismiss destroys it and sets it back to null.
     */
    public TTAutoRenderFeedImpl mTTAutoRenderFeedImpl;

    public AutoFeedDialog(AutoRenderFeedLoader loader) {
        this.mAutoRenderFeedLoader = loader;
    }

    public AutoFeedDialog() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_auto_feed_ad, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Binds every view field that showAutoFeed later writes to. This runs from onViewCreated,
     * which comes before onActivityCreated, so the fields are set by the time the ad is filled.
     */
    private void initView(@NonNull View view) {
        logoView = view.findViewById(R.id.feed_logo_img);
        rootLayout = view.findViewById(R.id.dialog_feed_layout);
        feedTitleText = view.findViewById(R.id.feed_title_text);
        feedDescText = view.findViewById(R.id.feed_desc_text);
        feedBt = view.findViewById(R.id.feed_bt);
        feedBtLayout = view.findViewById(R.id.feed_bt_parent);
        feedImg = view.findViewById(R.id.feed_img);
        feedVideoLayout = view.findViewById(R.id.feed_video_layout);
        TextView ignoreText = view.findViewById(R.id.feed_ignore_text);
        ignoreText.setOnClickListener(this);
        //设置圆角
        rootLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle is rebuilt from rootLayout's current size each time the outline is
                // queried, so the rounding follows layout changes. Without setClipToOutline the
                // children would still draw square corners.
                Rect rect = new Rect(0, 0, rootLayout.getWidth(), rootLayout.getHeight());
                outline.setRoundRect(rect, SizeUtils.dp2px(5));
            }
        });
        rootLayout.setClipToOutline(true);

    }

    //信息流视频监听回调，视频出错时关闭弹窗
    private void setTTFeedVideoListener(TTAutoRenderFeedImpl ttAutoRenderFeedImpl) {
        ttAutoRenderFeedImpl.registerVideoListener(new FeedAdVideoListener() {
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoError(int errorCode, String message) {
                //信息流视频播放出错，关闭信息流广告
                dismissAllowingStateLoss();
            }

            @Override
            public void onVideoAdComplete() {

            }
        });
    }

    /**
     * Returns early when there is no dialog or window. Otherwise the width is the screen width
     * minus the margin and the height wraps the content.
     */
    private void setWindowAttr() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        //设置点击外部不可关闭
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        int margin = SizeUtils.dp2px(DEFAULT_WIDTH_MARGIN);
        int width = ScreenUtils.getScreenWidth() - margin;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Each missing link in the chain of loader, TT implementation and ad entity ends in
     * dismissAllowingStateLoss, so nothing is half-filled.
     */
    private void showAutoFeed() {
        if (mAutoRenderFeedLoader == null) {
            dismissAllowingStateLoss();
            return;
        }
        AdInterface adInterface = mAutoRenderFeedLoader.getAdInterface();
        if (adInterface instanceof TTAutoRenderFeedImpl) {
            mTTAutoRenderFeedImpl = (TTAutoRenderFeedImpl) adInterface;
        }
        // When the interface is not a TTAutoRenderFeedImpl, the field keeps its previous value,
        // which is null on the first call, so this check catches that case.
        if (mTTAutoRenderFeedImpl == null) {
            dismissAllowingStateLoss();
            return;
        }
        TTNativeAd ttNativeAd = mTTAutoRenderFeedImpl.getAdEntity();
        if (ttNativeAd == null) {
            dismissAllowingStateLoss();
            return;
        }

        //填充素材，图像或视频（2、3、4、16 为图片素材，5、15 为视频素材）
        if (ttNativeAd.getImageMode() == 2
                || ttNativeAd.getImageMode() == 3
                || ttNativeAd.getImageMode() == 4
                || ttNativeAd.getImageMode() == 16) {

            List<TTImage> imageList = ttNativeAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                // Loads the image at a fixed size. For example, with a 1080 px app width and
                // density 3 this gives 1080 − 360 = 720 px wide and 468 px high. Memory caching is
                // skipped and everything is cached on disk.
                int width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(120);
                int height = SizeUtils.dp2px(156);
                String imgUrl = imageList.get(0).getImageUrl();
                Glide.with(this).load(imgUrl).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).into(feedImg);
            }
            feedImg.setVisibility(View.VISIBLE);
            feedVideoLayout.setVisibility(View.INVISIBLE);
        } else if (ttNativeAd.getImageMode() == 5
                || ttNativeAd.getImageMode() == 15) {
            // A video ad with no view closes the dialog through plain dismiss rather than the
            // state-loss variant.
            View view = ttNativeAd.getAdView();
            if (view == null) {
                dismiss();
                return;
            }
            // Clears any earlier ad view first, so views never stack inside the container.
            feedVideoLayout.removeAllViews();
            setTTFeedVideoListener(mTTAutoRenderFeedImpl);
            feedVideoLayout.addView(view);
            feedVideoLayout.setVisibility(View.VISIBLE);
            feedImg.setVisibility(View.INVISIBLE);
        } else {
            // For other modes only a toast is shown, and neither media view's visibility is
            // changed here.
            ToastUtils.showShort(getString(R.string.str_ignore_ad));
        }
        //设置creativeButton的点击文案
        int interactionType = ttNativeAd.getInteractionType();
        // For example, types 2 and 3 show the detail text, 4 shows the download text and 5 the
        // phone text. Any other value hides both the button and its parent layout.
        switch (interactionType) {
            case 2:
            case 3:
                feedBt.setText(R.string.str_feed_detail);
                break;
            case 4:
                feedBt.setText(R.string.str_feed_downloader);
                break;
            case 5:
                feedBt.setText(R.string.str_feed_phone);
                break;
            default:
                feedBt.setVisibility(View.GONE);
                feedBtLayout.setVisibility(View.GONE);
                break;
        }
        //设置广告logo
        if (getContext() != null) {
            // Skipped when the fragment has no context attached.
            Glide.with(getContext()).load(ttNativeAd.getAdLogo())
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoView);
        }
        //设置广告标题
        feedTitleText.setText(ttNativeAd.getTitle());
        //设置广告描述
        feedDescText.setText(ttNativeAd.getDescription());
        //可点击Views
        List<View> clickViews = new ArrayList<>();
        clickViews.add(feedImg);
        clickViews.add(feedVideoLayout);
        clickViews.add(feedBtLayout);
        //创意Views
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(feedBt);
        // The SDK receives the root, the click views and the creative button. feedBtLayout is
        // registered even on the default branch, where it is hidden.
        mTTAutoRenderFeedImpl.registerViewForInteraction(rootLayout, clickViews, creativeViews);
    }


    /**
     * Adds the fragment without a container, tagged with the full class name.
     * commitAllowingStateLoss lets this run after the host has saved its state, at the cost of the
     * transaction possibly not surviving a restore.
     */
    public void showAllowLoss(@NonNull FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, AutoFeedDialog.class.getName());
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized before the ad is filled, and by now both the dialog and the bound
        // views exist.
        setWindowAttr();
        showAutoFeed();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mAutoRenderFeedLoader = null;
        if (feedVideoLayout != null) {
            feedVideoLayout.removeAllViews();
        }
        if (mTTAutoRenderFeedImpl != null) {
            mTTAutoRenderFeedImpl.destroy();
            mTTAutoRenderFeedImpl = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
            onDismissListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ignore text is registered with this listener, so this id check is the sole
        // close path from a click.
        if (v.getId() == R.id.feed_ignore_text) {
            dismissAllowingStateLoss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
