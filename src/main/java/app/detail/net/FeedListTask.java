/*
 * Background job that fetches one page of a feed list and returns the raw response text, or null
 * if building or sending the request throws. The offset is read from the presenter's cursor when
 * call runs, and the offset given at construction is used only as a fallback.
 */
package app.detail.net;

import android.net.Uri;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import app.detail.dislike.DislikeReporter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FeedListTask<V> implements Callable<Object> {
    public final String url;
    public final int initialOffset;
    public final DetailLoadMorePresenter request;
    public final int hasCount;
    public final long clickGid;
    public final int count;

    @Override
    public final Object call() {
        String url = this.url;
        // Example: a cursor of 0 with initialOffset 20 sends offset 20, while a cursor of 40 sends
        // 40 whatever initialOffset is. A negative cursor also falls back to initialOffset.
        int offset = this.request.cursor > 0 ? this.request.cursor : this.initialOffset;
        int hasCount = this.hasCount;
        long clkgid = this.clickGid;
        int count = this.count;
        String delUrl = DislikeReporter.deleteUrl;

        String response = null;
        try {
            Uri uri = Uri.parse(url);

            UrlBuilder urlBuilder = null;
            if (uri.getScheme() != null && uri.getHost() != null) {
                urlBuilder = new UrlBuilder(url);
            } else {
                url = "" + url;
                urlBuilder = new UrlBuilder(url);
            }
            // The paging values below are sent as POST parameters, separate from whatever
            // addClientExtraParams puts on the URL builder.
            DislikeReporter.addClientExtraParams(urlBuilder);

            ArrayList<BasicNameValuePair> parameters = new ArrayList<>();

            parameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
            parameters.add(new BasicNameValuePair("has_count", String.valueOf(hasCount)));
            parameters.add(new BasicNameValuePair("source_type", String.valueOf(1)));
            parameters.add(new BasicNameValuePair("clkgid", String.valueOf(clkgid)));

            // A count of 0 or less leaves the count field out of the request entirely.
            if (count > 0)
            parameters.add(new BasicNameValuePair("count", String.valueOf(count)));

            response = NetworkUtils.executePost(0, urlBuilder.toString(), parameters);

        } catch (Exception e1) {
            // Errors are logged only when ITLogService reports debug mode, and only by their
            // message. The task then returns null.
            if (ServiceManager.getService(ITLogService.class).debug()){
                ServiceManager.getService(ITLogService.class).e("DetailApi", e1.getMessage());
            }
        }
        return response;
    }

    public FeedListTask(DetailLoadMorePresenter request, String url, int initialOffset, int hasCount, long clickGid, int count) {
        this.request = request;
        this.url = url;
        this.initialOffset = initialOffset;
        this.hasCount = hasCount;
        this.clickGid = clickGid;
        this.count = count;
    }

}
