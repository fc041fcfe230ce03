/*
 * Short-circuits OkHttp's CallServerInterceptor with locally stored mock JSON. hookIntercept
 * replaces the body of intercept: it first asks tryAutoTestMockByJson for a canned response and
 * only runs the original network call when that returns null. A canned response is built only when
 * mocking is on, mock data exists for the exact request URL, and that data parses into a
 * NetModelStruct with no urlPath; the response body is the raw mock string, not the parsed object.
 */
package com.ss.android.anywheredoor.core.lancet;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import belvorix.ui.dialog.BelvoRixHelper;

import app.sso.login.json.JsonUtils2;
import app.util2.StringLogUtils;

import com.ss.android.anywheredoor.model.struct.NetModelStruct;

import java.io.IOException;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Keep
public class BelvoRixOkHttpCallServerLancet {

    private static final String TAG = "Lancet: ok_callServer";

    /**
     * Looks up mock data by the full URL string and turns an empty result into null, so callers
     * test for one case only.
     */
    public static String fetchLocalData(String originUrl) {
        String mockData = BelvoRixHelper.findMockByUrl(originUrl);
        if (!TextUtils.isEmpty(mockData)) {
            StringLogUtils.logDebug("Get mock data, originUrl=", originUrl, TAG);
            return mockData;
        }
        return null;
    }

    /**
     * Returns null when mocking is off, no mock exists, the JSON fails to parse, or the entry has
     * a urlPath.
     */
    public static Response tryAutoTestMockByJson(Request request) {
        if (!BelvoRixHelper.isMockOpen()) {
            return null;
        }

        String localMockJson = fetchLocalData(request.url().toString());
        if (TextUtils.isEmpty(localMockJson)) {
            Log.d(TAG, "No mock data, don't auto mock by json");
            return null;
        }
        NetModelStruct netModelStruct = JsonUtils2.fromJsonOrNull(localMockJson, NetModelStruct.class);
        if (netModelStruct == null || netModelStruct.getUrlPath() != null) {
            //解析失败或者带有urlPath，不使用本地json
            return null;
        }
        Log.d(TAG, "auto mock by json succeed");
        // The parsed struct only gates this branch; the body sent back is the unparsed JSON, with
        // a fixed 200 status and a "refer" header marking it as mocked.
        return new Response.Builder().code(200)
                .message("autoTestMockByJson")
                .request(request)
                .protocol(Protocol.HTTP_1_0)
                .header("refer", "autoTestMockByJson")
                .sentRequestAtMillis(System.currentTimeMillis() - 1L) // Request sent time.
                .receivedResponseAtMillis(System.currentTimeMillis()) // Response received time.
                .body(ResponseBody.create(MediaType.parse("application/json"), localMockJson))
                .build();
    }

    @Insert
    @TargetClass
    public Response hookIntercept(Interceptor.Chain chain) throws IOException {
        /*
         * 本方法替换 CallServerInterceptor 的 intercept 方法内容，
         * 命中本地 mock 数据时直接返回，否则执行原方法
         */

        Log.d(TAG, "belvorix hook OkHttp.CallServerInterceptor#intercept succeed");

        // Every call logs above and then tries the mock first, so a matching mock means no network
        // request is made.
        Response response = tryAutoTestMockByJson(chain.request());
        if (response != null) {
            return response;
        } else {
            // Origin.call() runs the replaced intercept body, which performs the real server call.
            return ((Response) Origin.call());
        }
    }
}
