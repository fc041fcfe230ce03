package interceptors;

import android.util.Base64;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import app.turing.verify.AppSettings;

import java.util.List;

public class BdturingHeaderInterceptor implements Interceptor {

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        final Request req = chain.request();
        // The request passes through unchanged; only the response headers are inspected.
        final SsResponse resp = chain.proceed(req);

        final List<Header> headers = resp.headers();
        for(Header h: headers) {
            if(h.getName().equals("X-Vc-Bdturing-Parameters")) {
                // The header value is Base64; the decoded bytes use the platform default charset.
                // If several headers match, the last one wins.
                String raw = new String(Base64.decode(h.getValue(), Base64.DEFAULT));
                AppSettings.Holder.instance.value = raw;
            }
        }
        return resp;
    }
}
