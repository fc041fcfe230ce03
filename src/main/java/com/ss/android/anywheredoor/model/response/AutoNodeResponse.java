/*
 * Leaf-node fetch reply: the inherited status fields plus the node object read from the "node"
 * key.
 */
package com.ss.android.anywheredoor.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ss.android.anywheredoor.model.struct.NodeStruct;

@Keep
public class AutoNodeResponse extends BaseResponse {

    @SerializedName("node")
    public NodeStruct node;
}
