package interceptors;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class HeaderAppendInterceptor implements Interceptor {

    public final Map headers;

    public HeaderAppendInterceptor(Map headers) {
        this.headers = headers;
    }

    @Override
    public SsResponse intercept(Interceptor.Chain chain) throws Exception {
        Request req = chain.request();
        LinkedList<Header> headerList = new LinkedList<>();

        // Existing headers come first. Added entries are appended, not replaced, so a repeated
        // name yields two headers.
        headerList.addAll(req.getHeaders());

        // Raw map: keys and values must be Strings or the casts throw ClassCastException.
        for (String key : (Set<String>) this.headers.keySet()) {
            headerList.add(new Header(key, (String) this.headers.get(key)));
        }

        Request.Builder builder = req.newBuilder();
        Request newReq = builder.headers(headerList).build();
        return chain.proceed(newReq);
    }
}
