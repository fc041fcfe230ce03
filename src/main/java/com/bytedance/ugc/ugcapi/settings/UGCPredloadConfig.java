/*
 * Gson-mapped holder of two boolean flags that stay false unless the JSON sets them; it has no
 * accessors.
 */
package com.bytedance.ugc.ugcapi.settings;

import com.google.gson.annotations.SerializedName;

public class UGCPredloadConfig {
    @SerializedName("inflow_enabled")
    private boolean inflowEnabled;
    @SerializedName("wenda_list_enabled")
    private boolean wendaListEnabled = false;
}
