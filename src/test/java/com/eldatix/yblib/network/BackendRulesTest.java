package com.eldatix.yblib.network;

import static com.obbedor.fun.testing.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.eldatix.yblib.utils.SignUtil;
import com.eldatix.yblib.utils.Util;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.OrderListBean;
import com.obbedor.fun.bean.SingRiliBean;
import com.obbedor.fun.bean.SubmitOrderListBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.testing.Accounts;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The backend stand-in's rules, reached the way the app reaches them: YBClient, its interceptors, XhApi. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {

    private final XhApi api = YBClient.getInstance().create(XhApi.class);

    @Before
    public void newGuest() {
        TestServer.newGuest();
    }

    private static UserReq phoneLogin(String phone, String password) throws Exception {
        UserReq req = Accounts.phoneLogin(phone, password);
        req.setTimestamp(String.valueOf(System.currentTimeMillis()));
        req.setSign(SignUtil.createSign(Util.getObjectToMap(req)));
        return req;
    }

    private static AddressRspModel address(String name, boolean isDefault) {
        AddressRspModel a = new AddressRspModel();
        a.setName(name);
        a.setTel("13900000000");
        a.setProvince("Zhejiang");
        a.setCity("Hangzhou");
        a.setCounty("Xihu");
        a.setAddressDetail(name + " street 1");
        a.setIsDefault(isDefault);
        return a;
    }

    @Test
    public void loginKeepsTheTokenForPersonalDataAndRefusesAWrongPassword() throws Exception {
        String phone = "139" + (System.nanoTime() % 100000000L);
        ResultConvert<LoginBean> login = call(api.getLoginV2(phoneLogin(phone, "secret1")));
        assertTrue(login.message, login.success);
        assertEquals(2, login.data.getUserType());
        assertEquals(login.data.getToken(), StoreImpl.getInstance().getString(YBClient.X_GAME_TOKEN));

        LoginBean me = call(api.getPersonalData(new UserReq())).data;
        assertEquals(login.data.getId(), me.getId());
        assertEquals(phone, me.getPhone());

        ResultConvert<LoginBean> wrong = call(api.getLoginV2(phoneLogin(phone, "secret2")));
        assertFalse(wrong.success);
        assertEquals(10003, wrong.code);
    }

    @Test
    public void signingInTwiceTheSameDayPaysOnceAndDoublesOnce() {
        SingRiliBean first = call(api.getSingRili(new UserReq())).data;
        SingRiliBean again = call(api.getSingRili(new UserReq())).data;
        assertEquals(1, first.getContinueDays());
        assertEquals(first.getTodayCoin(), first.getCoinTotal());
        assertEquals(first.getCoinTotal(), again.getCoinTotal());

        assertEquals(first.getTodayCoin(), (int) call(api.coinDoubled()).data);
        assertFalse(call(api.coinDoubled()).success);
        assertEquals(2 * first.getTodayCoin(), call(api.getPersonalData(new UserReq())).data.getCoinTotal());
    }

    @Test
    public void anOrderIsRefusedWhenCoinsAreShort() {
        call(api.saveAddress(address("Home", true)));
        int addressId = call(api.getAddressList()).data.get(0).getId();
        GoodsBean.GoodsListBean goods = call(api.getGoodsList()).data.getGoodsList().get(0);
        assertEquals(2, goods.getExchangeStatus());

        SubmitOrderListBean order = new SubmitOrderListBean();
        order.setAddressId(String.valueOf(addressId));
        SubmitOrderListBean.DataBean line = new SubmitOrderListBean.DataBean();
        line.setGoodsId(String.valueOf(goods.getGoodsId()));
        line.setProductId(String.valueOf(goods.getProductList().get(0).getId()));
        order.setGoodsOfSubmitOrderDtoList(Collections.singletonList(line));
        ResultConvert<OrderListBean.ListBean> refused = call(api.submitOrder(order));

        assertFalse(refused.success);
        assertEquals(40001, refused.code);
        assertEquals(0, call(api.getOrderList(1, 15)).data.getTotal());
    }

    @Test
    public void theDefaultAddressMovesToTheNewDefault() {
        call(api.saveAddress(address("Home", true)));
        call(api.saveAddress(address("Office", true)));

        List<AddressRspModel> list = call(api.getAddressList()).data;
        assertEquals("Home", list.get(0).getName());
        assertFalse(list.get(0).isIsDefault());
        assertTrue(list.get(1).isIsDefault());
    }

    @Test
    public void requestAndReplyPassThroughEncryptInterceptorEncrypted() {
        UserReq req = new UserReq();
        req.setGameId("202");
        AppInfo game = call(api.requestGameDetail(req)).data;
        assertEquals("Kart Rally", game.getGameName());

        JsonArray seen = TestServer.log("game/gameApp/gameDetail");
        JsonObject last = seen.get(seen.size() - 1).getAsJsonObject();
        assertTrue(last.get("encrypted").getAsBoolean());
        String raw = last.get("raw").getAsString();
        assertFalse(raw, raw.contains("gameId") || raw.contains("coid"));
        assertEquals("202", last.getAsJsonObject("body").get("gameId").getAsString());
        assertEquals("15", last.getAsJsonObject("params").get("coid").getAsString());
    }
}
