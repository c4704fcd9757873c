/*
 * Screen for creating or editing an address with name, phone, region and detail. With intent extra
 * type 1 it edits the parceled address: the fields are prefilled and a delete action appears,
 * which asks for confirmation in a dialog. Any other type starts from an empty model. Save and
 * delete go through AddressVM, whose LiveData results re-enable the buttons and close the screen
 * on success. A background thread parses a province, city and area table from an assets JSON file
 * into three nested lists for the region picker, and isLoaded keeps the picker closed until that
 * parse ends.
 */
package com.obbedor.fun.business.mine.address.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.bean.ProvinceJsonBean;
import com.obbedor.fun.business.mine.address.vm.AddressVM;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.FilterEmojiEditText;
import com.obbedor.fun.uicomponent.widget.XhActionBar;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.GsonUtil;
import com.eldatix.yblib.utils.MatchUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    public FilterEmojiEditText editName, editDetailAddress;
    public TextView area, saveBtn;
    public Switch mSwitch;
    /**
     * Mirrors the switch's checked state: it starts equal to it, flips on every switch click, and
     * checkSubmit copies it into the model.
     */
    public boolean defaultFlag = false;
    public EditText editPhone;
    public AddressVM addressVM;
    public AddressRspModel addressRspModel;
    public TextView tv_delete_address;
    public Dialog mDialog;
    public Button dialog_bt_address_cancel;
    public Button dialog_bt_address_delete;
    /**
     * A value of 1 means edit mode. It is read from the intent in initData, and the default of 0
     * creates a new address.
     */
    public int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initView() {
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT).setLeftIcon(R.drawable.top_bar_icon_back).addClickListener(XhActionBar.LEFT_ICON_MASK, v -> finish()).setCenterText(getString(R.string.add_address_tle)).setCenterTextColor(-16777216).refreshBackgroundResource(R.color.sellCountBg).build();
        editName = findViewById(R.id.edit_name);
        editPhone = findViewById(R.id.edit_phone);
        editDetailAddress = findViewById(R.id.edit_detail_address);
        area = findViewById(R.id.area);
        saveBtn = findViewById(R.id.save_btn);
        mSwitch = findViewById(R.id.switch_default);
        tv_delete_address = findViewById(R.id.tv_delete_address);
        // Hidden by default. initData shows it only in edit mode.
        tv_delete_address.setVisibility(View.GONE);
        mSwitch.setChecked(false);
        mSwitch.setOnClickListener(this);
        area.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        tv_delete_address.setOnClickListener(this);
        // The dialog's delete handler uses addressVM, which initData assigns, so the dialog must
        // not be shown before initData has run.
        initDialog();
    }

    @Override
    public void initData() {
        addressVM = new ViewModelProvider(this).get(AddressVM.class);
        // The observers are registered here, before any save or delete request is sent from a
        // click, so the results reach the handlers below.
        addressVM.getSaveAddressData().observe(this, result -> handleSaveAddressData(result));
        addressVM.getDeleteAddressData().observe(this, result -> handleDeleteAddressData(result));
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            addressRspModel = getIntent().getParcelableExtra("addressRspModel");
            getXhActionBar().setCenterText(getString(R.string.edit_address_title)).build();
            tv_delete_address.setVisibility(View.VISIBLE);
            // A missing parcel leaves addressRspModel null. The fields then stay empty and the
            // delete label does nothing, while checkSubmit creates a fresh model on save.
            if (addressRspModel != null) {
                mSwitch.setChecked(addressRspModel.isIsDefault());
                defaultFlag = mSwitch.isChecked();
                editName.setText(addressRspModel.getName());
                editPhone.setText(addressRspModel.getTel());
                editDetailAddress.setText(addressRspModel.getAddressDetail());
                // The region parts are joined with no separator, the same way the picker builds
                // its label. opt1tx to opt3tx keep the parts so that an unchanged region is saved
                // back as it was.
                area.setText(addressRspModel.getProvince() + addressRspModel.getCity() + addressRspModel.getCounty());
                opt1tx = addressRspModel.getProvince();
                opt2tx = addressRspModel.getCity();
                opt3tx = addressRspModel.getCounty();
            }
        } else {
            addressRspModel = new AddressRspModel();
        }
        // Parsing runs off the main thread. isLoaded is written last, so the lists are complete
        // before the picker may use them.
        new Thread(this::initJsonData).start();
    }

    /**
     * Both outcomes re-enable the save button that onClick disabled. Only success closes the
     * screen; a failure leaves the form open for another try.
     */
    private void handleSaveAddressData(ResultConvert<Object> data) {
        data.handleConvertResult(new ResultConvert.ResultCovertCallback<Object>() {
            @Override
            public void onFailed(int code, String msg) {
                saveBtn.setEnabled(true);
            }

            @Override
            public void onSuccess(Object result) {
                saveBtn.setEnabled(true);
                finish();
            }
        });
    }

    /**
     * Failure re-enables both delete triggers and shows a toast, leaving the dialog open. Success
     * dismisses the dialog before finishing.
     */
    private void handleDeleteAddressData(ResultConvert<Object> data) {
        data.handleConvertResult(new ResultConvert.ResultCovertCallback<Object>() {
            @Override
            public void onFailed(int code, String msg) {
                tv_delete_address.setEnabled(true);
                dialog_bt_address_delete.setEnabled(true);
                ToastUtils.showShort(getString(R.string.have_an_error));
            }

            @Override
            public void onSuccess(Object result) {
                tv_delete_address.setEnabled(true);
                mDialog.dismiss();
                finish();
            }
        });
    }

    private void initDialog() {
        mDialog = new Dialog(this, R.style.CustomDialogStyle);
        LinearLayout warnView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_delete_address, null);
        dialog_bt_address_cancel = warnView.findViewById(R.id.dialog_bt_address_cancel);
        dialog_bt_address_delete = warnView.findViewById(R.id.dialog_bt_address_delete);
        dialog_bt_address_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        dialog_bt_address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both triggers stay disabled until the result arrives, so repeated taps cannot
                // send duplicate delete requests.
                tv_delete_address.setEnabled(false);
                dialog_bt_address_delete.setEnabled(false);
                addressVM.deleteAddress(AddAddressActivity.this, addressRspModel);
            }
        });
        mDialog.setContentView(warnView);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 9f;
        window.setAttributes(lp);
        // Insets the dialog content by 150 pixels on each side, which narrows it on screen.
        window.getDecorView().setPadding(150, 0, 150, 0);
        // Touches outside do not close the dialog, so only its buttons or the back key close it.
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_default:
                // The flag is flipped rather than read from the switch, which relies on the flag
                // and the switch starting in step.
                defaultFlag = !defaultFlag;
                break;
            case R.id.save_btn:
                if (checkSubmit()) {
                    // The button is disabled only after validation passes, and
                    // handleSaveAddressData turns it back on.
                    saveBtn.setEnabled(false);
                    addressVM.saveAddress(this, addressRspModel);
                }
                break;
            case R.id.tv_delete_address:
                if (addressRspModel != null) {
                    // In create mode this label is hidden, so this path is reached in edit mode.
                    mDialog.show();
                }
                break;
            case R.id.area:
                // isLoaded belongs to this instance, so it turns true only once this
                // instance has parsed the file.
                if (isLoaded) {
                    showPickerView();
                } else {
                    ToastUtils.showShort(getString(R.string.str_add_circle_try_later));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and the first failure picks the toast. For example, a filled name
     * with a phone that MatchUtil.isPhone rejects gives phone_error_tips, and area is never
     * checked. Only when every check passes are the trimmed fields, the default flag and the
     * region parts copied into the model.
     */
    private boolean checkSubmit() {
        int tipsText = 0;
        if (TextUtils.isEmpty(editName.getText().toString().trim())) {
            tipsText = R.string.name_empty_tips;
        } else if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
            tipsText = R.string.phone_empty_tips;
        } else if (!MatchUtil.isPhone(editPhone.getText().toString().trim())) {
            tipsText = R.string.phone_error_tips;
        } else if (TextUtils.isEmpty(area.getText().toString().trim())) {
            tipsText = R.string.area_empty_tips;
        } else if (TextUtils.isEmpty(editDetailAddress.getText().toString().trim())) {
            tipsText = R.string.detailed_address_empty_tips;
        } else {
            if (addressRspModel == null) {
                addressRspModel = new AddressRspModel();
            }
            addressRspModel.setName(editName.getText().toString().trim());
            addressRspModel.setTel(editPhone.getText().toString().trim());
            addressRspModel.setAddressDetail(editDetailAddress.getText().toString().trim());
            addressRspModel.setIsDefault(defaultFlag);
            addressRspModel.setProvince(opt1tx);
            addressRspModel.setCity(opt2tx);
            addressRspModel.setCounty(opt3tx);
            return true;
        }
        ToastUtils.showShort(getString(tipsText));
        return false;
    }

    /**
     * Picker data in three parallel levels: options2Items.get(p) lists the city names of province
     * p, and options3Items.get(p).get(c) lists the area names of city c in that province.
     */
    public List<ProvinceJsonBean> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * volatile makes the lists built before this flag is set to true visible to the main thread
     * that reads it.
     */
    public volatile boolean isLoaded = false;
    public String opt1tx, opt2tx, opt3tx;

    private void initJsonData() {//解析数据
        GsonUtil mGsonUtil = new GsonUtil();
        String JsonData = mGsonUtil.getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<ProvinceJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // Example: province A with cities A1 and A2, and province B with city B1, yield
        // options2Items [[A1, A2], [B1]], and options3Items holds one area list per city in the
        // same positions.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // Set even when parseData returned nothing, in which case the picker gets empty lists.
        isLoaded = true;
    }


    public OptionsPickerView pvOptions;

    private void showPickerView() {// 弹出选择器

        // The picker is built once and reused, so later openings keep the lists set here. Those
        // lists are complete, because onClick opens the picker only after isLoaded.
        if (pvOptions == null) {
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(AddAddressActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String opt1 = options1Items.size() > 0
                            ? options1Items.get(options1).getPickerViewText()
                            : "";

                    // Each level reads the position within its parent level's index and falls back
                    // to an empty string when its list is empty.
                    String opt2 = options2Items.size() > 0
                            && options2Items.get(options1).size() > 0
                            ? options2Items.get(options1).get(option2)
                            : "";

                    String opt3 = options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(option2).size() > 0
                            ? options3Items.get(options1).get(option2).get(options3)
                            : "";
                    opt1tx = opt1;
                    opt2tx = opt2;
                    opt3tx = opt3;

                    // Same unseparated join as the edit-mode prefill.
                    String tx = opt1 + opt2 + opt3;
                    area.setText(tx);
                }
            });
            optionsPickerBuilder.setTitleText(getString(R.string.select_location));
            optionsPickerBuilder.setDividerColor(Color.BLACK);
            optionsPickerBuilder.setTextColorCenter(Color.BLACK);
            optionsPickerBuilder.setContentTextSize(16);
            pvOptions = optionsPickerBuilder.build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.show();
    }

    /**
     * Each array element is converted on its own through Gson. Any exception, including from null
     * or malformed input or a non-object element, stops the loop and returns the entries parsed so
     * far, possibly none.
     */
    public ArrayList<ProvinceJsonBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
