/*
 * Base for comment requests, carrying group, comment and reply ids and one lazily created response
 * that handleResponse fills from server JSON; subclasses pick the response type through
 * createResponse.
 */
package app.comment.request;

import androidx.annotation.NonNull;

import app.comment.action.RequestExtras;

import java.util.Map;

import org.json.JSONObject;

public abstract class ResponseRequest<T extends ApiResponse> {
    public long groupId;
    
    public long commentId;
    
    public long replyId;
    
    /**
     * Set only by setReplyId; DiggResultHandler uses it to choose between reply and comment
     * events.
     */
    public boolean hasReply = false;
    
    public T cachedResponse = null;
    
    public void handleResponse(final JSONObject json) {
        if (json != null) {
            getResponse().parseResponse(json);
        }
    }
    
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            // group_id is added as a string only when positive, and extras are put after it, so an
            // extra with the same key replaces it.
            if (groupId > 0) {
                params.put("group_id", groupId + "");
            }
            Map<String, String> map = RequestExtras.extraParams;
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignored) {
        
        }
        return params;
    }
    
    public abstract T createResponse();
    
    @NonNull
    public final T getResponse() {
        // createResponse runs once; later calls return the same object, which parseResponse
        // updates in place.
        if (cachedResponse == null) {
            cachedResponse = createResponse();
        }
        return cachedResponse;
    }
    
    public void setReplyId(final long replyId) {
        hasReply = true;
        this.replyId = replyId;
    }
}
