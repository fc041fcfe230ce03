/*
 * Defines a read-only view of one ad download: identifiers, URLs, the download model, controller
 * and event config, compliance data, and several JSON objects for logging and settings. Callers
 * read every value through getters. The interface keeps no state of its own and fixes nothing
 * about how implementations compute or cache these values.
 */
package app.api.download;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import app.download.compliance.ComplianceData;

import java.util.List;

import org.json.JSONObject;

public interface DownloadAdInfo {

    public String getLogExtra();
    public DownloadController getController();
    public int getDownloadId();
    public String getPackageName();
    public boolean isAd();
    public int getFunnelType();
    public int getCallScene();
    public JSONObject getExtra();
    public long getExtValue();
    public int getDownloadScene();
    public JSONObject getParamsJson();
    public String getDownloadUrl();
    public DownloadModel getModel();
    public long getId();
    public boolean enableNewActivity ();
    public List<String> getClickTrackUrl();
    public String getEventRefer();
    public String getEventTag();
    public JSONObject getEventExtra();
    public ComplianceData getComplianceItem();
    public DownloadEventConfig getEvent();
    public boolean isV3Event();
    public Object getExtraEventObject();
    /**
     * This method lacks the public modifier but is still public, as every interface method is.
     */
    JSONObject getDownloadSettings();
    public String getOpenUrl();

}
