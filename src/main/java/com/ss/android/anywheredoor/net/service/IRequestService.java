/*
 * Declares the client's HTTP endpoints for channels, nodes, frontier messages, code content and
 * node binding; each method maps its annotated arguments to query parameters, a header or a body
 * and returns an ApiCall typed to the reply model.
 */
package com.ss.android.anywheredoor.net.service;

import androidx.annotation.Keep;

import com.ss.android.anywheredoor.model.message.FrontierMessageStruct;
import com.ss.android.anywheredoor.model.response.AutoNodeResponse;
import com.ss.android.anywheredoor.model.response.ChannelsResponse;
import com.ss.android.anywheredoor.model.response.RootNodeResponse;
import com.ss.android.anywheredoor.model.struct.AnyCodeStruct;
import com.ss.android.anywheredoor.net.annotaion.Body;
import com.ss.android.anywheredoor.net.annotaion.GET;
import com.ss.android.anywheredoor.net.annotaion.Header;
import com.ss.android.anywheredoor.net.annotaion.POST;
import com.ss.android.anywheredoor.net.annotaion.Query;

import app.anywhere.response.BindResponse;
import app.belvorix.net.api.ApiCall;

@Keep
public interface IRequestService {

    @GET(value = "/api/arena/fetch/client/channels")
    ApiCall<ChannelsResponse> getAllChannels(@Query(value = "app_id") String appId);

    /**
     * Both query values come from the arguments; the Java parameter name channel_id does not
     * change the key that is sent.
     */
    @GET(value = "/api/arena/fetch/client/root/node")
    ApiCall<RootNodeResponse> getRootNode(@Query(value = "channel_id") String channel_id, @Query(value = "device_id") String deviceId);

    @GET(value = "/api/arena/fetch/client/leaf/node")
    ApiCall<AutoNodeResponse> getLeafNodeData(@Query(value = "node_id") String nodeId);

    /**
     * Sends the message as the body and proxyScheme in the Arena-Path header; the reply is typed
     * as a raw String, not a BaseResponse subclass.
     */
    @POST(value = "/api/arena/client/frontier")
    ApiCall<String> proxyFrontierMessage(@Header(value = "Arena-Path") String proxyScheme, @Body FrontierMessageStruct message);

    @GET(value = "/api/arena/fetch/client/code/content")
    ApiCall<AnyCodeStruct> getAnyCodeContent(@Query(value = "code") String code);

    @GET(value = "/api/arena/client/bind/node")
    ApiCall<BindResponse> getBindNodeInfo(@Query(value = "node_id") String nodeId, @Query(value = "arena_id") String arenaId);
}
