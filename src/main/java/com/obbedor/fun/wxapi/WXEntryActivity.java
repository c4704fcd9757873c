/*
 * Receives WeChat SDK callbacks for this app. initData creates the IWXAPI and passes the launch
 * intent to handleIntent, which calls onReq or onResp on this activity. On successful
 * authorization the code from SendAuth.Resp goes out in a package-restricted broadcast with action
 * "com.obbedor.fun.WECHAT_BROADCAST" and extra "code". Denial and cancel send nothing, and the
 * activity finishes after every response.
 */
package com.obbedor.fun.wxapi;

import android.content.Intent;

import com.obbedor.fun.R;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                break;
            case BaseResp.ErrCode.ERR_OK://用户同意
                // The authorization code is read from the response as a SendAuth.Resp.
                getAccessToken(((SendAuth.Resp) baseResp).code);
                break;
        }
        // Finishes for every error code, including ones the switch does not list.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before it is handed to the SDK; wxApi is
        // the instance created in initData.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        finish();
    }

    /**
     * 获取accessToken
     */
    private void getAccessToken(String code) {
        Intent intent = new Intent("com.obbedor.fun.WECHAT_BROADCAST");
        // Restricting to this package means only receivers inside the app get the code.
        intent.setPackage(getPackageName());
        intent.putExtra("code", code);
        sendBroadcast(intent);
    }
}
