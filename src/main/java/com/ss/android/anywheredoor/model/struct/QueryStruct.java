/*
 * Action attached to a scheme: actionType picks no action, an alert or a toast, and the matching
 * texts, button titles, per-button schemes and an extra scheme come with it.
 */
package com.ss.android.anywheredoor.model.struct;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class QueryStruct implements Serializable {

    public static int ACTION_TYPE_NONE = 0;
    public static int ACTION_TYPE_ALERT = 1;
    public static int ACTION_TYPE_TOAST = 2;

    /**
     * Holds one of the ACTION_TYPE codes; a reply without action_type leaves it at 0, which equals
     * ACTION_TYPE_NONE.
     */
    @SerializedName("action_type")
    public int actionType;

    @SerializedName("toast_description")
    public String toastDescription;
    @SerializedName("alert_title")
    public String alertTitle;
    @SerializedName("alert_description")
    public String alertDescription;
    @SerializedName("alert_button_titles")
    public List<String> alertButtonTitles;
    @SerializedName("alert_button_actions")
    public List<SchemeStruct> alertButtonActions;
    @SerializedName("extral_scheme")
    public SchemeStruct extralScheme;
}
