/*
 * Runnable that puts one light item at the front of the loader's cached feed response. It parses
 * the cached bytes, inserts the item at index 0, raises totalCount by one, serializes the result
 * back into host.cachedResponse and saves those bytes to file. Any failure, including a parse
 * error, is rethrown unchecked.
 */
package app.feed.light2;

import com.android.community.supreme.generated.CommonApi;
import com.android.community.supreme.generated.Feed;

/**
 * 把一项 LightItem 插入缓存响应的开头，并写回缓存文件。
 */
public final class AddLightItemTask implements Runnable {

    public final LightFeedLoader host;
    public final Feed.LightItem item;

    public AddLightItemTask(LightFeedLoader host, Feed.LightItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        try {
            CommonApi.GetFeedResponse data =
                    CommonApi.GetFeedResponse.parseFrom(host.cachedResponse);

            CommonApi.GetFeedResponse.Builder sb = data.toBuilder();
            sb.addLightData(0, item);
            sb.setTotalCount(sb.getTotalCount() + 1);

            host.cachedResponse = sb.build().toByteArray();
            if (host.cachedResponse != null) {
                host.saveCacheToFile(host.cachedResponse);
            }
        } catch (Throwable thrown) {
            // rethrow's T is inferred as RuntimeException, so checked exceptions such as a
            // protobuf parse error escape run unwrapped.
            throw rethrow(thrown);
        }
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
