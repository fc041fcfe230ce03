/*
 * Holds one set of reporting configuration values copied from a TitleBar.Builder and exposes them
 * through the QualityConfig getters. Each raw setting is a nullable wrapper, so a value the
 * builder left null stays null here instead of becoming 0 or false. Computed answers are not
 * stored: priority, the collect and report switches, sample and size limits, the JSON form and the
 * enabled flag each hand this object to the CoroutineUtils helper of the same name on every call.
 * The parent link starts empty and is the only field that can change after construction.
 */
package app.config4;

import app.player.CoroutineUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ConfigData implements QualityConfig {

    @Nullable
    public final String scene;
    @Nullable
    public final Boolean uploadEnabled;
    @Nullable
    public final Boolean logEnabled;
    @Nullable
    public final Boolean networkEnabled;
    @Nullable
    public final Integer startDelay;
    @Nullable
    public final Integer waitMillis;
    @Nullable
    public final Integer intervalMillis;
    @Nullable
    public final Integer durationLimit;
    @Nullable
    public final Integer limit;
    @Nullable
    public final Integer timeoutMillis;
    @Nullable
    public final Integer retryCount;
    /**
     * Link to another config. The constructor leaves it null, and it changes only through
     * setParent or direct assignment, since the field is public and not final.
     */
    @Nullable
    public QualityConfig parent;

    /**
     * Copies every builder value as is, so unset builder fields remain null. The builder is read
     * once here, and later changes to it are not seen by this instance because the copied fields
     * are final and hold immutable values.
     */
    public ConfigData(TitleBar.Builder builder) {
        this.scene = builder.scene;
        this.networkEnabled = builder.networkEnabled;
        this.startDelay = builder.startDelay;
        this.timeoutMillis = builder.timeoutMillis;
        this.logEnabled = builder.logEnabled;
        this.uploadEnabled = builder.uploadEnabled;
        this.waitMillis = builder.waitMillis;
        this.intervalMillis = builder.intervalMillis;
        this.durationLimit = builder.durationLimit;
        this.limit = builder.limit;
        this.retryCount = builder.retryCount;
        this.parent = null;
    }

    @Nullable
    @Override
    public String getScene() {
        return scene;
    }

    @Nullable
    @Override
    public Boolean isNetworkEnabled() {
        return networkEnabled;
    }

    @Nullable
    @Override
    public Integer getStartDelay() {
        return startDelay;
    }

    @Nullable
    @Override
    public Integer getWaitMillis() {
        return waitMillis;
    }

    @Nullable
    @Override
    public Integer getIntervalMillis() {
        return intervalMillis;
    }

    @Nullable
    @Override
    public Integer getDurationLimit() {
        return durationLimit;
    }

    @Nullable
    @Override
    public Integer getLimit() {
        return limit;
    }

    @Nullable
    @Override
    public Integer getTimeoutMillis() {
        return timeoutMillis;
    }

    @Nullable
    @Override
    public Integer getRetryCount() {
        return retryCount;
    }

    @Override
    public void setParent(@Nullable QualityConfig parent) {
        this.parent = parent;
    }

    @Nullable
    @Override
    public QualityConfig getParent() {
        return parent;
    }

    @Nullable
    @Override
    public Boolean isUploadEnabled() {
        return uploadEnabled;
    }

    @Nullable
    @Override
    public Boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Computed on each call rather than cached, by passing this instance to CoroutineUtils. The
     * same pattern holds for every derived getter below, including toJson and isEnabled.
     */
    @Override
    public int getPriority() {
        return CoroutineUtils.getPriority(this);
    }

    @Override
    public boolean isCollectEnabled() {
        return CoroutineUtils.isCollectEnabled(this);
    }

    @Override
    public boolean isReportEnabled() {
        return CoroutineUtils.isReportEnabled(this);
    }

    @Override
    public int getSampleCount() {
        return CoroutineUtils.getSampleCount(this);
    }

    @Override
    public int getMaxRetained() {
        return CoroutineUtils.getMaxRetained(this);
    }

    @Override
    public int getMaxSize() {
        return CoroutineUtils.getMaxSize(this);
    }

    @Override
    public int getEventLimit() {
        return CoroutineUtils.getEventLimit(this);
    }

    @Override
    public int getBatchLimit() {
        return CoroutineUtils.getBatchLimit(this);
    }

    @Override
    public int getBatchCount() {
        return CoroutineUtils.getBatchCount(this);
    }

    @NotNull
    @Override
    public JSONObject toJson() {
        return CoroutineUtils.toJson(this);
    }

    @Override
    public boolean isEnabled() {
        return CoroutineUtils.isEnabled(this);
    }
}
