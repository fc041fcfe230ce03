/*
 * Reply to the root-node request, holding the NodeStruct read from the "root_node" key beside the
 * inherited status fields.
 */
package com.ss.android.anywheredoor.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ss.android.anywheredoor.model.struct.NodeStruct;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@Keep
public class RootNodeResponse extends BaseResponse implements Serializable {

    @SerializedName("root_node")
    public NodeStruct rootNode;

    @NotNull
    @Override
    public String toString() {
        return "RootNodeResponse{" +
                "rootNode=" + rootNode +
                '}';
    }
}
