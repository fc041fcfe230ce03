// Stand-in for the vendor websocket channel SDK's channel info: what a channel connects with (app,
// device, urls) and the session key it sends as a header.
package com.bytedance.common.wschannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelInfo {
    public int channelId;
    public int appId;
    public String appKey;
    public String deviceId;
    public String installId;
    public final List<String> urls = new ArrayList<>();
    public final Map<String, String> headers = new HashMap<>();
}
