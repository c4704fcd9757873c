/*
 * Exposes native features to JavaScript running in a novel web page: login state, HTTP fetches,
 * alert and toast dialogs, loading indicators, visibility, event logging and page state. The
 * bridge framework registers the annotated methods under the names held in the companion object
 * and calls bindContext to hand over the page's JsContext. Most methods read that JsContext for
 * the container or web view, so they do nothing useful until bindContext has run. Synchronous
 * methods return a BridgeResult directly. Asynchronous ones (alert, fetch) answer later through
 * context.respond, from a dialog callback or a network callback.
 */
package com.bytedance.novel.channel.impl

import android.app.Activity
import android.webkit.URLUtil
import com.bytedance.novel.channel.NovelSdkHolder
import com.bytedance.novel.proguard.ContextParam
import com.bytedance.novel.proguard.BridgeContext
import com.bytedance.novel.proguard.BridgeResult
import com.bytedance.novel.proguard.JsBridgeHandler
import com.bytedance.novel.proguard.JsContext
import com.bytedance.novel.proguard.JsMethod
import com.bytedance.novel.proguard.JsParam
import com.bytedance.novel.proguard.LoadingContainer
import com.bytedance.novel.proguard.NetworkRequest
import com.bytedance.novel.proguard.NovelLog
import com.bytedance.novel.proguard.VisibleWebView
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import com.obbedor.`fun`.common.UserInfoManger
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale

open class NovelCommonJsHandler : JsBridgeHandler {
    @JvmField
    val TAG = "NovelCommonJsHandler"

    /**
     * Set only by bindContext. While it is null, alert returns without responding, onEvent is
     * skipped, and the loading, visibility and state methods fall through to their default
     * results.
     */
    @JvmField
    var jsContext: JsContext? = null

    companion object {
        //获取是否登录信息
        const val METHOD_ISLOGIN = "novel.isLogin"
        //登录
        const val METHOD_LOGIN = "novel.login"
        //网络请求
        const val METHOD_FETCH = "novel.fetch"
        //禁用拖拽退出
        const val METHOD_DISABLE_DRAG_BACK = "novel.disableDragBack"
        //是否可见
        const val METHOD_VISIBLE = "novel.is_visible"
        //阅读器主题变化
        const val METHOD_THEME_CHANGE = "novel.readerThemeChange"
        //显示loading
        const val METHOD_SHOW_LOADING = "showLoading"
        //隐藏loading
        const val METHOD_HIDE_LOADING = "hideLoading"
        //获取statusBar信息
        const val METHOD_GET_STATUS_BAR_INFO = "novel.getStatusBarInfo"
        //埋点方法
        const val METHOD_SEND_LOG_V3 = "novel.sendLogV3"
        //通知接口
        const val METHOD_SENDNOTIFICATION = "novel.sendNotification"
        //alert
        const val METHOD_ALERT = "novel.alert"
        //toast
        const val METHOD_TOAST = "novel.toast"

        //更新State
        const val METHOD_UPDATE_STATE = "updateWapStayPageArg"
    }

    /**
     * Only a JsBridgeContext carries an activity. Any other BridgeContext implementation gives
     * null, which makes alert return without showing anything.
     */
    private fun getActivity(context: BridgeContext?): Activity? {
        return when {
            context is JsBridgeContext -> {
                context.activity
            }
            else -> {
                null
            }
        }
    }

    @JsMethod(value = [METHOD_ALERT], sync = "ASYNC", privilege = "private")
    fun alert(
            @ContextParam context: BridgeContext?,
            @JsParam(value = "title") title: String?,
            @JsParam(value = "message") message: String?,
            @JsParam(value = "confirm_text") confirmText: String?,
            @JsParam(value = "cancel_text") cancelText: String?
    ) {
        // With no bound JsContext or no activity, nothing is shown and no response is ever sent
        // back to the page.
        if (jsContext == null) {
            return
        }

        val activity = getActivity(context)
        if (activity == null) {
            return
        }

        // The first callback answers the page with code 1 and the second with code 0. The page
        // learns which dialog action was taken only from that code.
        NovelSdkHolder.instance()?.webUIProxy?.showAlert(
                activity,
                title, message,
                confirmText,
                cancelText,
                {
                    val result = JSONObject()
                    result.put("code", 1)
                    context?.respond(BridgeResult.DEFAULT.toResult(result))
                },
                {
                    val result = JSONObject()
                    result.put("code", 0)
                    context?.respond(BridgeResult.DEFAULT.toResult(result))
                }
        )
    }

