/*
 * Implements DownloadEventConfig with fixed answers. Every getter returns false, 0 or null, and
 * both constructors do nothing. The nested Builder has no members, so any builder passed in
 * changes nothing.
 */
package app.download.event;

import com.ss.android.download.api.download.DownloadEventConfig;

import org.json.JSONObject;

@Deprecated
public class DefaultDownloadEventConfig implements DownloadEventConfig {

    public DefaultDownloadEventConfig() {
    }

    public DefaultDownloadEventConfig(Builder builder) {
    }

    @Override
    public boolean isEnableV3Event() {
        return false;
    }

    @Override
    public int getDownloadScene() {
        return 0;
    }

    /**
     * The value is dropped, so getDownloadScene still returns 0 afterwards.
     */
    @Override
    public void setDownloadScene(int downloadScene) {

    }

    @Override
    public boolean isEnableClickEvent() {
        return false;
    }

    @Override
    public String getClickButtonTag() {
        return null;
    }

    @Override
    public String getClickItemTag() {
        return null;
    }

    @Override
    public String getRefer() {
        return null;
    }

    /**
     * The value is dropped, so getRefer still returns null afterwards.
     */
    @Override
    public void setRefer(String refer) {

    }

    @Override
    public Object getExtraEventObject() {
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public String getClickLabel() {
        return null;
    }

    @Override
    public String getClickContinueLabel() {
        return null;
    }

    @Override
    public String getClickPauseLabel() {
        return null;
    }

    @Override
    public String getClickStartLabel() {
        return null;
    }

    @Override
    public String getStorageDenyLabel() {
        return null;
    }

    @Override
    public String getClickInstallLabel() {
        return null;
    }

    public static final class Builder {
    }
}
