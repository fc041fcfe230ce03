/*
 * Picks the provider that creates calls for a request and delegates `newSsCall` to it. When
 * `c.a()` is true it uses one shared `c.e`, built on first use from `k.n` on the app context.
 * Otherwise it takes `o.l(context)`, and in the main process it also sets `o.m`. A null provider
 * yields a null call.
 */
package app.net.intercept;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.ttnet.TTNetInit;

import d.c.e1.c;
import d.c.e1.k.d_2;
import d.c.s.b.b.d.e.d.k;
import d.c.s.b.b.d.g.a.o;

import java.io.IOException;

public class SsCallProvider implements d.c.v0.u.a {
    @Override
    public d.c.v0.u.b newSsCall(Request request) throws IOException {
        request.getUrl();
        d.c.v0.u.a okHttp3Provider;
        if (c.a()) {
            k k1 = k.n(TTNetInit.getTTNetDepend().getContext());
            // The field is checked again inside the class lock, so concurrent first calls create
            // only one `c.e`.
            if (c.e.c_3 == null) {
                synchronized (c.e.class) {
                    if (c.e.c_3 == null) {
                        c.e.c_3 = new c.e(k1);
                    }
                }
            }
            okHttp3Provider = c.e.c_3;
        } else {
            Context context = TTNetInit.getTTNetDepend().getContext();
            okHttp3Provider = o.l(context);
            if (ProcessUtils.isMainProcessByProcessFlag(context)) {
                o.m = d_2.c();
            }
        }
        if (okHttp3Provider != null) {
            return okHttp3Provider.newSsCall(request);
        }
        return null;
    }
}
