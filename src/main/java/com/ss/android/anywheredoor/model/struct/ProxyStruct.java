/*
 * URL pieces read by Gson: scheme, host, port, path and query, each kept as its own string, with
 * the port stored as text rather than a number.
 */
package com.ss.android.anywheredoor.model.struct;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ProxyStruct implements Serializable {

    @SerializedName("scheme")
    public String scheme;
    @SerializedName("host")
    public String host;
    @SerializedName("port")
    public String port;
    @SerializedName("path")
    public String path;
    @SerializedName("query")
    public String query;
}
