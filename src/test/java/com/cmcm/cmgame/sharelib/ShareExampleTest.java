/*
 * Builds a web-page share with CmShare's builder and clicks the friend entry in the dialog it
 * shows. It then catches the intent started toward the WeChat package and replays it into
 * WXEntryActivity to read back the SendMessageToWX request. The request's scene, title and link
 * show what the share sent.
 */
package com.cmcm.cmgame.sharelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obbedor.fun.R;
import com.obbedor.fun.testing.TestServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.plugin.base.stub.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The README's share example: the share dialog sends a web page to a WeChat friend. */
@RunWith(RobolectricTestRunner.class)
public class ShareExampleTest {

    @Test
    public void webPageToWeChatFriend() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String page = TestServer.url() + "/files/h5/game.html?id=stub-302";

        // action(5) is the value that reappears as scene_id=5 at the end of the shared link.
        new CmShare().with(activity)
                .type(CmShare.SHARE_TYPE.SEND_WEB)
                .title("Fruit Slice")
                .des("Slice fruit, avoid bombs")
                .imageUrl(TestServer.url() + "/files/img/icon-2.png")
                .toUrl(page)
                .action(5)
                .showShareDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_friend_ly).performClick();

        Intent[] toWeChat = new Intent[1];
        // The intent is started after the click returns, so the queue of started intents is
        // polled. Each getNextStartedActivity call takes an entry off that queue, so the array
        // keeps the one the lambda pulled out.
        TestServer.waitFor(() -> (toWeChat[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", toWeChat[0].getComponent().getPackageName());
        // Starting WXEntryActivity with the captured intent lets it read the request; received is
        // the request it holds afterwards.
        SendMessageToWX.Req req = Robolectric.buildActivity(WXEntryActivity.class, toWeChat[0]).setup().get().received;
        // The session scene matches the friend entry that was clicked.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Fruit Slice", req.message.title);
        // the link gets the scene parameter as CmShareCloud.getToUrlParm writes it
        assertEquals(page + "&&scene_id=5", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
