/*
 * Reply to the channel list request: a Gson-filled list of ChannelStruct under "channels", on top
 * of the inherited status fields.
 */
package com.ss.android.anywheredoor.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ss.android.anywheredoor.model.struct.ChannelStruct;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class ChannelsResponse extends BaseResponse implements Serializable {

    @SerializedName("channels")
    public List<ChannelStruct> channels;

    @NotNull
    @Override
    public String toString() {
        return "ChannelsResponse{" +
                "channels=" + channels +
                '}';
    }
}
