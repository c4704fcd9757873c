/*
 * Walks the exchange path from the sign-in page's goods list to the order list, checking the coins
 * spent and the order body the test server logged. Each next screen comes from the previous
 * screen's started intent through Coins.next. The second test covers two refusals for too few
 * coins. The goods page sends the user to the task centre instead. An order page already open
 * submits nothing once the server balance falls under the price. The goods helper looks a product
 * up by name so a page can be opened with it as an extra.
 */
package com.obbedor.fun.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.business.mine.address.ui.AddressListActivity;
import com.obbedor.fun.business.mine.commodity.ui.CommodityExchangeActivity;
import com.obbedor.fun.business.mine.commodity.ui.SubmitGoodsActivity;
import com.obbedor.fun.business.mine.order.ui.OrderListActivity;
import com.obbedor.fun.business.mine.sign.ui.DailySignActivity;
import com.obbedor.fun.business.mine.task.ui.TaskCenterActivity;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Goods for coins: choose an address, submit, the coins go and the order is listed; too few coins lead to the task centre. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    /**
     * Searches the server's goods list for an exact name; an unknown name fails the test with that
     * name as its message.
     */
    private static GoodsBean.GoodsListBean goods(String name) {
        for (GoodsBean.GoodsListBean g : TestServer.call(Coins.api().getGoodsList()).data.getGoodsList()) {
            if (name.equals(g.getGoodsName())) {
                return g;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void exchangeWithEnoughCoinsMakesAnOrder() {
        Coins.guest(1000);
        // Two addresses with Home as the default, so the order page starts on Home and Office can
        // be picked instead.
        Coins.address("Home", true);
        Coins.address("Office", false);
        // the sign-in page lists the goods; "exchange" on the phone stand opens its page
        DailySignActivity sign = screens.launch(DailySignActivity.class).get();
        // Waits for the goods adapter, then idles so the list view has child rows to tap.
        TestServer.waitFor(() -> sign.universalAdapter != null);
        Coins.idle();
        sign.mLv_goodList.getChildAt(0).findViewById(R.id.bt_exchange).performClick();
        CommodityExchangeActivity page = Coins.next(screens, sign, CommodityExchangeActivity.class).get();
        assertEquals("Phone stand", page.mTv_goods_name.getText().toString());
        assertEquals("300", page.mTv_goods_price.getText().toString());
        page.mBt_commodity_exchange.performClick();

        // the order page takes the default address; the user picks the other one
        SubmitGoodsActivity submit = Coins.next(screens, page, SubmitGoodsActivity.class).get();
        // contentEquals compares the TextView's CharSequence directly while the text may still be
        // empty.
        TestServer.waitFor(() -> "Home".contentEquals(submit.mTv_submit_name.getText()));
        submit.mLayout_address.performClick();
        // Tapping the address area opens the address list for picking.
        AddressListActivity pick = Coins.next(screens, submit, AddressListActivity.class).get();
        TestServer.waitFor(() -> pick.adapter.getData().size() == 2);
        Coins.idle();
        // Row 1 is Office; after the idle, the order page shows the picked name.
        pick.mRecy_address.getChildAt(1).performClick();
        Coins.idle();
        assertEquals("Office", submit.mTv_submit_name.getText().toString());

        submit.mBt_commodity_exchange.performClick();
        TestServer.waitFor(submit::isFinishing);
        // 1000 coins, 10 for signing in, 300 for the phone stand
        assertEquals(710, Coins.refreshProfile().getCoinTotal());
        // The order page starts the order list as it finishes.
        OrderListActivity orders = Coins.next(screens, submit, OrderListActivity.class).get();
        TestServer.waitFor(() -> orders.orderAdapter.getData().size() == 1);
        Coins.idle();
        TextView desc = orders.mRv_order.getChildAt(0).findViewById(R.id.order_desc);
        assertEquals(orders.getString(R.string.order_desc) + "Phone stand", desc.getText().toString());
        // the shipping info opens in a dialog wide enough to show it
        orders.mRv_order.getChildAt(0).findViewById(R.id.iv_query_tracking_number).performClick();
        // The idle lets the dialog lay out before its text view's width is read.
        Coins.idle();
        assertTrue(orders.dialog_tv_shipChannel.getWidth() > 0);
        // the order went to the chosen address
        int office = TestServer.call(Coins.api().getAddressList()).data.get(1).getId();
        com.google.gson.JsonArray sent = TestServer.log("order/submit");
        assertEquals(String.valueOf(office), sent.get(sent.size() - 1).getAsJsonObject().getAsJsonObject("body").get("addressId").getAsString());
    }

    @Test
    public void tooFewCoinsLeadToTheTaskCentre() {
        // 100 coins are under the phone stand's 300.
        Coins.guest(100);
        Coins.address("Home", true);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CommodityExchangeActivity.class)
                .putExtra("goodsListBean", goods("Phone stand"));
        CommodityExchangeActivity page = screens.launch(CommodityExchangeActivity.class, detail).get();
        // With too few coins the button shows the buy-coins text, and tapping it starts
        // TaskCenterActivity.
        assertEquals(page.getString(R.string.button_buy_coin2), page.mBt_commodity_exchange.getText().toString());
        page.mBt_commodity_exchange.performClick();
        Coins.next(screens, page, TaskCenterActivity.class);

        // an order page opened while the coins sufficed is refused once they no longer do
        Coins.guest(1000);
        Coins.address("Home", true);
        Intent order = new Intent(page, SubmitGoodsActivity.class).putExtra("goodsListBean", goods("Phone stand"));
        SubmitGoodsActivity submit = screens.launch(SubmitGoodsActivity.class, order).get();
        TestServer.waitFor(() -> "Home".contentEquals(submit.mTv_submit_name.getText()));
        // The balance drops to 100 on the server after the order page has loaded.
        Coins.guestCoins(100);
        submit.mBt_commodity_exchange.performClick();
        // Waiting for the button to be enabled gives the submit's reply time to be handled before
        // the checks.
        TestServer.waitFor(() -> submit.mBt_commodity_exchange.isEnabled());
        // Refused: no next screen, no order on the first page of 15, and the balance still 100.
        assertNull(shadowOf(submit).getNextStartedActivity());
        assertTrue(TestServer.call(Coins.api().getOrderList(1, 15)).data.getList().isEmpty());
        assertEquals(100, Coins.refreshProfile().getCoinTotal());
    }
}
