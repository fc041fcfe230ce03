/*
 * Builds a network service of the requested interface type for a base URL, using the client that
 * TopicContextImpl supplies for that URL.
 */
package com.bytedance.ugc.ugcapi.ugc;

import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.ugc.topic.TopicContextImpl;
import com.bytedance.ugc.ugc.topic.TopicInterceptor;

public class TopicContext {
    /**
     * 创建网络服务
     * @return service instance
     */
    public static synchronized <S> S createOkService(String baseUrl, Class<S> c){
        TopicInterceptor interceptor = TopicContextImpl.interceptor;
        // Holds the TopicContext.class lock and also this lock on TopicContextImpl.class, so
        // getClient runs serialized with other code that locks that class.
        synchronized (TopicContextImpl.class) {
            return RetrofitUtils.createService(TopicContextImpl.getClient(baseUrl), c);
        }
    }
}
