/*
 * Stand-in for the WeChat app's side of the WeChat open SDK: the screen in the WeChat app
 * (package com.tencent.mm) that the served open SDK hands a SendMessageToWX request to. It shows
 * what it received (to a friend or to Moments: title, text, link) and keeps it in `received`.
 */
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WXEntryActivity extends Activity {
    public SendMessageToWX.Req received;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        text.setTextSize(16);
        text.setPadding(32, 32, 32, 32);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            text.setText("WeChat (stand-in): nothing received");
        } else {
            received = new SendMessageToWX.Req(extras);
            String link = received.message.mediaObject instanceof WXWebpageObject
                    ? ((WXWebpageObject) received.message.mediaObject).webpageUrl : "";
            text.setText("WeChat (stand-in): share to "
                    + (received.scene == SendMessageToWX.Req.WXSceneTimeline ? "Moments" : "a friend")
                    + "\n" + received.message.title + "\n" + received.message.description + "\n" + link);
        }
        setContentView(text);
    }
}
