/*
 * Blank Activity that takes a share bean from its intent, hands it to QQ as a plain-text send, and
 * finishes at once whether or not the hand-off worked.
 */
package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * 空白的中转页：把分享交给 QQ（好友或 QQ 空间），然后关闭
 */
public class QQShareEmptyActivity extends Activity {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String EXTRA_SHARE_BEAN = "extra_share_bean";

    public static void startQQShareEmptyActivity(Context context, CmShareBean bean) {
        Intent intent = new Intent(context, QQShareEmptyActivity.class);
        intent.putExtra(EXTRA_SHARE_BEAN, bean);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an Activity is started from a non-Activity context
            // such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CmShareBean bean = (CmShareBean) getIntent().getSerializableExtra(EXTRA_SHARE_BEAN);
        if (bean != null) {
            // QQ takes a plain text share: the title, the description and the link.
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{bean.getTitle(), bean.getDes(), bean.getToUrl()}) {
                if (!TextUtils.isEmpty(part)) {
                    // Empty parts are skipped and the rest joined by newlines: title "A", no
                    // description and link "u" give "A\nu".
                    text.append(text.length() == 0 ? "" : "\n").append(part);
                }
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // Limiting the intent to QQ's package makes startActivity throw when QQ is absent,
            // which is caught below.
            send.setPackage(QQ_PACKAGE);
            send.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            try {
                startActivity(send);
            } catch (ActivityNotFoundException e) {
                Log.w("gamesdk_share", "QQ is not installed");
            }
        }
        // Runs even without a bean, so the blank page never stays on screen.
        finish();
    }
}
