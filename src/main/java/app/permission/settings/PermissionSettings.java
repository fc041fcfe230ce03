/*
 * Holds permission settings deserialized by Gson from the JSON keys given in @SerializedName.
 * parseLists then fills the three derived lists from the semicolon strings. The three strings must
 * be non-null before that call; the default provider sets them to non-null values.
 */
package app.permission.settings;

import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PermissionSettings {
    @SerializedName("expiration_time")
    @SettingsField
    public long expirationTime;
    @SerializedName("force_request")
    @SettingsField
    public int forceRequest;
    @SerializedName("permission_switch")
    @SettingsField
    public String permissionSwitch;
    @SerializedName("permission_dialog_switch")
    @SettingsField
    public String permissionDialogSwitch;
    @SerializedName("report_permission")
    @SettingsField
    public int reportPermission;
    @SerializedName("open_permission_controller")
    @SettingsField
    public int openPermissionController;
    @SerializedName("report_permission_stack")
    @SettingsField
    public int reportPermissionStack;
    @SerializedName("force_request_scene_list")
    @SettingsField
    public List<String> forceRequestSceneList = new ArrayList();
    @SerializedName("refuse_force_request_scene_list")
    @SettingsField
    public List<String> refuseForceRequestSceneList = new ArrayList();
    @SerializedName("refuse_force_request_switch")
    @SettingsField
    public String refuseForceRequestSwitch;
    /**
     * Derived from permissionDialogSwitch; empty until parseLists runs.
     */
    public final ArrayList<String> permissionList = new ArrayList<>();
    /**
     * Derived from permissionSwitch; empty until parseLists runs.
     */
    public final ArrayList<String> permissionSwitchList = new ArrayList<>();
    /**
     * Derived from refuseForceRequestSwitch; empty until parseLists runs.
     */
    public final ArrayList<String> refuseForceRequestList = new ArrayList<>();

    /**
     * Splits the ';'-separated switch strings into their lists, skipping empty entries.
     */
    public void parseLists() {
        // For "a;;b;", split drops the trailing empty string and yields a, "", b, so only a and b
        // are added. Entries are appended without clearing, so each further call adds them again.
        String[] split = this.permissionDialogSwitch.split(";");
        for (String entry : split) {
            if (!"".equals(entry)) {
                this.permissionList.add(entry);
            }
        }
        split = this.permissionSwitch.split(";");
        for (String entry : split) {
            if (!"".equals(entry)) {
                this.permissionSwitchList.add(entry);
            }
        }
        split = this.refuseForceRequestSwitch.split(";");
        for (String entry : split) {
            if (!"".equals(entry)) {
                this.refuseForceRequestList.add(entry);
            }
        }
    }
}
