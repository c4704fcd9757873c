/*
 * Builds one shared Retrofit instance over an OkHttp client whose application interceptors run in
 * this order on each request: DynamicUrlInterceptor swaps the host, AddCookiesInterceptor attaches
 * the stored game token, AddParamsInterceptor appends common parameters, and EncryptInterceptor
 * encrypts the result. Responses travel back through the same interceptors in reverse, so
 * EncryptInterceptor decrypts the body before SaveCookiesInterceptor reads the X-game-Token header
 * and stores it. That stored token is what AddCookiesInterceptor attaches to every later request.
 * Callers get API proxies through getInstance().create(...), which caches one proxy per interface.
 */
package com.eldatix.yblib.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eldatix.yblib.network.interceptor.AddParamsInterceptor;
import com.eldatix.yblib.network.interceptor.EncryptInterceptor;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class YBClient {
    public static final String TAG = YBClient.class.getSimpleName();
    /**
     * Name of a request header that DynamicUrlInterceptor reads and strips; its value picks the
     * target host and should be one of the five names below.
     */
    public static final String URL_PREFIX = "url_name";

    public static final String AD = "ad";
    public static final String ADPOST = "adPost";
    public static final String CHANNEL_CONFIG = "channelConfig";
    public static final String UNION_ID_OR_DEVICE = "unionIdOrDevice";
    public static final String AGREEMENT = "agreement";


    /**
     * Header read from every response by SaveCookiesInterceptor and added to every request by
     * AddCookiesInterceptor, so one value round-trips through the store.
     */
    public static final String X_GAME_TOKEN = "X-game-Token";

    /**
     * Service proxies keyed by the interface's simple name, filled lazily by create.
     */
    public final ConcurrentHashMap<String, Object> apiMap = new ConcurrentHashMap<>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    public volatile static YBClient ybClient = null;
    public Retrofit mRetrofit;
    /**
     * 1000 * 60 = 60000 ms, used separately for the connect, read and write timeouts, so each
     * phase may take up to 60 seconds.
     */
    public static final int TIMEOUT = 1000 * 60;

    //如果这个值为true，以下配置为正式环境
    public static final boolean ENABLE_OFFICE = true;

    /**
     * Only base_url is handed to Retrofit; the other base_* values and agreement_URL are used just
     * as host sources inside DynamicUrlInterceptor.
     */
    public static final String base_url = HostSetting.url("http://gameapi.prod.example/");
    public static final String base_ad_url = HostSetting.url("http://adswitch.prod.example/");
    public static final String base_ad_post_url = HostSetting.url("http://adstat.prod.example/");
    public static final String base_channel_post_url = HostSetting.url("http://channel.prod.example/");

    public static final String agreement_URL = HostSetting.url("http://channel.prod.example/");

    public static final String base_union_url = HostSetting.url("http://uid.prod.example/");

    public static final String SENSOR_URL = "https://sdata.prod.example/sa?project=demo_game";

//=======================开发环境地址========================
    public static final String TEST_BASE_URL = "http://gameapiqa.test.example/";

    public static final String TEST_AD_SWITCH = "http://apiqa.test.example/";

    public static final String TEST_AD_POST_SWITCH = "http://Statqa.test.example/";

    public static final String TEST_CHANNEL_ID_URL = "http://managerqa.test.example/";

    public static final String TEST_UNION = "http://uidqa.test.example/";

    public static final String TEST_SA_SERVER_URL = "https://dataqa.test.example/sa?project=demo_game";

    //              =======================正式环境地址========================

    public static final String OFFICE_BASE_URL = "http://gameapi.prod.example/";

    public static final String OFFICE_AD_SWITCH = "http://adswitch.prod.example/";

    public static final String OFFICE_CHANNEL_ID_URL = "http://channel.prod.example/";

    public static final String OFFICE_AD_POST_SWITCH = "http://adstat.prod.example/";

    public static final String OFFICE_UNION = "http://uid.prod.example/";

    public static final String OFFICE_SA_SERVER_URL = "https://sdata.prod.example/sa?project=demo_game";

    /**
     * Lazy singleton: the unlocked null check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each building a client.
     */
    public static YBClient getInstance() {
        if (null == ybClient) {
            synchronized (YBClient.class) {
                if (null == ybClient) {
                    ybClient = new YBClient();
                }
            }
        }
        return ybClient;
    }

    public YBClient() {
        initClient();
    }


    /**
     * The order of addInterceptor calls is the order requests pass through, and it matters: host
     * switching must come first so the encryption step rebuilds its URL from the switched host,
     * and parameters must be added before encryption so they are encrypted with the rest.
     */
    private void initClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new DynamicUrlInterceptor())
                .addInterceptor(new SaveCookiesInterceptor())
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new AddParamsInterceptor())
                .addInterceptor(new EncryptInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS).build();

        // Relative paths in service interfaces resolve against base_url unless
        // DynamicUrlInterceptor later swaps the host; Gson parses bodies and the RxJava2 adapter
        // lets methods return Rx types.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(base_url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    /**
     * Rejects non-interfaces before touching Retrofit, then returns the cached proxy for this
     * simple name or creates one and caches it.
     */
    public <T> T create(@NonNull Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (mRetrofit == null) {
            throw new RuntimeException("Retrofit not init.");
        } else {
            String serviceName = service.getSimpleName();
            if (apiMap.get(serviceName) != null) {
                // The unchecked cast holds only because the map stores each proxy under its own
                // interface's simple name.
                return (T) apiMap.get(serviceName);
            } else {
                T t = mRetrofit.create(service);
                apiMap.put(serviceName, t);
                return t;
            }
        }
    }


    public static class SaveCookiesInterceptor implements Interceptor {
        private SaveCookiesInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Proceeds first, so the token is read from the response after the later interceptors
            // have handled it.
            Response originalResponse = chain.proceed(request);

            //保存响应头中的game token
            String token = originalResponse.headers().get(X_GAME_TOKEN);
            // An absent or empty header leaves the previously stored token in place instead of
            // clearing it.
            if (!TextUtils.isEmpty(token)) {
                StoreImpl.getInstance().putString(X_GAME_TOKEN, originalResponse.headers().get(X_GAME_TOKEN));
            }

            return originalResponse;
        }
    }

    public static class AddCookiesInterceptor implements Interceptor {
        private AddCookiesInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            //添加cookie中的game token
            String token = StoreImpl.getInstance().getString(X_GAME_TOKEN, "1.1.1");
            builder.addHeader(X_GAME_TOKEN, token);
            Request newRequest = builder.build();

            return chain.proceed(newRequest);
        }
    }

    public static class DynamicUrlInterceptor implements Interceptor {
        private DynamicUrlInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl oldUrl = request.url();
            Request.Builder builder = request.newBuilder();

            // Only the first url_name value is used; any further values are ignored.
            List<String> headerValues = request.headers(URL_PREFIX);
            if (headerValues != null && headerValues.size() > 0) {
                // Removal is staged on the builder, so the header leaves the request only on the
                // branches below that build from this builder.
                builder.removeHeader(URL_PREFIX);
                String urlName = headerValues.get(0);
                if (Objects.equals(urlName, AD)) {        //切换HOST为ad环境
                    // Only scheme, host and port are replaced; path and query stay, so a request
                    // for /game/list?a=1 keeps /game/list?a=1 on whatever host base_ad_url parses
                    // to. requireNonNull throws if the configured URL cannot be parsed.
                    HttpUrl newHttpUrl = oldUrl.newBuilder()
                            .scheme(Objects.requireNonNull(HttpUrl.parse(base_ad_url)).scheme())
                            .host(Objects.requireNonNull(HttpUrl.parse(base_ad_url)).host())
                            .port(Objects.requireNonNull(HttpUrl.parse(base_ad_url)).port())
                            .build();
                    request = builder.url(newHttpUrl).build();
                    return chain.proceed(request);
                } else if (Objects.equals(urlName, ADPOST)) {        //切换HOST为ad post环境
                    HttpUrl newHttpUrl = oldUrl.newBuilder()
                            .scheme(Objects.requireNonNull(HttpUrl.parse(base_ad_post_url)).scheme())
                            .host(Objects.requireNonNull(HttpUrl.parse(base_ad_post_url)).host())
                            .port(Objects.requireNonNull(HttpUrl.parse(base_ad_post_url)).port())
                            .build();
                    request = builder.url(newHttpUrl).build();

                    return chain.proceed(request);
                } else if (Objects.equals(urlName, CHANNEL_CONFIG)) {
                    HttpUrl newHttpUrl = oldUrl.newBuilder()
                            .scheme(Objects.requireNonNull(HttpUrl.parse(base_channel_post_url)).scheme())
                            .host(Objects.requireNonNull(HttpUrl.parse(base_channel_post_url)).host())
                            .port(Objects.requireNonNull(HttpUrl.parse(base_channel_post_url)).port())
                            .build();
                    request = builder.url(newHttpUrl).build();
                    return chain.proceed(request);
                } else if (Objects.equals(urlName, UNION_ID_OR_DEVICE)) {
                    HttpUrl newHttpUrl = oldUrl.newBuilder()
                            .scheme(Objects.requireNonNull(HttpUrl.parse(base_union_url)).scheme())
                            .host(Objects.requireNonNull(HttpUrl.parse(base_union_url)).host())
                            .port(Objects.requireNonNull(HttpUrl.parse(base_union_url)).port())
                            .build();
                    request = builder.url(newHttpUrl).build();
                    return chain.proceed(request);
                } else if (Objects.equals(urlName, AGREEMENT)) {
                    HttpUrl newHttpUrl = oldUrl.newBuilder()
                            .scheme(Objects.requireNonNull(HttpUrl.parse(agreement_URL)).scheme())
                            .host(Objects.requireNonNull(HttpUrl.parse(agreement_URL)).host())
                            .port(Objects.requireNonNull(HttpUrl.parse(agreement_URL)).port())
                            .build();
                    request = builder.url(newHttpUrl).build();
                    return chain.proceed(request);
                }
            }

            // Reached without a url_name header, or with a value matching none of the five names;
            // in that case the original request goes out unchanged, url_name header included.
            return chain.proceed(request);
        }

    }


}