    override fun bindContext(jsContext: JsContext) {
        this.jsContext = jsContext
    }

    @JsMethod(value = [METHOD_FETCH], sync = "ASYNC", privilege = "private")
    fun fetch(@ContextParam context: BridgeContext,
              @JsParam(value = "url", required = true) url: String?,
              @JsParam(value = "method") method: String?,
              @JsParam(value = "header") header: String?,
              @JsParam(value = "params") params: String?,
              @JsParam(value = "data") data: String?,
              @JsParam(value = "needCommonParams") needCommonParams: Boolean,
              @JsParam(value = "recvJsFirstTime") recvJsFirstTime: Long,
              @JsParam(value = "timeout", defaultLong = -1L) timeout: Long) {
        // Timestamp taken on entry. On success it is returned together with respJsTime and the
        // caller's recvJsFirstTime, so the page can measure time spent in the bridge and on the
        // network.
        val recvJsCallTime = System.currentTimeMillis()
        var statusCode = 0
        val callbackRes = JSONObject()
        if (URLUtil.isNetworkUrl(url)) {
            val isGet = "get".equals(method, ignoreCase = true)
            var isJson = false
            val finalHeaders = HashMap<String, String>()
            var host: String? = null
            var protocol: String? = null
            var path: String? = null
            try {
                // protocol, host and path are assigned before the header JSON is parsed. A
                // malformed header is therefore logged in the catch below, and the request still
                // goes out with whichever headers were copied before the failure.
                val curWapUrl = URL(url)
                protocol = curWapUrl.protocol
                host = curWapUrl.host
                val port = curWapUrl.port
                val hostBuilder: StringBuilder = StringBuilder()
                if (null != host) {
                    if (null != protocol) {
                        hostBuilder.append(protocol).append("://")
                    }
                    hostBuilder.append(host)
                    if (port > 0) {
                        hostBuilder.append(':').append(port)
                    }
                    hostBuilder.append("/")
                }
                host = hostBuilder.toString()
                path = curWapUrl.path + (if (curWapUrl.query == null) "" else "?" + curWapUrl.query)
                val headerJSON = JSONObject(header)
                val keySet: MutableIterator<String> = headerJSON.keys()
                while (keySet.hasNext()) {
                    val key = keySet.next()
                    val value = headerJSON.optString(key)
                    // Any header named content-type, in any letter case, whose value contains
                    // "json" makes the request body go out as application/json. Otherwise it is
                    // sent as form-urlencoded.
                    if (key.lowercase(Locale.getDefault()) == "content-type" && value.contains("json")) {
                        isJson = true
                    }
                    finalHeaders[key] = value
                }
            } catch (e: Exception) {
                NovelLog.e(TAG, "[fetch] " + e.message)
            }
            val finalParams = HashMap<String, String?>()
            //如果是GET请求，那么尝试将params转换进finalParams中
            try {
                // Non-GET requests parse "{}", so their params are ignored and only common params
                // can reach the query string. Their payload travels in data instead.
                val paramsJSON = JSONObject(if (isGet) params else "{}")
                val keySet: MutableIterator<String> = paramsJSON.keys()
                while (keySet.hasNext()) {
                    val key = keySet.next()
                    val value = paramsJSON.optString(key)
                    finalParams[key] = value
                }
            } catch (e: Exception) {
                NovelLog.e(TAG, "[fetch] " + e.message)
            }
            if (needCommonParams) {
                // Common params are copied after the page's params, so on a duplicate key the
                // common value wins.
                NovelSdkHolder.instance()?.webUIProxy?.commonParams()?.let {
                    for ((key, value) in it) {
                        finalParams[key] = value
                    }
                }
            }

            var appendParams = ""
            for ((key, value) in finalParams) {
                // Every pair ends with "&". Example: {k: v} becomes "k=v&".
                appendParams += "${URLEncoder.encode(key)}=${URLEncoder.encode(value)}&"
            }

            // If the URL constructor threw, host is still null. If the URL had no host, the built
            // string is empty. In both cases isNetworkUrl rejects it and control falls to the "url
            // is error" response with code 0.
            if (URLUtil.isNetworkUrl(host) && path != null && host != null) {
                val fp = path
                val fh = host

                val lastAppendData = (if (fp.contains("?")) "&" else "?") + appendParams
                val fixedHost = if (fh.endsWith("/")) fh else "$fh/"
                val finalPath = fp.replaceFirst("/", "")
                val finalUrl = "$fixedHost$finalPath${if (lastAppendData.isEmpty()) "" else lastAppendData}"

                val networkRequest: NetworkRequest = NetworkRequest(finalUrl, if (isGet) "GET" else "POST"
                        , data,
                        if (isJson) "application/json" else "application/x-www-form-urlencoded",
                        finalHeaders,
                        { response ->
                            if (response.isSuccess()) {
                                // Success reports code 1, the HTTP status and the body, plus the
                                // three timestamps. Failure below reports code 0 with the status
                                // duplicated as error_code, and "{}" when the body is null.
                                callbackRes.put("code", 1)
                                callbackRes.put("status", response.code())
                                callbackRes.put("response", response.body())
                                val respJsTime = System.currentTimeMillis()
                                callbackRes.put("recvJsCallTime", recvJsCallTime)
                                callbackRes.put("respJsTime", respJsTime)
                                callbackRes.put("recvJsFirstTime", recvJsFirstTime)
                                context.respond(BridgeResult.DEFAULT.toResult(callbackRes, "success"))
                            } else {
                                callbackRes.put("code", 0)
                                callbackRes.put("status", response.code())
                                callbackRes.put("error_code", response.code())
                                callbackRes.put("response", response.body() ?: "{}")
                                context.respond(BridgeResult.DEFAULT.toResult(callbackRes, "network error"))
                            }
                        },
                        null)
                NovelSdkHolder.instance()?.networkProxy?.execute(networkRequest)
                // Returning here matters: without it the fallthrough below would send a second
                // "url is error" response before the network callback answers.
                return
            }
        }
        try {
            // statusCode is never changed from 0, so every rejected URL is answered with code 0.
            callbackRes.put("code", statusCode)
            context.respond(BridgeResult.DEFAULT.toResult(callbackRes, "url is error"))
        } catch (e: Exception) {
            NovelLog.e(TAG, "fetch callback error $e")
        }
    }

