/*
 * Order confirmation page for one goods item received under "goodsListBean". It lists the item,
 * picks a delivery address and submits an exchange order through SubmitGoodsVM. initData loads the
 * address list, and the default address, or otherwise the first one, fills the address section and
 * sets address_id. Tapping the address opens AddressListActivity, and a chosen address comes back
 * as an AddressEvent over EventBus, which is registered from onCreate to onDestroy. Submitting
 * builds a SubmitOrderListBean from the address id and the item's first product. On success the
 * page opens the order list and finishes itself.
 */
package com.obbedor.fun.business.mine.commodity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.bean.OrderListBean;
import com.obbedor.fun.bean.SubmitOrderListBean;
import com.obbedor.fun.business.mine.address.ui.AddressListActivity;
import com.obbedor.fun.business.mine.commodity.vm.SubmitGoodsVM;
import com.obbedor.fun.business.mine.order.ui.OrderListActivity;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.event.AddressEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.ListViewForScrollView;
import com.eldatix.yblib.network.ResultConvert;
import com.zhy.base.adapter.ViewHolder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obbedor.fun.base.CommonListAdapter;
import com.obbedor.fun.uicomponent.widget.XhActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SubmitGoodsActivity extends BaseActivity {
    public Button mBt_commodity_exchange;
    public ListViewForScrollView mLv_goods;
    public List<GoodsBean.GoodsListBean> goodsListBeans;
    public CommonListAdapter<GoodsBean.GoodsListBean> universalAdaper;
    public SubmitGoodsVM submitGoodsVM;
    /**
     * Holds the most recently loaded address list; it is cleared and refilled on each successful
     * load.
     */
    public List<AddressRspModel> models = new ArrayList<>();
    /**
     * -1 means no address has been chosen yet, and the submit click stops there with a toast.
     * showAddressData is the only place that sets a real id.
     */
    public int address_id = -1;
    /**
     * Set once a default address is found in a loaded list.
     */
    public boolean is_default = false;
    public LinearLayout mLayout_address_detail;
    public LinearLayout mLayout_address;
    public TextView mTv_submit_name;
    public TextView mTv_submit_phone;
    public TextView mTv_submit_address;
    public TextView mTv_no_address;
    public GoodsBean.GoodsListBean goodsListBean;
    public TextView mTv_goods_price;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_goods;
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.go_back_btn)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish())
                .setCenterText(getString(R.string.submit_goods))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.color.action_bar_white)
                .build();
        goodsListBean= (GoodsBean.GoodsListBean) getIntent().getSerializableExtra("goodsListBean");
        mLayout_address = findViewById(R.id.layout_address);
        mTv_submit_name = findViewById(R.id.tv_submit_name);
        mTv_submit_phone = findViewById(R.id.tv_submit_phone);
        mTv_submit_address = findViewById(R.id.tv_submit_address);
        mLv_goods = findViewById(R.id.lv_goods);
        mBt_commodity_exchange = findViewById(R.id.bt_commodity_exchange);
        mLayout_address_detail = findViewById(R.id.layout_address_detail);
        mTv_no_address = findViewById(R.id.tv_no_address);
        mTv_goods_price = findViewById(R.id.tv_goods_price);
        mLayout_address_detail.setVisibility(View.GONE);
        mTv_no_address.setVisibility(View.VISIBLE);
        initAdpter();
        addListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so address events reach
        // only a live page and the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(AddressEvent event) {
        showAddressData(event.getAddressRspModel());
    }

    private void addListener() {
        mLayout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SubmitGoodsActivity.this, AddressListActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        mBt_commodity_exchange
                .setOnClickListener(v -> {
                    if(address_id == -1){
                        ToastUtils.showShort(R.string.please_add_address);
                    }else {
                        // Disabled first so repeated taps cannot send duplicate orders while a
                        // request is in flight. It is re-enabled in handleSubmitOrder or, on the
                        // local error paths, right below.
                        mBt_commodity_exchange.setEnabled(false);
                        if(goodsListBean != null){
                            if(goodsListBean.getProductList() != null && goodsListBean.getProductList().size() >0){
                                SubmitOrderListBean submitOrderListBean=new SubmitOrderListBean();
                                submitOrderListBean.setAddressId(address_id+"");
                                SubmitOrderListBean.DataBean dataBean=new SubmitOrderListBean.DataBean();
                                dataBean.setGoodsId(goodsListBean.getGoodsId()+"");
                                // Only the first product of the item's product list is ordered,
                                // with no quantity field, matching the fixed "1" shown in the list
                                // row.
                                dataBean.setProductId(goodsListBean.getProductList().get(0).getId()+"");
                                List<SubmitOrderListBean.DataBean> dataBeans=new ArrayList<>();
                                dataBeans.add(dataBean);
                                submitOrderListBean.setGoodsOfSubmitOrderDtoList(dataBeans);
                                // Inside the lambda, this is the activity, which is passed as the
                                // lifecycle owner for the request.
                                submitGoodsVM.submitOrder(this,submitOrderListBean);
                                // the button is enabled again once the order result arrives
                                return;
                            }else {
                                ToastUtils.showShort(R.string.please_choose_address);
                            }
                        }else {
                            ToastUtils.showShort(R.string.unknown_goods);
                        }
                        // Reached only when no request was sent (missing item or empty product
                        // list), so the user can try again.
                        mBt_commodity_exchange.setEnabled(true);
                    }
                });
    }

    private void initAdpter(){
        // A one-item list lets the ListView show the single item. If the item is missing, the list
        // is empty and the price text keeps its layout value.
        goodsListBeans = new ArrayList<>();
        if(goodsListBean != null){
            goodsListBeans.add(goodsListBean);
            mTv_goods_price.setText(goodsListBean.getCoin()+"");
        }
        universalAdaper = new CommonListAdapter<GoodsBean.GoodsListBean>(this, goodsListBeans, R.layout.item_goods) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(ViewHolder holder, GoodsBean.GoodsListBean goodsListBean) {
                ImageView imageView = holder.getView(R.id.img_goods_show);
                GlideApp.with(SubmitGoodsActivity.this)
                        .load(goodsListBean.getPicUrl())
                        .placeholder(R.drawable.load_fail)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                        .override(SizeUtils.dp2px(85),SizeUtils.dp2px(110))
                        .into(imageView);
                holder.setText(R.id.home_tab_root,goodsListBean.getGoodsName());
                // The quantity is always shown as 1 because an order covers one product.
                holder.setText(R.id.tv_goods_num,"1");
                holder.setText(R.id.home_today_recommend_game_play_number,
                        goodsListBean.getCoin()+"");
            }
        };
        mLv_goods.setAdapter(universalAdaper);
    }
    @Override
    public void initData() {
        // Both observers are attached before getAddressList starts the request, so the address
        // result drives handleAddressList on the main thread.
        submitGoodsVM = new ViewModelProvider(this).get(SubmitGoodsVM.class);
        submitGoodsVM.getAddressListData().observe(this,addressListResultConvert ->  handleAddressList(addressListResultConvert));
        submitGoodsVM.submitOrderData().observe(this,submitOrderResultConvert ->  handleSubmitOrder(submitOrderResultConvert));
        submitGoodsVM.getAddressList(this);
    }

    private void handleSubmitOrder(ResultConvert<OrderListBean.ListBean> submitOrderResultConvert) {
        submitOrderResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<OrderListBean.ListBean>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // Re-enabling lets the user retry; the failure message itself is not shown here.
                mBt_commodity_exchange.setEnabled(true);
            }

            @Override
            public void onSuccess(OrderListBean.ListBean listDTOS) {
                Intent intent = new Intent(SubmitGoodsActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
                mBt_commodity_exchange.setEnabled(true);
            }
        });
    }

    /**
     * A failed load replaces the page with a network error view. A null list on success leaves
     * models empty and the current address unchanged.
     */
    private void handleAddressList(ResultConvert<List<AddressRspModel>> listResultConvert) {
        listResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AddressRspModel>>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                showErrorView(getString(R.string.common_net_error), R.mipmap.empty_data_img);
            }

            @Override
            public void onSuccess(List<AddressRspModel> addressRspModelList) {
                // Clearing first keeps repeated loads from piling duplicate entries into models.
                models.clear();
                if(addressRspModelList != null){
                    models.addAll(addressRspModelList);
                    // The loop does not stop at the first match, so with several default entries
                    // the last one is what stays on screen.
                    for (int i = 0; i < models.size(); i++) {
                        if(models.get(i).isIsDefault()){
                            showAddressData(models.get(i));
                            is_default=true;
                        }
                    }
                    // With no default, the first address is used. An empty list leaves address_id
                    // at -1, so submitting is still blocked.
                    if(!is_default){
                        if(models.size()>0){
                            showAddressData(models.get(0));
                        }
                    }
                }
            }
        });
    }
    /**
     * Used both by the list load and by EventBus events. It stores the id used on submit and
     * switches the view from the "no address" text to the address details.
     */
    private void showAddressData(AddressRspModel addressRspModel) {
        address_id=addressRspModel.getId();
        mTv_submit_name.setText(addressRspModel.getName());
        mTv_submit_phone.setText(addressRspModel.getTel());
        // Province, city, county and detail are joined with no separator, exactly as the fields
        // hold them.
        mTv_submit_address.setText(addressRspModel.getProvince()+addressRspModel.getCity()+addressRspModel.getCounty()+addressRspModel.getAddressDetail());
        mLayout_address_detail.setVisibility(View.VISIBLE);
        mTv_no_address.setVisibility(View.GONE);
    }
}
