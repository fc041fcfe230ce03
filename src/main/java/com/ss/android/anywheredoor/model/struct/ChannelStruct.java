/*
 * One channel entry as Gson reads it from the channels list: its id, name and type, all kept as
 * plain strings with no parsing.
 */
package com.ss.android.anywheredoor.model.struct;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@Keep
public class ChannelStruct implements Serializable {

    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;

    @NotNull
    @Override
    public String toString() {
        return "ChannelStruct{" +
                "channelId='" + channelId + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
