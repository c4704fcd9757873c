/*
 * Lazily creates one shared client for synchronous GET and POST calls that must run on a worker
 * thread. The OkHttpClient is built on first request with 8 second timeouts. Encrypted calls join
 * parameters into "key=value" pairs and pass them to Love.e with aeskey() from
 * InitUnionId.deviceInfoLinstener. Headers x-r-a, x-c-i and x-n-i carry the
 * RSAEncrypt.encryptByPublicKey result and the coid and ncoid values. A 200 reply with x-r-a equal
 * to "1" gets its body replaced by Love.d2's result. InitUnionId.Builder must already hold a
 * context and device-info listener; failures are logged and null is returned.
 */
package com.eldatix.unionid;

import androidx.annotation.WorkerThread;

import com.agg.common.love.Love;
import com.agg.common.utils.RSAEncrypt;
import com.eldatix.unionid.utils.Logger;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UnidOkHttpClient {

    public static UnidOkHttpClient mManager;
    public OkHttpClient mOkHttpClient;

    /**
     * Connect, write and read timeouts are each 8 seconds; the result is also stored in
     * mOkHttpClient.
     */
    private OkHttpClient buildOkhttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS).build();
        mOkHttpClient = okHttpClient;
        return mOkHttpClient;
    }

    /**
     * Creates the single instance under the class lock the first time it is requested.
     */
    public static UnidOkHttpClient getInstance() {
        if (mManager == null) {
            synchronized (UnidOkHttpClient.class) {
                if (mManager == null) {
                    mManager = new UnidOkHttpClient();
                }
            }
        }
        return mManager;
    }

    /**
     * 同步Get请求
     *
     * @param params  请求参数
     * @param encrypt 参数是否需要加密
     */
    @WorkerThread
    public Response synchronizedGet(String url, Map<String, Object> params, boolean encrypt) {
        if (mOkHttpClient == null) {
            mOkHttpClient = buildOkhttpClient();
        }
        Response response = null;
        try {
            Request request = null;
            // Null or empty parameters send a plain GET to the URL and return that response
            // directly, with no decoding step.
            if (params == null || params.keySet().size() == 0) {
                request = new Request.Builder()
                        .url(url)
                        .build();

                return mOkHttpClient.newCall(request).execute();
            }
            if (encrypt) {
                StringBuilder paramss = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    paramss.append("&");
                    paramss.append(entry.getKey());
                    paramss.append("=");
                    paramss.append(entry.getValue());
                }
                // Entries are joined with a leading "&" that substring(1) drops: {a=1, b=2}
                // becomes "a=1&b=2"; values are not URL-encoded on this path.
                String params_str = paramss.toString().substring(1);
                // Integer.parseInt on coid() or ncoid() throws for non-numeric text, which the
                // outer catch turns into a null return.
                String aesKey = RSAEncrypt.encryptByPublicKey(InitUnionId.deviceInfoLinstener.aeskey(), Love.gr(InitUnionId.Builder.context, Integer.parseInt(InitUnionId.deviceInfoLinstener.coid()), Integer.parseInt(InitUnionId.deviceInfoLinstener.ncoid())));
                String enc_str = Love.e(InitUnionId.Builder.context, params_str, InitUnionId.deviceInfoLinstener.aeskey());
                // The whole Love.e result is appended after "?" as the query string, not as a
                // key=value pair.
                url = url + "?";
                url = url + enc_str;
                Logger.exi("UnionLog", "CleanOkHttpClient---synchronizedGet ---- " + url);
                request = new Request.Builder()
                        .header("x-r-a", aesKey)
                        .header("x-c-i", InitUnionId.deviceInfoLinstener.coid())
                        .header("x-n-i", InitUnionId.deviceInfoLinstener.ncoid())
                        .url(url)
                        .build();
                response = mOkHttpClient.newCall(request).execute();

                String tempRedirectEnc = response.header("x-r-a");
                // Only a 200 status with the x-r-a header exactly "1" triggers decoding; any other
                // reply is returned as received.
                if (response.code() == 200 && tempRedirectEnc != null && "1".equals(tempRedirectEnc)) {
                    //是加密请求  需要解码
                    Response raw = response;
                    response = null;
                    // The body can be read once, so its text is taken here and a copy of the
                    // response is built with the same status and headers but the new plain-text
                    // body.
                    String result = raw.body().string();
                    String decryptData = Love.d2(InitUnionId.Builder.context, result, InitUnionId.deviceInfoLinstener.aeskey());
                    ResponseBody newBody = ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), decryptData);
                    response = raw.newBuilder().body(newBody).build();
                }
            } else {
                url = url + "?";
                StringBuilder paramss = new StringBuilder(url);
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    paramss.append("&");
                    paramss.append(entry.getKey());
                    paramss.append("=");
                    paramss.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                request = new Request.Builder()
                        .url(paramss.toString())
                        .build();
                response = mOkHttpClient.newCall(request).execute();
            }

        } catch (Exception e) {
            Logger.exi("UnionLog", "CleanOkHttpClient---synchronizedGet ---- " + e.toString());
        }

        return response;
    }

    /**
     * 同步POST请求
     *
     * @param encrypt 是否需要加密
     */
    @WorkerThread
    public Response synchronizedPost(String url, Map<String, Object> params, boolean encrypt) {
        if (mOkHttpClient == null) {
            mOkHttpClient = buildOkhttpClient();
        }
        MediaType contentType = MediaType.parse("text/plain; charset=utf-8");
        Response response = null;
        try {
            // Unlike GET, the leading "&" is kept: {a=1, b=2} becomes "&a=1&b=2"; null params
            // throw here and end in the outer catch with a null result.
            String paramss = "";
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                paramss += "&" + entry.getKey() + "=" + entry.getValue();

            }
            // Failures while building or executing are printed and leave response null, so the
            // decoding block below is skipped.
            try {
                String aesKey = RSAEncrypt.encryptByPublicKey(InitUnionId.deviceInfoLinstener.aeskey(), Love.gr(InitUnionId.Builder.context, Integer.parseInt(InitUnionId.deviceInfoLinstener.coid()), Integer.parseInt(InitUnionId.deviceInfoLinstener.ncoid())));
                RequestBody requestBody = RequestBody.create(contentType, Love.e(InitUnionId.Builder.context, paramss, InitUnionId.deviceInfoLinstener.aeskey()));
                Logger.exi("UnionLog", "CleanOkHttpClient---synchronizedGet ---- " + url);
                // Content-Type and Content-Length are copied from the request body into explicit
                // headers.
                Request request = new Request.Builder()
                        .header("Content-Type", requestBody.contentType().toString())
                        .header("Content-Length", String.valueOf(requestBody.contentLength()))
                        .method("POST", requestBody)
                        .header("x-r-a", aesKey)
                        .header("x-c-i", InitUnionId.deviceInfoLinstener.coid())
                        .header("x-n-i", InitUnionId.deviceInfoLinstener.ncoid())
                        .url(url)
                        .build();
                response = mOkHttpClient.newCall(request).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same decode rule as GET: a 200 status and x-r-a equal to "1" replace the body with
            // the Love.d2 result.
            if (response != null) {
                String tempRedirectEnc = response.header("x-r-a");
                if (response.code() == 200 && tempRedirectEnc != null && "1".equals(tempRedirectEnc)) {
                    //是加密请求  需要解码
                    Response raw = response;
                    response = null;
                    String result = raw.body().string();
                    ResponseBody newBody = ResponseBody.create(contentType, Love.d2(InitUnionId.Builder.context, result, InitUnionId.deviceInfoLinstener.aeskey()));
                    response = raw.newBuilder().body(newBody).build();
                }
            }
        } catch (Exception e) {
            Logger.exi("UnionLog", "CleanOkHttpClient---synchronizedPost ---- " + e.toString());
        }

        return response;
    }
}