    @JsMethod(value = [METHOD_GET_STATUS_BAR_INFO], sync = "SYNC", privilege = "private")
    fun getStatusBarInfo(@ContextParam context: BridgeContext?): BridgeResult {
        // Answers with the default result and no payload.
        return BridgeResult.DEFAULT.toResult()
    }

    /**
     * Ten names are listed here. The loading, notification and state names are handled by
     * annotated methods but are not part of this list.
     */
    override fun getSupportName(): ArrayList<String> {
        return arrayListOf(
                METHOD_FETCH,
                METHOD_ISLOGIN,
                METHOD_LOGIN,
                METHOD_GET_STATUS_BAR_INFO,
                METHOD_DISABLE_DRAG_BACK,
                METHOD_SEND_LOG_V3,
                METHOD_ALERT,
                METHOD_TOAST,
                METHOD_VISIBLE,
                METHOD_THEME_CHANGE
            )
    }

    @JsMethod(value = [METHOD_HIDE_LOADING], sync = "SYNC", privilege = "private")
    fun hideLoadingFromJS(@ContextParam context: BridgeContext?): BridgeResult {
        (jsContext?.container as? LoadingContainer)?.hideLoading()
        // A no-op when the bound container is not a LoadingContainer. The page still gets the
        // default result.
        return BridgeResult.DEFAULT.toResult()
    }

    @JsMethod(value = [METHOD_ISLOGIN], sync = "SYNC", privilege = "private")
    fun isLogin(@ContextParam context: BridgeContext?): BridgeResult {
        val result = JSONObject()
        // Reads login state from UserInfoManger on every call. Nothing is cached here.
        result.put("code", if (UserInfoManger.get().isLogin()) 1 else 0)
        return BridgeResult.DEFAULT.toResult(result)
    }

