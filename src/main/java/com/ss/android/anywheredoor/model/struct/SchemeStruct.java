/*
 * A path plus its QueryStruct; QueryStruct holds SchemeStruct again, so the two can nest.
 */
package com.ss.android.anywheredoor.model.struct;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SchemeStruct implements Serializable {

    @SerializedName("path")
    public String path;
    @SerializedName("queries")
    public QueryStruct queries;
}
