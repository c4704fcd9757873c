package standin.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Stand-in for the WeChat app, the sign-in side of WeChat login. No WeChat app is installed here,
 * and the served open SDK only hands requests to the real one (checked against Tencent's signing
 * certificate), so its sendReq ends at "not installed". This class plays the app's part once the
 * user has agreed (or refused): it starts the requesting app's {@code <package>.wxapi.WXEntryActivity}
 * with a {@link SendAuth.Resp} carried the way the open SDK's {@code handleIntent} reads it (its own
 * channel keys and checksum). The auth code names the WeChat account ("account.nonce"), so the
 * sign-in service stand-in (stubs/server: sns/oauth2/access_token, refresh_token, sns/userinfo)
 * knows who signed in; each code is good once.
 */
public final class WeChatApp {

    public static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /** The user of WeChat account {@code account} (letters, digits, _) agrees: the answer carries a new code. */
    public static Intent authorize(Context context, String account, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = account + "." + UUID.randomUUID().toString().replace("-", "");
        resp.state = state;
        return answer(context, resp);
    }

    /** The user refuses the sign-in. */
    public static Intent deny(Context context, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        resp.state = state;
        return answer(context, resp);
    }

    private static Intent answer(Context context, SendAuth.Resp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = context.getPackageName();
        String content = "weixin://sendresp?from=" + PACKAGE;
        Intent intent = new Intent()
                .setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                .putExtras(extras)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, PACKAGE)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, PACKAGE))
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return intent;
    }
}
