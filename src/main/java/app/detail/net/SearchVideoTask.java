/*
 * Background job that requests one page of video search results for a keyword and returns the raw
 * response text, or null if the request throws. All its fields are set at construction, so each
 * page needs a new task.
 */
package app.detail.net;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import app.detail.dislike.DislikeReporter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SearchVideoTask<V> implements Callable<Object> {
    public final long clickGid;
    public final int offset;
    public final int size;
    public final String keyword;
    public final String fromReqId;

    @Override
    public final Object call() {
        int offset = this.offset;
        int size = this.size;
        String keyword = this.keyword;
        String fromReqId = this.fromReqId;
        long clicked_group_id = this.clickGid;
        String delUrl = DislikeReporter.deleteUrl;

        String response = null;
        try {
            UrlBuilder urlBuilder = new UrlBuilder("https://api.example/2/wap/search/extra/video_list/");
            // Client-wide extras go onto the URL, while the search fields below are sent as POST
            // parameters.
            DislikeReporter.addClientExtraParams(urlBuilder);

            ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
            // keyword is added as given, even when null or empty. Only fromReqId is checked before
            // it is added.
            parameters.add(new BasicNameValuePair("keyword", keyword));
            parameters.add(new BasicNameValuePair("size", String.valueOf(size)));
            parameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
            // clkgid is the clicked group id passed to the constructor. A value of 0 is sent as
            // "0" and is not left out.
            parameters.add(new BasicNameValuePair("clkgid", String.valueOf(clicked_group_id)));
            if (!TextUtils.isEmpty(fromReqId))
                parameters.add(new BasicNameValuePair("from_req_id", fromReqId));

            response = NetworkUtils.executePost(0, urlBuilder.toString(), parameters);
        } catch (Exception e2) {
            // Errors are logged only when ITLogService reports debug mode, and only by their
            // message. The response then stays null.
            if (ServiceManager.getService(ITLogService.class).debug()){
                ServiceManager.getService(ITLogService.class).e("DetailApi", e2.getMessage());
            }
        }

        return response;
    }

    public SearchVideoTask(int offset, int size, String keyword, String fromReqId, long clickGid) {
        this.offset = offset;
        this.size = size;
        this.keyword = keyword;
        this.fromReqId = fromReqId;
        this.clickGid = clickGid;
    }
}
