/*
 * Two Gson-mapped boolean flags, false by default, with no getters or other members.
 */
package com.bytedance.ugc.ugcapi.settings;

import com.google.gson.annotations.SerializedName;

public class UGCTechConfig {
    @SerializedName("img_qr_code")
    private boolean imgQrCode;
    @SerializedName("img_open_systrace")
    private boolean imgOpenSystrace;
}
