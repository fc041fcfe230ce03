/*
 * Pairs a SchemeStruct with a list of NetModelStruct entries, both filled by Gson; isValidData
 * lets callers skip payloads that carry no net models.
 */
package com.ss.android.anywheredoor.model.struct;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class DataStruct implements Serializable {

    @SerializedName("scheme")
    public SchemeStruct scheme;
    @SerializedName("net_models")
    public List<NetModelStruct> netModels;

    /**
     * True only for a non-null, non-empty netModels list; scheme is not checked, so data with a
     * scheme but no models is invalid.
     */
    public boolean isValidData() {
        return this.netModels == null || this.netModels.isEmpty() ? false : true;
    }

    @NotNull
    @Override
    public String toString() {
        return "DataStruct{" +
                "scheme=" + scheme +
                ", netModels=" + netModels +
                '}';
    }
}
