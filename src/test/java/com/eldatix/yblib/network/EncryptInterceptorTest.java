package com.eldatix.yblib.network;

import static com.obbedor.fun.testing.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;


/** What goes over the wire between YBClient (its interceptors, XhApi) and the backend. */
@RunWith(RobolectricTestRunner.class)
public class EncryptInterceptorTest {

    private final XhApi api = YBClient.getInstance().create(XhApi.class);

    @Before
    public void newGuest() {
        TestServer.newGuest();
    }

    // The only check that requests leave encrypted: the stand-in answers plain requests too, so the
    // screens' tests would pass if EncryptInterceptor sent them in clear.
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

    // A failure whose code is not a number threw NumberFormatException out of onNext instead of reaching onFailed.
    @Test
    public void failureWithANonNumericCodeEndsInOnFailed() {
        YBResult<Object> reply = new YBResult<>();
        reply.code = "E500";
        reply.status = 500;
        reply.message = "busy";
        ResultConvert<Object> result = call(Observable.just(reply));
        assertFalse(result.success);
        assertEquals(-1, result.code);
        assertEquals("busy", result.message);
    }

    // An agreements reply without status threw a NullPointerException (unboxing) instead of reaching onFailed.
    @Test
    public void agreementsWithoutStatusAreAFailure() {
        String[] outcome = {null};
        Observable.just(new AgreementsResult()).subscribe(new AgreementResultCallback() {
            @Override
            public void onSuccess(AgreementsResult result) {
                outcome[0] = "ok";
            }

            @Override
            public void onFailed(int code, String msg) {
                outcome[0] = "failed";
            }
        });
        assertEquals("failed", outcome[0]);
    }
}
