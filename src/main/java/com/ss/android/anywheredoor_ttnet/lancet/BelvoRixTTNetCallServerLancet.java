/*
 * Replaces the final server-call step of the retrofit interceptor chain with a canned reply when
 * the stored mock for the request URL is an auto-test entry. hookIntercept passes the chain and
 * the hooked interceptor instance from This.get() to tryAutoTestMockByJson. A null result sends
 * the call to the original intercept. The mock JSON becomes the body of a 200 application/json
 * Response. That Response is run through the interceptor's private parseResponse, so callers get
 * an SsResponse built the same way as a real one. Entries with a urlPath are left here and handled
 * by the client rewrite hooks.
 */
package com.ss.android.anywheredoor_ttnet.lancet;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallServerInterceptor;
import com.bytedance.retrofit2.SsHttpCall;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.ss.android.anywheredoor.model.struct.NetModelStruct;

import belvorix.ui.dialog.BelvoRixHelper;
import app.sso.login.json.JsonUtils2;
import vendor.net.monitor.event.extra.transparent.TransparentEventManager;
import vendor.net.retrofit.RetrofitMetrics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.Scope;
import me.ele.lancet.base.This;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

@Keep
public class BelvoRixTTNetCallServerLancet {

    public static final String TAG = "Lancet:TTNetCallServer";

    @Insert(value = "intercept")
    @TargetClass(scope = Scope.ALL, value = "com.bytedance.retrofit2.CallServerInterceptor")
    public SsResponse hookIntercept(Interceptor.Chain chain) throws Exception {
        Log.d(TAG, "belvorix hook CallServerInterceptor#intercept succeed");

        // This.get() is the CallServerInterceptor being intercepted; it is needed to call its
        // private parseResponse.
        SsResponse res = tryAutoTestMockByJson(chain, This.get());
        if (res != null) {
            return res;
        }

        // 否则调用原始函数
        return (SsResponse) Origin.call();
    }

    public static String fetchLocalData(String originUrl) {
        String listenMockData = BelvoRixHelper.findMockByUrl(originUrl);
        if (!TextUtils.isEmpty(listenMockData)) {
            Log.d(TAG, "Get mock data, originUrl=" + originUrl);
            return listenMockData;
        }
        return null;
    }

    /**
     * Returns null when mocking is off, when no data exists, or when the data fails to parse or
     * has a urlPath. Reflection failures are not caught here and reach hookIntercept's caller.
     * Unlike the rewrite hooks, it does not check the pause flag.
     */
    public static SsResponse tryAutoTestMockByJson(Interceptor.Chain chain, Object callServerInterceptorObject) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // 先判断mock功能是否开启
        if (!BelvoRixHelper.isMockOpen()) {
            return null;
        }
        Request request = chain.request();
        Call call = chain.call();
        // 获取mockUrl, 并判断是否有mockJson
        String mockJson = fetchLocalData(request.getUrl());
        if (TextUtils.isEmpty(mockJson)) {
            Log.d(TAG, "No mock data, don't auto mock by json");
            return null;
        }

        // 判断是否是autoTest并赋值
        boolean isAutoTest = false;
        NetModelStruct netModelStruct = JsonUtils2.fromJsonOrNull(mockJson, NetModelStruct.class);
        // This is the reverse of the rewrite hooks' test. An entry without urlPath is served here,
        // one with urlPath is rewritten there, and unparseable JSON is handled by neither.
        if (netModelStruct != null && netModelStruct.getUrlPath() == null) {
            isAutoTest = true;
        }

        // The response has an empty URL, status 200, reason "autoTestMockByJson" and no headers.
        // Its body is the whole stored JSON, encoded as UTF-8.
        if (isAutoTest) {
            // 获取mockResponse
            Response mockResponse = new Response(
                    "",
                    200,
                    "autoTestMockByJson",
                    Collections.emptyList(),
                    new TypedByteArray(
                            "application/json",
                            mockJson.getBytes(Charset.forName("UTF-8")),
                            ""));
            // 设置extraInfo
            mockResponse.setExtraInfo(TransparentEventManager.getTransparentEvent());
            Log.d(TAG, "autoTestMockByJson: " + mockResponse.getBody());


            // === 处理mockResponse并返回 ===
            CallServerInterceptor callServerInterceptor = (CallServerInterceptor) callServerInterceptorObject;
            // getDeclaredMethod looks only on the runtime class, so parseResponse must be declared
            // there; otherwise NoSuchMethodException propagates.
            Class<?> clazz = callServerInterceptor.getClass();
            Method parseResponseMethod = clazz.getDeclaredMethod("parseResponse", Response.class, RetrofitMetrics.class);
            parseResponseMethod.setAccessible(true);
            // The chain's call must be an SsHttpCall, or this cast throws ClassCastException.
            SsHttpCall ssHttpCall = ((SsHttpCall) call);
            Log.d(TAG, "auto mock by json succeed");
            // The call's own metrics object is passed, as the parseResponse signature requires.
            SsResponse res = (SsResponse) parseResponseMethod.invoke(callServerInterceptor, mockResponse, ssHttpCall.getRetrofitMetrics());
            return res;
        }
        return null;
    }

}
