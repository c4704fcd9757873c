/*
 * Shows the user's shipping addresses and lets them add, edit or pick one. The list is fetched
 * through AddressVM when the screen resumes, on pull-to-refresh and via refreshData. The observer
 * set up in initData passes each result to handleAddressListData, which copies it into models and
 * the adapter and switches between the list and an empty-state layout. The intent extra type
 * decides what tapping a row does: 1 sends the chosen address out over EventBus and closes the
 * screen, and any other value opens AddAddressActivity to edit it. Adding is capped at five
 * addresses.
 */
package com.obbedor.fun.business.mine.address.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.AddressListAdapter;
import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.business.mine.address.vm.AddressVM;
import com.obbedor.fun.common.event.AddressEvent;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 地址列表界面
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    public SmartRefreshLayout mSmart_refresh;

    public ImageView mImv_no_data;

    public LinearLayout mLayout_no_data;

    public Button mBt_add_address;

    public RecyclerView mRecy_address;

    public AddressListAdapter adapter;

    public AddressVM addressVM;

    /**
     * Holds the last successful list. Row positions index into it, which works because the
     * adapter's data is refilled from it in the same order.
     */
    public List<AddressRspModel> models = new ArrayList<>();

    /**
     * Read from the launching intent's type extra, default 0. A value of 1 puts the screen in pick
     * mode.
     */
    public int type = 0;

    /**
     * Reused for each navigation, so it only holds the last intent started.
     */
    public Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initData() {
        // The observer is bound to this activity, so results arrive only while the screen is at
        // least started, and the observer is removed on destroy.
        addressVM = new ViewModelProvider(this).get(AddressVM.class);
        addressVM.getAddressListData().observe(this, resultConvert -> {
            handleAddressListData(resultConvert);
        });
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.ic_title_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> finish())
                .setCenterText(getString(R.string.address_title))
                .setCenterTextColor(Color.BLACK)
                .refreshBackgroundResource(R.color.back_color)
                .build();
        // Must be read before setAdapter, because the adapter is built with this value.
        type = getIntent().getIntExtra("type", 0);
        mLayout_no_data = findViewById(R.id.layout_no_data);
        mImv_no_data = findViewById(R.id.imv_no_data);
        mRecy_address = findViewById(R.id.recy_address);
        mSmart_refresh = findViewById(R.id.smart_refresh);
        mBt_add_address = findViewById(R.id.bt_add_address);
        // The add button and the empty layout both start hidden until the first result decides
        // which one to show.
        mBt_add_address.setVisibility(View.GONE);
        mLayout_no_data.setVisibility(View.GONE);
        mSmart_refresh.setOnRefreshListener(this);
        // Every request returns the whole list, so only pull-to-refresh is enabled.
        mSmart_refresh.setEnableLoadMore(false);
        // The empty-state image works as a second add button and shares the add button's click
        // path.
        mImv_no_data.setOnClickListener(this);
        mBt_add_address.setOnClickListener(this);
        setAdapter();
    }

    @Override
    public void refreshData() {
        addressVM.getAddressList(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_no_data:
            case R.id.bt_add_address:
                if (models != null) {
                    // Five addresses is the cap. With 4 saved, the add screen opens with type 0
                    // for a new address; with 5 saved, a toast is shown instead.
                    if (models.size() < 5) {
                        intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(getString(R.string.address_sum));
                    }
                }
                break;
        }
    }

    private void setAdapter() {
        adapter = new AddressListAdapter(type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecy_address.setAdapter(adapter);
        mRecy_address.setLayoutManager(linearLayoutManager);
        adapter.addChildClickViewIds(R.id.btn_address_edit);
        // The edit button opens the add screen with type 1 and the row's model under
        // addressRspModel, so that screen starts in edit mode.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_address_edit:
                    intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("addressRspModel", (Parcelable) models.get(position));
                    startActivity(intent);
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // In pick mode the chosen address is posted as an AddressEvent and the screen closes.
            // Otherwise a row tap does the same as the edit button.
            if (type == 1) {
                //选择地址
                EventBus.getDefault().post(new AddressEvent(models.get(position)));
                finish();
            } else {
                intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("addressRspModel", (Parcelable) models.get(position));
                startActivity(intent);
            }
        });

    }

    private void handleAddressListData(ResultConvert<List<AddressRspModel>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<AddressRspModel>>() {
            @Override
            public void onFailed(int code, String message) {
                // The refresh spinner is stopped on failure too, so a later pull can start a new
                // one.
                mSmart_refresh.finishRefresh();
                showErrorView(getString(R.string.net_fail_hint), R.mipmap.ic_page_empty);

            }

            @Override
            public void onSuccess(List<AddressRspModel> addressRspModels) {
                // models is cleared before the null check, so a null result also leaves it empty
                // and adding stays allowed.
                models.clear();
                if (addressRspModels != null) {
                    models.addAll(addressRspModels);
                    mSmart_refresh.finishRefresh();
                    if (models.size() != 0) {
                        mLayout_no_data.setVisibility(View.GONE);
                        mRecy_address.setVisibility(View.VISIBLE);
                        mBt_add_address.setVisibility(View.VISIBLE);
                        // The adapter's own list is refilled rather than replaced, which keeps its
                        // order identical to models for the position lookups.
                        adapter.getData().clear();
                        adapter.getData().addAll(models);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On an empty list the adapter keeps its earlier rows, but the list view
                        // is hidden, so only the empty layout shows.
                        mLayout_no_data.setVisibility(View.VISIBLE);
                        mRecy_address.setVisibility(View.GONE);
                        mBt_add_address.setVisibility(View.GONE);
                    }
                } else {
                    mLayout_no_data.setVisibility(View.VISIBLE);
                    mRecy_address.setVisibility(View.GONE);
                    mBt_add_address.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up addresses saved or edited in AddAddressActivity when the user
        // comes back.
        addressVM.getAddressList(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        adapter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(AddressEvent commentBean) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Sends the same request as onResume. The spinner is stopped in handleAddressListData.
        addressVM.getAddressList(this);
    }
}
