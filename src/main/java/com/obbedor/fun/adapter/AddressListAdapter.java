/*
 * Binds address records to item_address rows, showing name, phone and one address string made by
 * joining province, city, county and detail with no separator. The mode given at construction
 * controls the edit button: mode 1 hides it, any other value shows it.
 */
package com.obbedor.fun.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AddressRspModel;

public class AddressListAdapter extends BaseQuickAdapter<AddressRspModel, BaseViewHolder> {
    public int mode;

    public AddressListAdapter(int mode) {
        super(R.layout.item_address);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, AddressRspModel item) {
        helper.setText(R.id.tv_address_name, item.getName());
        helper.setText(R.id.tv_address_phone, item.getTel());
        helper.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getCounty() + item.getAddressDetail());
        ((LinearLayout) helper.getView(R.id.ll_default)).setVisibility(item.isIsDefault() ? View.VISIBLE : View.INVISIBLE);
        ((Button) helper.getView(R.id.btn_address_edit)).setVisibility(mode == 1 ? View.INVISIBLE : View.VISIBLE);
    }

}
