/*
 * Adds a fixed set of common fields to outgoing requests: coid, ncoid, channel, installChannel,
 * FirstLinkTime, verCode, verName, union_id, and a _tid/_sign pair from EncodeUtils. POST requests
 * with a form body get the fields appended to the form. Every other request, including non-form
 * POSTs, gets them as query parameters. A few device and avatar-upload paths skip this step. In
 * YBClient this interceptor runs before EncryptInterceptor, so the added fields are encrypted
 * along with the caller's own data.
 */
package com.eldatix.yblib.network.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.EncodeUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddParamsInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder;
        String encodedPath = request.url().encodedPath();

        // Substring match, so any path containing one of these pieces is sent untouched;
        // /device/uid also matches /device/uid2.
        if (encodedPath.contains("/game/user/uploadAvatar") || encodedPath.contains("/device/uid") || encodedPath.contains("/device/system")) {
            return chain.proceed(request);
        }

        if (request.method().equals("POST") && request.body() instanceof FormBody) {
            // Existing fields are copied with addEncoded so their already-encoded names and values
            // are not encoded a second time.
            FormBody.Builder oldFormBodyBuilder = new FormBody.Builder();
            FormBody oldFormBody = (FormBody) request.body();
            for (int i = 0; i < oldFormBody.size(); i++) {
                oldFormBodyBuilder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }
            String packagePlatformChannelId = ConfigUtils.getPackagePlatformChannelId(Utils.getApp());


            String tid = EncodeUtils.getTid();
            // The sign is computed from this same tid, so the _tid and _sign sent together must
            // come from one getTid call.
            String sign = EncodeUtils.getSign(tid);
            String unionId = ConfigUtils.getUnionId();

            // Channel falls back to the default channel when the packaged one is empty or "-1";
            // for example, a packaged value of "-1" sends the default channel id as channel, the
            // same value as installChannel.
            FormBody.Builder newFormBodyBuilder = oldFormBodyBuilder.addEncoded("coid", "15")
                    .addEncoded("ncoid", "4")
                    .addEncoded("channel", TextUtils.isEmpty(packagePlatformChannelId) || "-1".equals(packagePlatformChannelId)
                            ? ConfigUtils.getDefaultChannelId(Utils.getApp())
                            : packagePlatformChannelId)
                    .addEncoded("installChannel", ConfigUtils.getDefaultChannelId(Utils.getApp()))
                    .addEncoded("FirstLinkTime", ConfigUtils.getFirstLinkTime())
                    .addEncoded("verCode", AppUtils.getAppVersionCode() + "")
                    .addEncoded("verName", AppUtils.getAppVersionName())
                    .addEncoded("union_id", TextUtils.isEmpty(unionId) ? "" : unionId)
                    .addEncoded("_tid", tid)
                    .addEncoded("_sign", sign);

            FormBody newFormBody = newFormBodyBuilder.build();
            // Replacing the body with post() keeps the method as POST and the original URL.
            builder = request.newBuilder().post(newFormBody);
        } else {

            // Covers GET, other methods, and POST with a non-form body such as JSON, whose body is
            // left as is.
            String tid = EncodeUtils.getTid();
            String sign = EncodeUtils.getSign(tid);
            String unionId = ConfigUtils.getUnionId();

            builder = request.newBuilder();

            // addQueryParameter encodes each value and appends it after any query already in the
            // URL; a parameter of the same name already present is kept, not replaced.
            HttpUrl.Builder httpBuilder = request.url().newBuilder();
            httpBuilder.addQueryParameter("coid", "15");
            httpBuilder.addQueryParameter("ncoid", "4");
            String packagePlatformChannelId = ConfigUtils.getPackagePlatformChannelId(Utils.getApp());
            httpBuilder.addQueryParameter("channel", TextUtils.isEmpty(packagePlatformChannelId) || "-1".equals(packagePlatformChannelId)
                    ? ConfigUtils.getDefaultChannelId(Utils.getApp())
                    : packagePlatformChannelId);
            httpBuilder.addQueryParameter("union_id", TextUtils.isEmpty(unionId) ? "" : unionId);
            httpBuilder.addQueryParameter("verName", AppUtils.getAppVersionName());
            httpBuilder.addQueryParameter("verCode", AppUtils.getAppVersionCode() + "");
            httpBuilder.addQueryParameter("installChannel", ConfigUtils.getDefaultChannelId(Utils.getApp()));
            httpBuilder.addQueryParameter("FirstLinkTime", ConfigUtils.getFirstLinkTime());

            httpBuilder.addQueryParameter("_tid", tid);
            httpBuilder.addQueryParameter("_sign", sign);

            builder = builder.url(httpBuilder.build());
        }

        Request build = builder.build();
        return chain.proceed(build);
    }
}
