/*
 * Parses a JSON string into compliance fields. It reads the "biz_type" string and uses that string
 * as the key of a nested object, which holds the permit flag, the uniform flag and the package
 * name. A parse error is reported through the GlobalInfo monitor, and the fields keep their
 * defaults.
 */
package app.download.compliance;

import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.GlobalInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplianceData {
    public String bizType;
    public int appStorePermit = 0;
    public int downloadUniform;
    public String packageName;

    public String bizTypeKey = "biz_type";
    public String appStorePermitKey = "appstore_permit";
    public String downloadUniformKey = "download_uniform";
    public String packageNameKey = "package_name";

    public JSONObject complianceJson = new JSONObject();

    public String rawData;

    public ComplianceData(String data) {
        rawData = data;
        // Null or empty data skips parsing, but rawData still keeps what was passed.
        if (!TextUtils.isEmpty(rawData)) {
            try {
                final JSONObject rawJson = new JSONObject(rawData);
                bizType = rawJson.optString(bizTypeKey);
                // Early returns leave appStorePermit and downloadUniform at 0, packageName null
                // and complianceJson empty.
                if (TextUtils.isEmpty(bizType)) return;
                if (rawJson.optJSONObject(bizType) == null) return;
                complianceJson = rawJson.optJSONObject(bizType);
                // For {"biz_type":"x","x":{"appstore_permit":1}} this gives 1, downloadUniform 0
                // and packageName "".
                appStorePermit = complianceJson.optInt(appStorePermitKey, 0);
                downloadUniform = complianceJson.optInt(downloadUniformKey, 0);
                packageName = complianceJson.optString(packageNameKey);
            } catch (JSONException e) {
                GlobalInfo.getTTMonitor().logException(false, e, "parseComplianceData");
            }
        }
    }
}
