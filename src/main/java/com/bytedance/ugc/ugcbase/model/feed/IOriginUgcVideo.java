/*
 * Contract for binding origin video JSON together with its parent group id.
 */
package com.bytedance.ugc.ugcbase.model.feed;

import org.json.JSONObject;

public interface IOriginUgcVideo {
    void bindOriginData(JSONObject data, long parentGroupId);
}
