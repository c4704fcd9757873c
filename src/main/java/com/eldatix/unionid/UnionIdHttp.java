/*
 * Obtains a server-assigned union id for the device and reports device details, using identifiers
 * cached in UnionIdPrefsUtil and values supplied by InitUnionId.deviceInfoLinstener.
 * requestUnionID is the entry point: on a background thread it hands any cached union id to the
 * listener and calls getDeviceReportInfo when there is no id yet or a previously unusable
 * identifier can now be read. getDeviceReportInfo posts signed parameters, stores the returned
 * union id, app device id and first-link time, then calls reportDeviceInfo, which posts system
 * details until the server once answers code 0. Results and failures reach the caller only through
 * InitUnionId.Builder.linstener, and only when it is set.
 */
package com.eldatix.unionid;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldatix.unionid.entity.FirstLinkTimeBean;
import com.eldatix.unionid.entity.ReportInfoEntity;
import com.eldatix.unionid.entity.UnidSystemInfo;
import com.eldatix.unionid.utils.Constants;
import com.eldatix.unionid.utils.Logger;
import com.eldatix.unionid.utils.UnionIdPrefsUtil;
import com.eldatix.unionid.utils.Utils;

import app.entrance.EntranceReporter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UnionIdHttp {
    /**
     * Mutates and returns the same map, adding the fields every upload carries and overwriting any
     * same-named keys the caller put. The tid is generated first and passed to getSign so _tid and
     * _sign belong together. union_id comes from prefs, so it is an empty string until a
     * getDeviceReportInfo call has stored one.
     */
    public static Map<String, Object> addCommonParam(Map<String, Object> params) {
        String tid = Utils.getTid();
        String sign = Utils.getSign(tid);
        String unionID = UnionIdPrefsUtil.getInstance().getString("report_info_unionid", "");
        params.put("coid", InitUnionId.deviceInfoLinstener.coid());
        params.put("ncoid", InitUnionId.deviceInfoLinstener.ncoid());
        params.put("channel", InitUnionId.deviceInfoLinstener.channelId());
        params.put("union_id", unionID);
        params.put("verName", InitUnionId.deviceInfoLinstener.verName());
        params.put("verCode", InitUnionId.deviceInfoLinstener.verCode());
        params.put("installChannel", InitUnionId.deviceInfoLinstener.channelId());
        params.put("FirstLinkTime",  Utils.getFirstLinkTime() );
        params.put("_tid", tid);
        params.put("_sign", sign);
        return params;
    }

    /**
     * Returns at once; all work happens on a new thread, and the outcome is delivered only through
     * the listener, so a null listener means the caller never hears back.
     */
    public static void getDeviceReportInfo(final String imei, final String imei2, final String androidId, final String oaid) {
        Logger.exi("unid_log", "Http-getDeviceReportInfo-83---" + imei, androidId, oaid);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Offline, no request is made: the listener gets the cached union id, first-link
                // time and device id, or "no_cache_info" when no union id was ever stored.
                if (!Utils.hasNetWork()) {
                    if (InitUnionId.Builder.linstener != null) {
                        String unId = InitUnionId.getUnion_id(InitUnionId.Builder.context);
                        if (!TextUtils.isEmpty(unId)) {
                            String linkTime = InitUnionId.getUserFirstLinkTime(InitUnionId.Builder.context);
                            String deviceId = InitUnionId.getAppDeviceId(InitUnionId.Builder.context);
                            InitUnionId.Builder.linstener.returnUnid(unId, linkTime, deviceId);
                        } else {
                            InitUnionId.Builder.linstener.returnError("no_cache_info");
                        }
                    }
                    return;
                }

                // Seconds, not milliseconds: 12345678 ms becomes 12345. The same timestamp string
                // and nonce go both into the signature and into params, so the signed values match
                // what is sent.
                long timestamp = System.currentTimeMillis() / 1000;
                String nonce = Utils.getRandomNonce();
                String signature = Utils.getSignature(nonce, "" + timestamp, imei, imei2, androidId, oaid,
                        InitUnionId.deviceInfoLinstener.channelId(), InitUnionId.deviceInfoLinstener.verName());

                Map<String, Object> params = new HashMap<>();
                params.put("timestamp", "" + timestamp);
                params.put("nonce", nonce);
                params.put("appVersion", InitUnionId.deviceInfoLinstener.verName());
                params.put("signature", signature);
                params.put("imei", imei);

                params.put("imei2", imei2);
                params.put("oaid", oaid);
                params.put("androidId", androidId);

                Map<String, Object> addParams = UnionIdHttp.addCommonParam(params);
                // Blocks this worker thread until the POST to uidHost + "/device/uid" finishes; a
                // null response is handled below as a failed request.
                Response response = UnidOkHttpClient.getInstance().synchronizedPost(InitUnionId.deviceInfoLinstener.uidHost() + "/device/uid", addParams, !Constants.SHOW_LOG);
                if (null != response && response.isSuccessful()) {
                    try {
                        // string() consumes and closes the body, so this branch needs no explicit
                        // close.
                        String responseBody = response.body().string();
                        Gson gson = new Gson();
                        ReportInfoEntity reportInfoEntity = gson.fromJson(responseBody, ReportInfoEntity.class);

                        if (reportInfoEntity != null && reportInfoEntity.getCode() == 0 && reportInfoEntity.getData() != null) {
                            // The flush happens as soon as the response has code 0 and data,
                            // before the union id itself is checked, so it runs even when the id
                            // turns out empty.
                            EntranceReporter.flush(InitUnionId.Builder.context);

                            // Because the value is concatenated to "", the string is never empty
                            // and this block runs for every response that reaches it; a null
                            // first-link time is saved as "null".
                            if (!TextUtils.isEmpty("" + reportInfoEntity.getData().getFirstLinkTime())) {
                                Utils.saveFirstLinkTime("" + reportInfoEntity.getData().getFirstLinkTime(), true);
                                Utils.FirstLinkTime = "" + reportInfoEntity.getData().getFirstLinkTime();

                            }
                            if (reportInfoEntity != null && !TextUtils.isEmpty(reportInfoEntity.getData().getUnionId())) {
                                // The union id is written to prefs before reportDeviceInfo is
                                // called, because that method's thread reads the id back from
                                // prefs rather than receiving it.
                                UnionIdPrefsUtil.getInstance().putString("report_info_unionid", reportInfoEntity.getData().getUnionId());
                                UnionIdPrefsUtil.getInstance().putString("report_info_app_device_id", reportInfoEntity.getData().getAppDeviceId());
                                reportDeviceInfo();

                                // Only usable identifiers are cached: values prefixed "FAKE" are
                                // skipped, as are "0" for androidId and the string "null" for the
                                // IMEIs. These cached slots are what requestUnionID later checks
                                // to decide whether a new request is worthwhile.
                                if (!TextUtils.isEmpty(oaid) && !oaid.startsWith("FAKE")) {
                                    UnionIdPrefsUtil.getInstance().putString("union_id_o", oaid);
                                }

                                if (!TextUtils.isEmpty(androidId) && !androidId.startsWith("FAKE") && !androidId.equals("0")) {
                                    UnionIdPrefsUtil.getInstance().putString("union_id_ai", androidId);
                                }

                                if (!TextUtils.isEmpty(imei) && !imei.startsWith("FAKE") && !imei.equals("null")) {
                                    UnionIdPrefsUtil.getInstance().putString("union_id_i", imei);
                                }

                                if (!TextUtils.isEmpty(imei2) && !imei2.startsWith("FAKE") && !imei2.equals("null")) {
                                    UnionIdPrefsUtil.getInstance().putString("union_id_i2", imei2);
                                }
                                // Utils.FirstLinkTime was set just above from the same response,
                                // so the listener receives the server's first-link time.
                                if (InitUnionId.Builder.linstener != null) {
                                    InitUnionId.Builder.linstener.returnUnid(reportInfoEntity.getData().getUnionId(), Utils.FirstLinkTime, reportInfoEntity.getData().getAppDeviceId());
                                }
                                return;
                            } else {
                                if (InitUnionId.Builder.linstener != null) {
                                    InitUnionId.Builder.linstener.returnError("request_success_error_on_UnionId");
                                }
                            }
                        } else if (InitUnionId.Builder.linstener != null) {
                            // Each failure cause gets its own error string; for example a response
                            // with code 5 yields
                            // "request_success_error_on_reportInfoEntity_code_5".
                            if (reportInfoEntity == null) {
                                InitUnionId.Builder.linstener.returnError("request_success_error_on_reportInfoEntity_entity_null");
                            } else {
                                if (reportInfoEntity.getCode() != 0) {
                                    InitUnionId.Builder.linstener.returnError("request_success_error_on_reportInfoEntity_code_" + reportInfoEntity.getCode());
                                } else {
                                    if (reportInfoEntity.getData() == null) {
                                        InitUnionId.Builder.linstener.returnError("request_success_error_on_reportInfoEntity_reportInfoEntity.getData()_null");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches body read and JSON parse errors, and any exception thrown inside
                        // the success path, including one raised by a listener callback; the
                        // message appends the exception's toString().
                        e.printStackTrace();
                        if (InitUnionId.Builder.linstener != null) {
                            InitUnionId.Builder.linstener.returnError("request_success_error" + e.toString());
                        }
                    }

                } else {
                    // A non-successful response is closed here because its body is never read.
                    if (response != null) {
                        response.close();
                    }
                    if (InitUnionId.Builder.linstener != null) {
                        InitUnionId.Builder.linstener.returnError("request_fail_error_on_response");
                    }
                }
            }
        }).start();
    }


    /**
     * Returns the stored time immediately; the server-time request only updates prefs for later
     * calls, so the first call with nothing stored returns "0". The counter defaults to 3 and is
     * decremented before each request whatever its result: calls finding no time with counts 3, 2
     * and 1 each send a request, and once it reaches 0 the device clock in seconds is saved
     * instead.
     */
    public static String getFirstLinkTime() {
        String time = UnionIdPrefsUtil.getInstance().getString("user_first_link_time", "0");
        final int count = UnionIdPrefsUtil.getInstance().getInt("clean_first_link_time_total_net_count", 3);
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            if (count > 0) {
                UnionIdPrefsUtil.getInstance().putInt("clean_first_link_time_total_net_count", count - 1);
                // A new client is built for each attempt, carrying the listener's interceptor and
                // a 3-second read timeout.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(InitUnionId.deviceInfoLinstener.EncryInterceptor())
                        .readTimeout(3, TimeUnit.SECONDS).build();
                Request request = new Request.Builder().url((InitUnionId.deviceInfoLinstener.host() + "/Time/GetServerTime")).build();
                // The call is asynchronous, and onFailure does nothing, so a failed attempt only
                // uses up one of the counted tries.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read outside the try; inside it, a parse error or a null
                        // getDetail() raises an exception that is caught and printed, leaving
                        // prefs unchanged.
                        String result = response.body().string();
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                FirstLinkTimeBean firstLinkTimeBean = new Gson().fromJson(result, FirstLinkTimeBean.class);
                                if (firstLinkTimeBean != null) {
                                    Utils.saveFirstLinkTime(firstLinkTimeBean.getDetail().getDt(), false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                Utils.saveFirstLinkTime(System.currentTimeMillis() / 1000 + "", false);
            }
        }
        // Uses the value read at the start of the method, not anything saved above, so an empty
        // stored value still reports "0".
        if(TextUtils.isEmpty(time)){
            return "0";
        }else {
            return  time;
        }

    }

    /**
     * Skipped once the success flag is set; the flag is set only when the server answers code 0,
     * so failed or rejected attempts are retried on the next call. Two calls made before the first
     * finishes can both post.
     */
    public static void reportDeviceInfo() {
        boolean reported = UnionIdPrefsUtil.getInstance().getBoolean("union_device_info_report_succeess", false);
        if (reported) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Relies on getDeviceReportInfo having stored the union id in prefs before calling
                // this method.
                String unionId = UnionIdPrefsUtil.getInstance().getString("report_info_unionid");
                String appVersion = InitUnionId.deviceInfoLinstener.verName();
                String timestampStr = "" + System.currentTimeMillis() / 1000;
                String channelId = InitUnionId.deviceInfoLinstener.channelId();
                String nonce = Utils.getRandomNonce();
                String coid = InitUnionId.deviceInfoLinstener.coid();
                String ncoid = InitUnionId.deviceInfoLinstener.ncoid();
                Map<String, String> params = new HashMap<>();
                params.put("unionId", unionId);
                params.put("coid", coid);
                params.put("ncoid", ncoid);
                params.put("appVersion", appVersion);
                params.put("channel", channelId);
                params.put("nonce", nonce);
                params.put("timestamp", timestampStr);

                // The signature covers only these seven string fields; the hardware fields added
                // below are not signed, while coid, ncoid and channel are added again to the
                // request by addCommonParam.
                String signature = Utils.getSignatureByMap(params);

                Map<String, Object> reportSystemInfoParams = new HashMap<>();
                reportSystemInfoParams.put("unionId", unionId);
                reportSystemInfoParams.put("appVersion", appVersion);
                reportSystemInfoParams.put("timestamp", timestampStr);
                reportSystemInfoParams.put("nonce", nonce);
                reportSystemInfoParams.put("signature", signature);

                reportSystemInfoParams.put("manufacture", Utils.getAndroidDeviceProduct());
                reportSystemInfoParams.put("brand", Utils.getPhoneBrand());
                reportSystemInfoParams.put("deviceModel", Utils.getPhoneModel());
                reportSystemInfoParams.put("sdkVersion", Utils.getVersion_Release());
                reportSystemInfoParams.put("systemVersion", Utils.getVersionRelease());
                reportSystemInfoParams.put("density", Utils.getScreenDensity());
                reportSystemInfoParams.put("resolution", Utils.getResolution());


                Map<String, Object> addParams = UnionIdHttp.addCommonParam(reportSystemInfoParams);
                // Posts to uidHost + "/device/system" and blocks this thread until it completes.
                Response response = UnidOkHttpClient.getInstance().synchronizedPost(InitUnionId.deviceInfoLinstener.uidHost() + "/device/system", addParams, !Constants.SHOW_LOG);

                if (response != null && response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        Gson gson = new Gson();
                        UnidSystemInfo unidSystemInfo = gson.fromJson(responseString, UnidSystemInfo.class);

                        // A response with any other code, or one that fails to parse, leaves the
                        // flag false so the report is sent again later.
                        if (unidSystemInfo != null && unidSystemInfo.getCode() == 0) {
                            UnionIdPrefsUtil.getInstance().putBoolean("union_device_info_report_succeess", true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response != null) {
                    // A failed response is closed without reading; a null response needs nothing.
                    response.close();
                }
            }
        }).start();

    }

    /**
     * Needs InitUnionId.Builder.context; without it the method returns with no listener callback,
     * logging only when SHOW_LOG is on.
     */
    public static void requestUnionID() {
        if (InitUnionId.Builder.context == null) {
            if (Constants.SHOW_LOG) {
                Logger.exi("unid_log", "unid_id_Init失败，请检查参数");
            }
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String unionID = UnionIdPrefsUtil.getInstance().getString("report_info_unionid");
                String time = UnionIdPrefsUtil.getInstance().getString("user_first_link_time");
                String deviceId = UnionIdPrefsUtil.getInstance().getString("report_info_app_device_id");

                Logger.exi("unid_log", "HttpClientController-requestUnionId-4898-", unionID);
                boolean isReport = false;
                String androidId = UnionIdPrefsUtil.getInstance().getString("union_id_ai");
                String oaid = UnionIdPrefsUtil.getInstance().getString("union_id_o");
                String imei = UnionIdPrefsUtil.getInstance().getString("union_id_i");
                String imei2 = UnionIdPrefsUtil.getInstance().getString("union_id_i2");
                // Without a cached union id a fresh request is always made, re-reading imei,
                // androidId and oaid from the device; imei2 keeps whatever was cached, possibly
                // empty.
                if (TextUtils.isEmpty(unionID)) {
                    isReport = true;
                    imei = Utils.getImei();
                    androidId = Utils.getAndroidId();
                    oaid = Utils.getOaid();
                } else {
                    // The cached id is returned at once, so the listener may be called a second
                    // time if a new request is made below.
                    if (InitUnionId.Builder.linstener != null) {
                        InitUnionId.Builder.linstener.returnUnid(unionID, time, deviceId);
                    }

                    Logger.exi("unid_log", "HttpClientController-requestUnionId-4911-", androidId, oaid, imei);

                    // Each identifier whose cached slot is empty or a placeholder is read again;
                    // only a usable new value replaces it and sets isReport, so a device that
                    // still yields "FAKE" values causes no request.
                    if (TextUtils.isEmpty(imei) || imei.startsWith("FAKE")) {
                        String imeiCopy = Utils.getImei();
                        if (!TextUtils.isEmpty(imeiCopy) && !imeiCopy.startsWith("FAKE") && !imeiCopy.equals("null")) {
                            isReport = true;
                            imei = imeiCopy;
                        }
                    }
                    if (TextUtils.isEmpty(imei2) || imei2.startsWith("FAKE")) {
                        // getImei2 is given the current imei, which may already have been replaced
                        // just above.
                        String imei2Copy = Utils.getImei2(imei);
                        if (!TextUtils.isEmpty(imei2Copy) && !imei2Copy.startsWith("FAKE") && !imei2Copy.equals("null")) {
                            isReport = true;
                            imei2 = imei2Copy;
                        }
                    }

                    // androidId is re-read when its cached value is empty or "0"; a new value is
                    // accepted only if it is non-empty, not "0" and not prefixed "FAKE".
                    if (TextUtils.isEmpty(androidId) || androidId.equals("0")) {
                        String androidIdCopy = Utils.getAndroidId();
                        if (!TextUtils.isEmpty(androidIdCopy) && !androidIdCopy.startsWith("FAKE") && !androidIdCopy.equals("0")) {
                            isReport = true;
                            androidId = androidIdCopy;
                        }
                    }

                    if (TextUtils.isEmpty(oaid) || oaid.startsWith("FAKE")) {
                        String oaidCopy = Utils.getOaid();
                        if (!TextUtils.isEmpty(oaidCopy) && !oaidCopy.startsWith("FAKE")) {
                            isReport = true;
                            oaid = oaidCopy;
                        }
                    }

                    // Nothing improved on the cache, so the cached id already returned stands and
                    // no request is sent.
                    if (!isReport) {
                        return;
                    }
                }
                // Reached when no union id was cached or at least one identifier improved;
                // getDeviceReportInfo starts its own thread and reports through the listener.
                getDeviceReportInfo(imei, imei2, androidId, oaid);
            }
        }).start();
    }

}
