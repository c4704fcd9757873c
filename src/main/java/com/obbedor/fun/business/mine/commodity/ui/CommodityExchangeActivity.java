/*
 * Shows a detail page for one exchangeable goods item passed in the intent under "goodsListBean":
 * an image banner, two HTML sections rendered in web views, price and count texts, and an action
 * button. initView binds the views, keeps the content and button hidden and sets up both web
 * views. initData then fills them through setViewData, but only when the item is present. A button
 * click routes on the item's exchange status, and after each web page finishes loading a script
 * scales its images to the view width.
 */
package com.obbedor.fun.business.mine.commodity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.BannerImageAdapter;
import com.obbedor.fun.adapter.BannerImageHolder;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.business.mine.task.ui.TaskCenterActivity;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.NoScrollWebView;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class CommodityExchangeActivity extends BaseActivity {
    public NoScrollWebView mWeb_view_detail;
    public NoScrollWebView mWeb_view_conversionInstruction;
    public GoodsBean.GoodsListBean goodsListBean;
    public TextView mTv_goods_type_postage;
    public TextView mTv_goods_brief;
    public Banner banner;
    public TextView mTv_goods_price;
    public TextView mTv_goods_conversionNum;
    public Button mBt_commodity_exchange;
    public LinearLayout mLayout_content;
    public TextView mTv_goods_name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_exchangeactivity;
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.go_back_btn)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish())
                .setCenterText(getString(R.string.commodity_exchange))
                .setCenterTextColor(Color.BLACK)
                .build();
        // The item can be null if the extra is absent; setViewData then leaves the content and
        // button hidden.
        goodsListBean = (GoodsBean.GoodsListBean) getIntent().getSerializableExtra("goodsListBean");
        banner = findViewById(R.id.banner);
        mWeb_view_detail = findViewById(R.id.web_view_detail);
        mWeb_view_conversionInstruction = findViewById(R.id.web_view_conversionInstruction);
        mTv_goods_price = findViewById(R.id.tv_goods_price);
        mTv_goods_conversionNum = findViewById(R.id.tv_goods_conversionNum);
        mTv_goods_name = findViewById(R.id.tv_goods_name);
        mTv_goods_type_postage = findViewById(R.id.tv_goods_type_postage);
        mTv_goods_brief = findViewById(R.id.tv_goods_brief);
        mBt_commodity_exchange = findViewById(R.id.bt_commodity_exchange);
        mLayout_content = findViewById(R.id.layout_content);
        // Both stay hidden until setViewData confirms an item exists, so the button cannot be
        // tapped on an empty page.
        mLayout_content.setVisibility(View.GONE);
        mBt_commodity_exchange.setVisibility(View.GONE);

        // setSafeBrowsingEnabled exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWeb_view_detail.getSettings().setSafeBrowsingEnabled(false);
            mWeb_view_conversionInstruction.getSettings().setSafeBrowsingEnabled(false) ;
        }
        // setMixedContentMode exists only from API 21; compatibility mode lets the HTTPS-less
        // parts of the item HTML load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWeb_view_detail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            mWeb_view_conversionInstruction.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JavaScript must be on for imgReset's javascript: URL to run in each view.
        mWeb_view_detail.getSettings().setJavaScriptEnabled(true);
        mWeb_view_detail.setWebViewClient(new ArticleWebViewClient());
        mWeb_view_conversionInstruction.getSettings().setJavaScriptEnabled(true);
        mWeb_view_conversionInstruction.setWebViewClient(new ArticleWebViewClient());
        mBt_commodity_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 leads to the order submission page with the same item. Status 2 logs
                // the event to two trackers and opens the task center. Any other status makes the
                // click do nothing.
                if(goodsListBean.getExchangeStatus() == 1){
                    MobclickAgent.onEvent(CommodityExchangeActivity.this, "commodity_exchange_detail"); //直接兑换需要打点
                    Intent intent=new Intent(CommodityExchangeActivity.this, SubmitGoodsActivity.class);
                    intent.putExtra("goodsListBean",goodsListBean);
                    startActivity(intent);
                }else if(goodsListBean.getExchangeStatus() == 2){
                    MobclickAgent.onEvent(CommodityExchangeActivity.this, "commodity_exchange_detail_hb_poor");
                    SensorsTracker.track("commodity_exchange_detail_hb_poor");
                    Intent intent=new Intent(CommodityExchangeActivity.this, TaskCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        setViewData();
    }
    /**
     * Loads a javascript: URL that sets every img to max-width 100% and auto height, so wide
     * pictures in the item HTML fit the view instead of scrolling sideways. The parameter hides
     * the field of the same name and decides which view is changed.
     */
    private void imgReset(WebView mWeb_view_detail) {
        String script = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +"" +
                "{var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()";

        mWeb_view_detail.loadUrl(script);
    }
    @SuppressLint("SetTextI18n")
    private void setViewData() {
        if(goodsListBean != null){
            mLayout_content.setVisibility(View.VISIBLE);
            mBt_commodity_exchange.setVisibility(View.VISIBLE);
            // Statuses other than 1 and 2 keep whatever text the layout gives the button.
            if(goodsListBean.getExchangeStatus() == 1){
                mBt_commodity_exchange.setText(getString(R.string.exchange_immediately));
            }else if(goodsListBean.getExchangeStatus() == 2){
                mBt_commodity_exchange.setText(getString(R.string.button_buy_coin2));
            }
            // Without a gallery the banner gets no adapter or indicator and stays empty.
            if(goodsListBean.getGallery() != null){
                banner.setAdapter(new BannerImageAdapter<String>(goodsListBean.getGallery()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        // Each image is sized to the screen width minus 40dp by a fixed 250dp. For
                        // example, a 1080px-wide screen at density 3 gives 1080 − 120 = 960 by 750
                        // pixels.
                        int screenWidth = ScreenUtils.getScreenWidth();
                        screenWidth = screenWidth - SizeUtils.dp2px(40);
                        int height = SizeUtils.dp2px(250);
                        Glide.with(CommodityExchangeActivity.this)
                                .load(data)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                .override(screenWidth, height)
                                .into(holder.imageView);
                    }
                });
                IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
                margins.bottomMargin = 35;
                banner.setIndicatorSelectedColor(Color.parseColor("#008577"))
                        .setIndicatorNormalColor(Color.parseColor("#FFFFFF"));
                banner.setIndicator(new CircleIndicator(this)).setIndicatorMargins(margins);
                banner.setBannerGalleryEffect(18, 10);
            }
            // The HTML comes straight from the item with a null base URL, so relative links in it
            // have no base to resolve against.
            mWeb_view_detail.loadDataWithBaseURL(null, goodsListBean.getDetail(), "text/html", "utf-8", null);
            mWeb_view_conversionInstruction.loadDataWithBaseURL(null, goodsListBean.getConversionInstruction(), "text/html", "utf-8", null);
            // Appending "" turns the numeric coin price into text for setText.
            mTv_goods_price.setText(goodsListBean.getCoin()+"");
            mTv_goods_conversionNum.setText(StringUtils.getString(R.string.goods_conversionNum,goodsListBean.getConversionNum()));
            mTv_goods_name.setText(goodsListBean.getGoodsName());
            // The postage label is shown only when the shipping mode is 1.
            mTv_goods_type_postage.setVisibility(goodsListBean.getShippingMode() == 1 ? View.VISIBLE : View.GONE);
            mTv_goods_brief.setText(getString(R.string.content_) + goodsListBean.getBrief())
            ;
        }
    }

    /**
     * Shared by both web views; the one that finished loading is told apart by its view id.
     */
    public class ArticleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Any view whose id is not web_view_detail is treated as the conversion instruction
            // view.
            imgReset(view.getId()== R.id.web_view_detail ? mWeb_view_detail : mWeb_view_conversionInstruction);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps tapped links inside the same web
            // view instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
