/*
 * Adds X-Tt-Token and SDK version headers to outgoing requests for domains that the shared token
 * session matches, and picks up rotated tokens from responses. When TokenHeaderRegistry is
 * enabled, matching requests get the token either from the in-memory session (cache mode) or from
 * the shared provider, and non-matching hosts are reported once each. Headers from each registered
 * ConfigStore are merged on top. On the way back, a response to a matching domain that carries
 * both X-Tt-Token and X-Tt-Token-Sign updates and saves the session token, and every ConfigStore
 * then receives the response headers.
 */
package app.token.account.interceptor;

import android.text.TextUtils;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.ss.android.token.AuthTokenMultiProcessSharedProvider;

import app.account.sync.ConfigStore;
import app.account.sync.HeaderEntry;
import app.account.sync.ShareTokenSession;
import app.account.sync.TokenDomainUtils;
import app.account.sync.TokenHeaderRegistry;
import app.eventlog.AppHelper;
import account.service.AccountSettings;
import app.util2.StringLogUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {

    public TokenInterceptor() {

    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {

        // request
        Request request = chain.request();
        // Works on a copy of the original headers, so added ones are appended and the request is
        // rebuilt before it is sent on.
        ArrayList<Header> requestHeaders = new ArrayList<>();
        requestHeaders.addAll(request.getHeaders());
        String urlPath = request.getUrl();

        // request X-Tt-Token
        Map<String, String> headers = null;
        // When the registry is disabled, headers stays null and the request goes out with its
        // original headers only.
        if (TokenHeaderRegistry.enabled) {
            ShareTokenSession session = ShareTokenSession.instance;
            if (session != null) {
                if (session.matchesDomain(urlPath)) {
                    headers = new HashMap<>();
                    String savedToken = "";
                    // In cache mode the header uses the in-memory session token; an empty session
                    // token means no X-Tt-Token header is added.
                    if (ShareTokenSession.tokenCacheEnabled) {
                        if (!TextUtils.isEmpty(session.token)) {
                            headers.put("X-Tt-Token", ShareTokenSession.tokenCacheEnabled
                                    ? session.token : session.sharedProvider.b("X-Tt-Token", ""));
                        }
                        // tokenRequested is always set for URLs containing passport, and set for
                        // other URLs only when the account is not logged in. nonPassportRequested
                        // is set for every non-passport URL.
                        if (urlPath.contains("passport")) {
                            session.tokenRequested = true;
                        } else {
                            if (!((AccountSettings) session.account).isLogin) {
                                session.tokenRequested = true;
                            }
                            session.nonPassportRequested = true;
                        }
                    } else {
                        // Outside cache mode, the token is read from the shared provider with an
                        // empty default, and an empty result adds no header.
                        savedToken = session.sharedProvider.b("X-Tt-Token", "");
                        if (!TextUtils.isEmpty(savedToken)) {
                            headers.put("X-Tt-Token", savedToken);
                        }
                    }
                    // The two SDK version headers are added for every matching domain, even when
                    // no token header was added.
                    headers.put("sdk-version", "2");
                    headers.put("passport-sdk-version", String.valueOf(20290));

                    // report once when a previously valid token has been lost
                    boolean tokenLost;
                    // tokenLost is true only in cache mode, when no loss has been reported yet,
                    // hasValidToken is set, and the session token is empty or equals change.token.
                    // For example, with hasValidToken true and the token now empty, one event is
                    // sent, and tokenLostReported blocks any repeat.
                    if (!ShareTokenSession.tokenCacheEnabled
                            || (session.tokenLostReported || !session.hasValidToken
                            || !"change.token".equals(session.token) && !TextUtils.isEmpty(session.token))) {
                        tokenLost = false;
                    } else {
                        session.tokenLostReported = true;
                        tokenLost = true;
                    }
                    if (tokenLost) {
                        try {
                            JSONObject object = new JSONObject();
                            // Only the URL path is sent with the loss event, not the token.
                            object.put("urlpath", TokenDomainUtils.getPath(urlPath));
                            AppHelper.reportEvent("x_tt_token_lost", object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // For a non-matching domain, each host is reported only the first time it is
                    // seen in reportedHosts. A URL that fails to parse throws, and the catch just
                    // prints the stack trace.
                    Set<String> domains = session.config.shareTokenDomains;
                    try {
                        JSONObject object = new JSONObject();
                        String host = new URI(urlPath).getHost();
                        if (!TokenDomainUtils.reportedHosts.contains(host)) {
                            TokenDomainUtils.reportedHosts.add(host);
                            object.put("host", host);
                            object.put("tt_account_share_token_domains", domains.toString());
                            AppHelper.reportEvent("tt_account_request_without_x_tt_token", object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clearing headers means no token headers go to a non-matching domain,
                    // although ConfigStores below may still add their own.
                    headers = null;
                }
            }

            // Stores are asked even when the session is null. Their headers are put last, so they
            // override token headers with the same name.
            if (TokenHeaderRegistry.configStores != null) {
                if (headers == null) {
                    headers = new HashMap<>();
                }
                for (ConfigStore store : TokenHeaderRegistry.configStores) {
                    if (store != null) {
                        Map<String, String> storeHeaders = store.getHeaders(urlPath);
                        if (storeHeaders != null) {
                            headers.putAll(storeHeaders);
                        }
                    }
                }
            }
        }
        // Entries with an empty key or value are skipped, so an empty token never becomes a
        // header; the rebuilt request then carries the original headers plus these.
        if (headers != null && !headers.isEmpty()) {
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils
                            .isEmpty(entry.getValue())) {
                        continue;
                    }

                    requestHeaders.add(new Header(entry.getKey(), entry.getValue()));
                }
            }
        }

        //request
        SsResponse response = chain.proceed(request.newBuilder().headers(requestHeaders).build());

        //response
        String urlPath2 = request.getUrl();
        // Only response headers with a non-empty name and value are kept. responseHeaders stays
        // null when the response has none, and stores later receive that null.
        List<Header> responseHeaders0 = response.headers();
        ArrayList<HeaderEntry> responseHeaders = null;
        if (responseHeaders0 != null && !responseHeaders0.isEmpty()) {
            responseHeaders = new ArrayList<>();
            for (Header header : responseHeaders0) {
                if (header == null || TextUtils.isEmpty(header.getName()) || TextUtils
                        .isEmpty(header.getValue())) {
                    continue;
                }

                responseHeaders.add(new HeaderEntry(header.getName(), header.getValue()));
            }
        }

        // responseHeaders for X-Tt-Token
        if (TokenHeaderRegistry.enabled) {
            // Tokens are picked up from responses only in cache mode, while the stores below get
            // the headers whenever the registry is enabled.
            if (ShareTokenSession.tokenCacheEnabled) {
                ShareTokenSession session = ShareTokenSession.instance;
                if (session != null && session.matchesDomain(urlPath2)) {
                    if (responseHeaders != null && !responseHeaders.isEmpty()) {
                        String token = null;
                        String tokenSign = null;
                        boolean found = false;
                        Iterator<HeaderEntry> iterator = responseHeaders.iterator();
                        // The loop stops as soon as both the token and its sign are found, in
                        // either order. A token without a sign leaves found false, and nothing is
                        // stored.
                        while (iterator.hasNext()) {
                            HeaderEntry entry = iterator.next();
                            if ("X-Tt-Token-Sign".equalsIgnoreCase(entry.name)) {
                                tokenSign = entry.value;
                            } else if ("X-Tt-Token".equalsIgnoreCase(entry.name)) {
                                token = entry.value;
                            }
                            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSign)) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            // Only the first X-Tt-Logid header is logged.
                            for (HeaderEntry entry : responseHeaders) {
                                if ("X-Tt-Logid".equalsIgnoreCase(entry.name)) {
                                    StringLogUtils.logConcat("processResponseHeader logid = ", entry.value, "TokenFactory");
                                    break;
                                }
                            }
                            // Locking on the session keeps setToken, the saved copy and the
                            // hasValidToken update together when several responses arrive at once.
                            synchronized (session) {
                                if (!TextUtils.isEmpty(token)) {
                                    session.setToken(token);
                                    // Saves the token in the shared provider under the same
                                    // X-Tt-Token key that the non-cache request path reads.
                                    AuthTokenMultiProcessSharedProvider.a editor = session.sharedProvider.a();
                                    editor.b.put("X-Tt-Token", token);
                                    editor.a();
                                    // A change.token or empty value sets hasValidToken to false,
                                    // which stops loss reports until a normal token arrives.
                                    session.hasValidToken = !"change.token".equals(session.token)
                                            && !TextUtils.isEmpty(session.token);
                                }
                            }
                        }
                    }
                }
            }

            // Each non-null store receives the URL and the filtered response headers, which may be
            // null.
            List<ConfigStore> stores = TokenHeaderRegistry.configStores;
            if (stores != null) {
                for (ConfigStore store : stores) {
                    if (store != null) {
                        store.saveConfig(urlPath2, responseHeaders);
                    }
                }
            }
        }
        return response;
    }

}
