/*
 * Fills a guest's coin ledger by submitting sixteen orders through the API, then opens the ledger
 * screen. It checks the balance, a first page of 15 rows plus a load-more page, and the row and
 * monthly summary texts. Finally it checks that the two rule pages load their web addresses from
 * the test server, and that the server answers one of them with status 200.
 */
package com.obbedor.fun.business.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.SubmitOrderListBean;
import com.obbedor.fun.business.mine.coin.ui.ExplainActivity;
import com.obbedor.fun.business.mine.coin.ui.MyCoinActivity;
import com.obbedor.fun.business.mine.sign.ui.SignRuleActivity;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The coin ledger pages by 15 rows; its rules page and the sign-in rules page come from the server. */
@RunWith(RobolectricTestRunner.class)
public class CoinLedgerTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @Test
    public void ledgerPagesAndRulePagesLoad() {
        // 1000 coins cover sixteen 50-coin orders: 1000 − 16 × 50 = 200, the balance expected on
        // the ledger.
        Coins.guest(1000);
        // sixteen exchanges of the 50-coin gift pack (no delivery) make sixteen ledger rows
        SubmitOrderListBean order = new SubmitOrderListBean();
        SubmitOrderListBean.DataBean line = new SubmitOrderListBean.DataBean();
        line.goodsId = "502";
        line.productId = "5021";
        order.goodsOfSubmitOrderDtoList = Collections.singletonList(line);
        for (int i = 0; i < 16; i++) {
            // Each order's reply is ignored; the ledger rows below show that all sixteen went
            // through.
            TestServer.call(Coins.api().submitOrder(order));
        }
        // Stores the server's balance after the orders before the ledger screen opens.
        Coins.refreshProfile();

        MyCoinActivity ledger = screens.launch(MyCoinActivity.class).get();
        assertEquals("200", ledger.mysign_tv.getText().toString());
        // The first page holds 15 of the 16 rows; autoLoadMore fetches the 16th.
        TestServer.waitFor(() -> ledger.mAdapter.getData().size() == 15);
        ledger.mSmart_refresh.autoLoadMore();
        TestServer.waitFor(() -> ledger.mAdapter.getData().size() == 16);
        Coins.idle();
        View first = ledger.recyclerView.getChildAt(0);
        assertEquals(ledger.getString(R.string.change_item_exchange), ((TextView) first.findViewById(R.id.consume_item)).getText().toString());
        assertEquals("-50" + ledger.getString(R.string.coin), ((TextView) first.findViewById(R.id.consume_coin)).getText().toString());
        // the month's summary heads its first row only
        assertEquals("-800" + ledger.getString(R.string.coin), ((TextView) first.findViewById(R.id.coin_consume)).getText().toString());
        // The −800 summary is 16 × 50, so all sixteen rows fall in one month; the next row of that
        // month hides its summary block with GONE.
        assertEquals(View.GONE, ledger.recyclerView.getChildAt(1).findViewById(R.id.rl_bottom).getVisibility());

        // "coin explanation" opens the rules page, served by the server stand-in
        ledger.getXhActionBar().rightText.performClick();
        // The action bar's right text starts ExplainActivity; Coins.next fails if another screen
        // starts.
        ExplainActivity explain = Coins.next(screens, ledger, ExplainActivity.class).get();
        assertEquals(TestServer.url() + "/doc/app/coindescription.html", shadowOf(explain.explain_webview).getLastLoadedUrl());
        // Launched directly, with no intent extras.
        SignRuleActivity rules = screens.launch(SignRuleActivity.class).get();
        assertEquals(TestServer.url() + "/doc/ydhw/signrule.html", shadowOf(rules.rule_webview).getLastLoadedUrl());
        // Beyond the loaded address, the page must actually be served.
        assertEquals(200, status("/doc/ydhw/signrule.html"));
    }

    /**
     * Opens a connection to the test server and returns the HTTP status, which getResponseCode
     * requests; an IOException becomes an AssertionError so the test fails without the method
     * declaring a checked exception.
     */
    private static int status(String path) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestServer.url() + path).openConnection();
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
