/*
 * Shows the user's orders in a paged list with pull-to-refresh and load-more, plus a dialog with a
 * shipment's carrier and tracking number that can be copied. Each refresh, load-more or
 * refreshData call sets the page counter and runs initData, which asks OrderListVm for that page.
 * The result comes back through one LiveData observer into handleOrderList, which hands successes
 * to loadOrderList. The page field is shared state: it picks the requested page, decides whether a
 * reply replaces or extends the list, and is stepped back when a page fails. initView must run
 * before results arrive, since the handlers use the views and adapter it creates.
 */
package com.obbedor.fun.business.mine.order.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.OrderAdapter;
import com.obbedor.fun.bean.OrderListBean;
import com.obbedor.fun.business.mine.order.vm.OrderListVm;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;

public class OrderListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    public SmartRefreshLayout mSmart_refresh;
    public LinearLayout mLayout_no_data;
    public RecyclerView mRv_order;
    public Dialog mDialog;
    public OrderListVm mOrderListVm;
    /**
     * One-based page of the request in flight or last loaded; onRefresh and refreshData reset it
     * to 1, and onLoadMore raises it by one.
     */
    public int page = 1;
    /**
     * Page size sent to the server; a first page shorter than this is taken to mean there is
     * nothing more to load.
     */
    public final int limit = 15;
    public OrderAdapter orderAdapter;
    /**
     * These two views belong to the dialog built once by initDialog and are rewritten for each
     * order before the dialog is shown.
     */
    public TextView dialog_tv_shipChannel;
    public TextView dialog_tv_shipSn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initData() {
        // initData runs again on every refresh and load-more, so observe only once
        if (mOrderListVm == null) {
            mOrderListVm = new ViewModelProvider(this).get(OrderListVm.class);
            mOrderListVm.getOrderListData().observe(this, this::handleOrderList);
        }
        // Only the first page shows the full-screen loading state; later pages rely on the refresh
        // layout's own indicators.
        if (page == 1) {
            showLoading();
        }
        mOrderListVm.requestOrderListData(this, page, limit);
    }

    @Override
    public void initView() {
        getXhActionBar()
                .setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.ic_title_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish())
                .setCenterText(getString(R.string.my_orders))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.color.action_bar_white)
                .build();
        mSmart_refresh = findViewById(R.id.smart_refresh);
        mLayout_no_data = findViewById(R.id.layout_no_data);
        mRv_order = findViewById(R.id.rv_order);
        mLayout_no_data.setVisibility(View.GONE);
        mSmart_refresh.setOnRefreshListener(this);
        mSmart_refresh.setOnLoadMoreListener(this);
        setAdapter();
        initDialog();
    }

    /**
     * Builds the shipping dialog once; its views are reused for every order, so each tap only
     * swaps the text.
     */
    private void initDialog() {
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        @SuppressLint("InflateParams")
        LinearLayout mView = (LinearLayout) View.inflate(this, R.layout.dialog_order_ship, null);
        dialog_tv_shipChannel = mView.findViewById(R.id.dialog_tv_shipChannel);
        dialog_tv_shipSn = mView.findViewById(R.id.dialog_tv_shipSn);
        ImageView ivShipChannelCopy = mView.findViewById(R.id.iv_shipChannel_copy);
        ImageView ivShipSnCopy = mView.findViewById(R.id.iv_shipSn_copy);
        ImageView mImageView = mView.findViewById(R.id.contact_us_close);
        mImageView.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        // Copies whatever the dialog currently shows, which is the substitute string when the
        // order had no value.
        ivShipChannelCopy.setOnClickListener(v -> {
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, dialog_tv_shipChannel.getText().toString());
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtils.showShort(getString(R.string.copy_success));
        });

        ivShipSnCopy.setOnClickListener(v -> {
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, dialog_tv_shipSn.getText().toString());
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtils.showShort(getString(R.string.copy_success));
        });
        mDialog.setContentView(mView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        // Touches outside the dialog do not close it; the close icon dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
    }

    private void setAdapter() {
        orderAdapter = new OrderAdapter();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mRv_order.setLayoutManager(mLinearLayoutManager);
        // Registering the id is what makes the adapter route taps on that child view to the
        // listener below.
        orderAdapter.addChildClickViewIds(R.id.iv_query_tracking_number);
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //查询快递物流按钮
            if (view.getId() == R.id.iv_query_tracking_number) {
                // position indexes the adapter's current data, which loadOrderList fills; an empty
                // carrier or tracking number is shown as a fixed string resource instead.
                OrderListBean.ListBean mGoodsItem = orderAdapter.getData().get(position);
                dialog_tv_shipChannel.setText(mGoodsItem.getShipChannel().isEmpty() ?
                        getString(R.string.modify_success) : mGoodsItem.getShipChannel());
                dialog_tv_shipSn.setText(mGoodsItem.getShipSn().isEmpty() ?
                        getString(R.string.modify_success) : mGoodsItem.getShipSn());
                mDialog.show();
            }
        });
        mRv_order.setAdapter(orderAdapter);
    }

    /**
     * A failure undoes the page step: if onLoadMore moved page from 2 to 3 and the request fails,
     * finishLoadMore(false) reports the failure and page returns to 2, so the next load-more asks
     * for page 3 again. A failed first page shows the error view instead.
     */
    private void handleOrderList(ResultConvert<OrderListBean> resultConvert) {
        resultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<OrderListBean>() {
            @Override
            public void onFailed(int errorCode, String message) {
                if (page != 1) {
                    mSmart_refresh.finishLoadMore(false);
                }else {
                    mSmart_refresh.finishRefresh();
                    showErrorView(getString(R.string.common_net_error), R.mipmap.ic_page_empty);
                }
                page--;
            }

            @Override
            public void onSuccess(OrderListBean data) {
                loadOrderList(data);
                if (page == 1) {
                    hideLoading();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void loadOrderList(OrderListBean orderListBean) {
        // Refresh is finished first for every reply, so the pull-to-refresh indicator stops
        // whether the page turns out full, short or empty.
        mSmart_refresh.finishRefresh();
        if (orderListBean != null) {
            if (page == 1) { //第一页
                // With limit 15: a first page of 0 items shows the no-data layout, 9 items fills
                // the list and turns off load-more, and 15 items leaves load-more on.
                if (orderListBean.getList() == null || orderListBean.getList().size() == 0) {//第一页加载空数据
                    mSmart_refresh.finishRefreshWithNoMoreData();
                    mLayout_no_data.setVisibility(View.VISIBLE);
                    return;
                } else if (orderListBean.getList().size() < limit) {//第一页加载数据没加载满
                    mSmart_refresh.finishRefreshWithNoMoreData();
                }
                // Old rows are cleared only once the first page has items, so the new page
                // replaces the previous list rather than extending it.
                orderAdapter.getData().clear();
                orderAdapter.notifyDataSetChanged();
            } else {
                // On later pages a missing or empty list ends paging without changing page, so
                // page still points at the empty page.
                if (orderListBean.getList() == null) {
                    mSmart_refresh.finishLoadMoreWithNoMoreData();
                    return;
                } else if (orderListBean.getList().size() == 0) {//没数据了
                    mSmart_refresh.finishLoadMoreWithNoMoreData();
                    return;
                }
                // A non-empty later page is appended even when it holds fewer than limit items;
                // paging ends only when a later request returns nothing.
                mSmart_refresh.finishLoadMore(true);
            }
            orderAdapter.addData(orderListBean.getList());
        } else {
            // A null body counts as a failed load; stepping page back lets the next load-more ask
            // for the same page again, while page 1 is left as it is.
            ToastUtils.showShort(getString(R.string.order_load_failed));
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Does the same as onRefresh: restarts from the first page.
     */
    @Override
    public void refreshData() {
        page = 1;
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; the failure path of handleOrderList and the null-body branch
        // of loadOrderList step it back.
        page++;
        initData();
    }
}
