/*
 * Holds the outcome of one article request: item identifiers, HTTP and network codes, message,
 * URL, content flags and several timings. Its public fields are filled directly by callers, except
 * the subset the constructor copies in. The ITEM_ constants name preload stages and the STATE_
 * constants name results, with STATE_OK as 1, UNKNOWN as 0 and failures negative.
 */
package com.bytedance.android.ttdocker.article;

import com.ss.android.model.SpipeItem;

/**
 * Records the state and timings of an article request.
 */
public class ArticleRequestInfo {

    public static final int ITEM_ADD_TO_PRELOAD = 1;
    public static final int ITEM_ADD_TO_PENDING = 2;
    public static final int ITEM_CANCEL_PRELOAD = 3;
    public static final int ITEM_PRELOAD_REAL_START = 4;
    public static final int ITEM_PRELOAD_REAL_START_QUERY_NET = 5;
    public static final int ITEM_PRELOAD_FINISHED = 6;

    public static final int UNKNOWN = 0;
    public static final int STATE_CANCEL = -1;
    public static final int STATE_OK = 1;
    public static final int STATE_EXECUTE_EXCEPTION = -2;
    public static final int STATE_HOST_NULL = -3;
    public static final int STATE_BASE_URL_NULL = -4;
    public static final int STATE_REQUEST_EXCEPTION = -5;
    public static final int STATE_RESPONSE_EMPTY = -6;
    public static final int STATE_RESPONSE_DATA_NULL = -7;
    public static final int STATE_UNEXPEXTED_DATA = -8;
    public static final int STATE_RETURN_NULL = -9;
    public static final int STATE_NO_NETWORK = -10;
    public static final int STATE_CONTENT_EMPTY = -11;

    public long itemId;
    public long groupId;
    public int aggrType;
    public int httpCode;
    public String msg;
    public boolean isFull;
    public boolean isVideo;
    public boolean isPurchase;
    public boolean isResponseEmpty;
    public long totalTime;
    public String url;
    public int state;

    /**
     * exceptionType and index start at -1 rather than 0.
     */
    public int exceptionType = -1;
    public long updateArticleTime;
    public long insertDetailTime;
    public long executeTime;
    public int index = -1;


    public long ttnetStarTime;
    public long ttnetTotalTime;
    public int ttnetCode;
    public String retrofitLog;

    public int step;

    public ArticleRequestInfo() {
    }

    /**
     * With a null item, groupId, itemId and aggrType stay 0; state, step, exceptionType and the
     * timing breakdown fields are left for the caller to set.
     */
    public ArticleRequestInfo(int httpCode, long totalTime, SpipeItem item, String msg, String url, boolean isFull,
                              boolean isVideo, boolean isPurchase, boolean isResponseEmpty) {
        if (item != null) {
            groupId = item.getGroupId();
            itemId = item.getItemId();
            aggrType = item.getAggrType();
        }
        this.httpCode = httpCode;
        this.msg = msg;
        this.totalTime = totalTime;
        this.isFull = isFull;
        this.isVideo = isVideo;
        this.isPurchase = isPurchase;
        this.isResponseEmpty = isResponseEmpty;
        this.url = url;
    }

}
