package app.net.request;

import com.bytedance.ttnet.http.RequestContext;

/**
 * SsRequestInterceptor writes verifyStatus after it compares the request and response
 * X-TT-VERIFY-ID headers.
 */
public class VerifiedRequestContext extends d.c.s.b.b.d.a<RequestContext> {
    // -1 = not checked, 1 = no verify id in response, 2 = verify ids match, 3 = verify ids differ
    public int verifyStatus = -1;
}
