/*
 * Encrypts outgoing requests and decrypts flagged responses with one process-wide AES key created
 * lazily through Love and kept in Holder. POST form bodies and JSON bodies are encrypted whole,
 * and query strings become a single encrypted, URL-encoded query. Each encrypted request carries
 * the AES key encrypted with an RSA public key in x-r-a, plus x-c-i and x-n-i. A response is
 * decrypted with the same key only when it is a 200 with the x-r-a header set to "1". If anything
 * fails before sending, the unencrypted request goes out instead.
 */
package com.eldatix.yblib.network.interceptor;

import android.text.TextUtils;

import com.agg.common.love.Love;
import com.agg.common.utils.RSAEncrypt;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.LoveUtil;

import okio.Buffer;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EncryptInterceptor implements Interceptor {
    public final static String TAG = EncryptInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        //上传头像不加密
        String encodedPath = url.encodedPath();
        // Only the avatar upload bypasses encryption; the device paths skipped by
        // AddParamsInterceptor are still encrypted here.
        if (encodedPath.contains("/game/user/uploadAvatar")) {
            return chain.proceed(request);
        }

        try {
            // Runs before initAesKey, the same order getAesKey uses.
            LoveUtil.initSo();
            //初始化mAesKey
            initAesKey();

            if (request.method().equals("POST")) {
                RequestBody requestBody = request.body();
                Buffer requestbuffer = new Buffer();
                String contentBody = "";

                if (requestBody != null) {
                    // A null body writes nothing, so contentBody ends up as "".
                    requestBody.writeTo(requestbuffer);
                }

                contentBody = requestbuffer.readUtf8();
                requestbuffer.close();

                //post表单的处理
                if (request.body() instanceof FormBody) {
                    // The AES key is sent RSA-encrypted with the public key from Love.gr; the
                    // header values "15" and "4" are the same literals AddParamsInterceptor sends
                    // as coid and ncoid.
                    final String clientKey = RSAEncrypt.encryptByPublicKey(Holder.mAesKey, Love.gr(Utils.getApp(), Integer.parseInt("15"), Integer.parseInt("4")));
                    LogUtils.i(TAG, "the key encrypt by rsa is " + clientKey);

                    // The whole serialized form string, with AddParamsInterceptor's fields
                    // included, becomes one encrypted text/plain body.
                    String contentEncrypt = Love.e(Utils.getApp(), contentBody, Holder.mAesKey);
                    RequestBody newBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), contentEncrypt);

                    // Content-Type and Content-Length are overwritten to describe the new
                    // encrypted body, not the original form.
                    request = request.newBuilder()
                            .header("Content-Type", Objects.requireNonNull(newBody.contentType()).toString())
                            .header("Content-Length", String.valueOf(newBody.contentLength()))
                            .method(request.method(), newBody)
                            .header("x-r-a", clientKey)
                            .header("x-c-i", "15")
                            .header("x-n-i", "4")
                            .build();
                } else {
                    String protocol = url.scheme();
                    // The port is always written out explicitly, so the rebuilt URL names the same
                    // host and port as the original.
                    String domainName = url.host() + ":" + url.port();
                    String urlPath = url.encodedPath();
                    String query = url.encodedQuery();

                    final String clientKey = RSAEncrypt.encryptByPublicKey(Holder.mAesKey, Love.gr(Utils.getApp(), Integer.parseInt("15"), Integer.parseInt("4")));
                    LogUtils.i(TAG, "the key encrypt by rsa is " + clientKey);

                    RequestBody newBody = null;
                    // An empty body is not encrypted; newBody stays null and the request keeps its
                    // original body below, while the Content-Type header is still set to JSON.
                    if (!TextUtils.isEmpty(contentBody)) {
                        String contentEncrypt = Love.e(Utils.getApp(), contentBody, Holder.mAesKey);
                        newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), contentEncrypt);
                    }


                    String queryEncrypt = null;
                    if (!TextUtils.isEmpty(query)) {
                        // The whole query is encrypted and URL-encoded into one opaque string that
                        // becomes the entire new query, so the server sees no separate parameter
                        // names.
                        queryEncrypt = URLEncoder.encode(Love.e(Utils.getApp(), query, Holder.mAesKey), "utf-8");
                    }

                    String transFerUrl = TextUtils.isEmpty(queryEncrypt) ? "" : "?" + queryEncrypt;

                    MediaType type = MediaType.parse("application/json; charset=utf-8");
                    Request.Builder newBuilder = request.newBuilder()
                            .header("x-r-a", clientKey)
                            .header("x-c-i", "15")
                            .header("x-n-i", "4")
                            .header("Content-Type", type.toString())
                            .url(protocol + ":" + domainName + urlPath + transFerUrl);

                    if (newBody != null) {
                        request = newBuilder.method(request.method(), newBody).build();
                    } else {
                        request = newBuilder.build();
                    }
                }
            } else if (request.method().equals("GET")) {
                String protocol = url.scheme();
                String domainName = url.host() + ":" + url.port();
                String urlPath = url.encodedPath();
                String query = url.encodedQuery();

                final String clientKey = RSAEncrypt.encryptByPublicKey(Holder.mAesKey, Love.gr(Utils.getApp(), Integer.parseInt("15"), Integer.parseInt("4")));
                LogUtils.i(TAG, "the key encrypt by rsa is " + clientKey);

                Request.Builder builder;
                if (!TextUtils.isEmpty(query)) {
                    String queryEncrypt = URLEncoder.encode(Love.e(Utils.getApp(), query, Holder.mAesKey), "utf-8");
                    builder = request.newBuilder()
                            .header("x-r-a", clientKey)
                            .header("x-c-i", "15")
                            .header("x-n-i", "4")
                            .url(protocol + ":" + domainName + urlPath + "?" + queryEncrypt);
                } else {
                    // With no query, the URL is rebuilt from scheme, host, port and path alone,
                    // but the key headers are still attached.
                    builder = request.newBuilder()
                            .header("x-r-a", clientKey)
                            .header("x-c-i", "15")
                            .header("x-n-i", "4")
                            .url(protocol + ":" + domainName + urlPath);
                }
                request = builder.build();
            }

            LogUtils.i(TAG, "encrypt new url " + request.url().toString() + "\nold url " + url.toString() + " request end..");
        } catch (Throwable throwable) {
            // Any failure while encrypting sends chain.request(), the request as it arrived here,
            // discarding the partly built one.
            throwable.printStackTrace();
            return chain.proceed(chain.request());
        }

        Response response = chain.proceed(request);
        String encryptedFlag = response.header("x-r-a");
        // Responses are decrypted only on status 200 with x-r-a equal to "1"; anything else is
        // returned as the server sent it.
        if (response.code() == 200 && "1".equals(encryptedFlag)) {
            // string() reads and consumes the body, which is why it is replaced with a new
            // ResponseBody below.
            String responseBodyString = response.body().string();
            String decryptedBody;
            try {
                decryptedBody = Love.d2(Utils.getApp(), responseBodyString, Holder.mAesKey);
            } catch (Throwable throwable) {
                // Wrapped as IOException so a decryption failure reaches OkHttp callers as an
                // ordinary network error.
                throw new IOException(throwable);
            }
            LogUtils.i(TAG, " response is " + responseBodyString);
            LogUtils.i(TAG, " response decrypt is " + decryptedBody);

            // Whatever content type the server declared, the decrypted body is labelled as UTF-8
            // text.
            ResponseBody decryptedResponseBody = ResponseBody.create(
                    MediaType.parse("text/plain; charset=utf-8"), decryptedBody);
            response = response.newBuilder().body(decryptedResponseBody).build();
        }
        return response;
    }


    /**
     * Lets code outside the interceptor get the same key used for requests, setting up Love and
     * the key first if no request has done so yet.
     */
    public static String getAesKey() {
        if (TextUtils.isEmpty(Holder.mAesKey)) {
            LoveUtil.initSo();
            initAesKey();
        }
        return Holder.mAesKey;
    }


    /**
     * Double-checked locking on Holder.class, so concurrent first calls create the key once; once
     * set, it is reused for every request and response.
     */
    public static void initAesKey() {
        if (TextUtils.isEmpty(Holder.mAesKey)) {
            synchronized (Holder.class) {
                if (TextUtils.isEmpty(Holder.mAesKey)) {
                    Holder.mAesKey = Love.g(Utils.getApp(), "11");
                }
            }
        }
    }


    /**
     * Holds the single AES key shared by every interceptor instance and by getAesKey.
     */
    public static class Holder {
        public static String mAesKey;
    }

}