    @JsMethod(value = [METHOD_VISIBLE], sync = "SYNC", privilege = "private")
    fun isVisible(@ContextParam context: BridgeContext?): BridgeResult {
        // Null both when nothing is bound and when the web view is not a VisibleWebView. Each case
        // reports code 0, the same as an invisible page.
        val visibleWebview = (jsContext?.webView as? VisibleWebView)?.isVisible()
        val result = JSONObject()
        result.put("code", if (visibleWebview == true) 1 else 0)
        return BridgeResult.DEFAULT.toResult(result)
    }

    @JsMethod(value = [METHOD_LOGIN], sync = "SYNC", privilege = "private")
    fun login(@ContextParam context: BridgeContext?): BridgeResult {
        // Answers with the default result only. No login flow is started from this method.
        return BridgeResult.DEFAULT.toResult()
    }

    override fun onEvent(event: String?, data: String?) {
        // Native events reach the page's web view only after bindContext. Before that they are
        // dropped.
        jsContext ?: return
        val webView = jsContext?.webView
        NovelLog.e(TAG, "[onEvent] at common $event # $data")
        if (null != webView){
            NovelLog.e(TAG, "[onEvent] at common $event # $data")
            webView.onEvent(event, data)
        }
    }

    @JsMethod(value = [METHOD_SEND_LOG_V3], sync = "SYNC", privilege = "private")
    fun sendLogEventV3(
            @ContextParam context: BridgeContext?,
            @JsParam(value = "event") event: String?,
            @JsParam(value = "params") params: String?
    ): BridgeResult {
        if (null != event) {
            try {
                // Tags every event with novel_event_from_channel = web_jsb so reports from the
                // page can be told apart. Null params become an empty object. Params that are not
                // valid JSON are logged in the catch, and nothing is reported.
                val paramsJSON = JSONObject(params ?: "{}").put("novel_event_from_channel", "web_jsb")
                NovelSdkHolder.instance()?.reportProxy?.report(
                        event,
                        paramsJSON
                )
            } catch (e: Throwable) {
                NovelLog.e(TAG, "[sendLogEventV3] ${e.message}")
            }
        }
        // Code 0 is returned whether or not an event was reported, including when event was null.
        return BridgeResult.DEFAULT.toResult(JSONObject().put("code", 0))
    }

    @JsMethod(value = [METHOD_SHOW_LOADING], sync = "SYNC", privilege = "private")
    fun showLoading(@ContextParam context: BridgeContext?): BridgeResult {
        val wapLoadingContainer = jsContext?.container
        if (null != wapLoadingContainer && wapLoadingContainer is LoadingContainer) {
            //url中是否带有waiting_hide_anim=1
            val delayLoading = jsContext?.webView?.webView?.url?.contains("waiting_hide_anim=1") ?: false
            wapLoadingContainer.showLoading(delayLoading)
        }
        return BridgeResult.DEFAULT.toResult()
    }

    @JsMethod(value = [METHOD_TOAST], sync = "SYNC", privilege = "private")
    fun toast(
            @ContextParam context: BridgeContext?,
            @JsParam(value = "text") text: String?,
            @JsParam(value = "icon_type") iconType: String?
    ): BridgeResult {
        // Text and icon type are passed through unchecked, so null values reach showToast as they
        // are.
        NovelSdkHolder.instance()?.webUIProxy?.showToast(text, iconType)
        return BridgeResult.DEFAULT.toResult()
    }

    @JsMethod(value = [METHOD_UPDATE_STATE], sync = "SYNC", privilege = "private")
    fun updateState(
            @ContextParam context: BridgeContext?,
            @JsParam(value = "data") data: String?
    ): BridgeResult {
        // The raw data string is forwarded only when both the bound web view is a VisibleWebView
        // and data is present. Otherwise the call just returns the default result.
        val visibleWebview = jsContext?.webView as? VisibleWebView
        if (visibleWebview != null && data != null){
            visibleWebview.setState(data)
        }
        return BridgeResult.DEFAULT.toResult()
    }

}
