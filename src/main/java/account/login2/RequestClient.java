/*
 * Network abstraction for account requests: plain, signed with an app key and secret, or with
 * files. Each call returns a NetworkResponse or throws. resolveErrorCode maps a thrown error to an
 * int code.
 */
package account.login2;

import android.content.Context;

import app.sdk.network.NetworkHeader;
import app.sdk.network.NetworkResponse;

import java.util.List;
import java.util.Map;

public interface RequestClient {
    NetworkResponse postMultipart(int method, String url, Map<String, String> params, List<NetworkHeader> headers) throws Exception;

    NetworkResponse postSigned(int method, String url, Map<String, String> params, String appKey, String secret, List<NetworkHeader> headers) throws Exception;

    NetworkResponse postWithFiles(int method, String url, List<NetworkHeader> headers) throws Exception;

    int resolveErrorCode(Context context, Throwable error);
}
