/*
 * Declares the contract for a reporting configuration. Raw settings that may be absent, such as
 * scene, the upload, log and network switches, and the timing and count limits, come back as
 * nullable wrappers. Computed values such as priority, sample count and batch sizes come back as
 * primitives. Each config can point to a parent config through setParent and getParent.
 * Companion.DEFAULT supplies a fixed baseline whose raw values are constants and whose computed
 * values, like those of ConfigData, come from CoroutineUtils by passing the instance itself.
 * Because the interface extends JsonProvider, toJson must return a non-null JSONObject.
 */
package app.config4;

import app.event.model2.JsonProvider;
import app.player.CoroutineUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 适用于上报类配置
 */
public interface QualityConfig extends JsonProvider {

    /**
     * 获取优先级
     *
     * @return 优先级
     */
    int getPriority();

    /**
     * 设置上级配置
     *
     * @param parent 上级配置来源
     */
    void setParent(@Nullable QualityConfig parent);

    /**
     * 获取上级配置
     *
     * @return 上级配置
     */
    @Nullable
    QualityConfig getParent();

    /**
     * 采集总开关
     *
     * @return 采集总开关
     */
    boolean isCollectEnabled();

    /**
     * 上报总开关
     *
     * @return 上报总开关
     */
    boolean isReportEnabled();

    /**
     * 获取场景
     *
     * @return 场景
     */
    @Nullable
    String getScene();

    /**
     * 是否上传
     *
     * @return 是否上传
     */
    @Nullable
    Boolean isUploadEnabled();

    /**
     * 是否开启日志
     *
     * @return 是否开启日志
     */
    @Nullable
    Boolean isLogEnabled();

    /**
     * 是否开启网络配置
     *
     * @return 是否开启网络配置
     */
    @Nullable
    Boolean isNetworkEnabled();

    /**
     * 批量上传的最大等待时间
     *
     * @return 批量上传的最大等待时间
     */
    @Nullable
    Integer getWaitMillis();

    /**
     * 批量上传相邻两次之间的最大等待时间
     *
     * @return 批量上传相邻两次之间的最大等待时间
     */
    @Nullable
    Integer getIntervalMillis();

    /**
     * 批量限制时长，用于校验是否可用
     *
     * @return 批量限制时长，用于校验是否可用（即，是否可以进行batch上报）
     */
    @Nullable
    Integer getDurationLimit();

    /**
     * 批量个数限制，用于校验是否可用
     *
     * @return 批量个数限制，用于校验是否可用（即，是否可以进行batch上报）
     */
    @Nullable
    Integer getLimit();

    /**
     * event请求超时，默认5分钟
     *
     * @return event请求超时，默认5分钟
     */
    @Nullable
    Integer getTimeoutMillis();

    /**
     * 网络失败的重试次数，默认是3次
     *
     * @return 网络失败的重试次数，默认是3次
     */
    @Nullable
    Integer getRetryCount();

    /**
     * 延迟启动时间，默认为 0
     *
     * @return 延迟启动时间
     */
    @Nullable
    Integer getStartDelay();

    /**
     * 采样数
     *
     * @return 采样数
     */
    int getSampleCount();

    /**
     * 保留最大上限数目
     *
     * @return 保留最大上限数目
     */
    int getMaxRetained();

    /**
     * 保留event的最大值
     *
     * @return  保留event的最大值
     */
    int getMaxSize();

    /**
     * 单个上传event大小限制
     *
     * @return  单个上传event大小限制
     */
    int getEventLimit();

    /**
     * 单个上传batch大小限制
     *
     * @return  单个上传batch大小限制
     */
    int getBatchLimit();

    /**
     * batch最大个数
     *
     * @return  batch最大个数
     */
    int getBatchCount();

    /**
     * 对象转换为Json对象
     *
     * @return 返回Json对象
     */
    @NotNull
    @Override
    JSONObject toJson();

    /**
     * 是否开启上报
     *
     * @return 是否开启上报
     */
    boolean isEnabled();

    /**
     * Static holder for the shared default; the INSTANCE singleton carries no state of its own.
     */
    final class Companion {
        public static final Companion INSTANCE = new Companion();

        @NotNull
        public static final QualityConfig DEFAULT = new QualityConfig() {

            // Matches the default start delay of 0 that the interface documents.
            public final Integer startDelay = 0;
            // 5 * 60 * 1000 = 300000 milliseconds, the five-minute event request timeout the
            // interface documents as its default.
            public final Integer timeoutMillis = 5 * 60 * 1000;
            // 3 * 1000 = 3000, three seconds if read as milliseconds, returned as the batch upload
            // maximum wait.
            public final Integer waitMillis = 3 * 1000;
            public final Integer intervalMillis = 500;
            public final Integer durationLimit = 1000;
            public final Integer limit = 0;
            // Three retries, matching the interface's documented default for network failures.
            public final Integer retryCount = 3;

            // Mutable even though DEFAULT is a shared static, so a setParent call on it is seen by
            // every holder of DEFAULT.
            public QualityConfig parent;

            @Nullable
            @Override
            public String getScene() {
                // No default scene; this is the only raw getter in DEFAULT that returns null.
                return null;
            }

            @Nullable
            @Override
            public Boolean isUploadEnabled() {
                // Upload defaults to on, while the network and log switches default to off.
                return true;
            }

            @Nullable
            @Override
            public Boolean isNetworkEnabled() {
                return false;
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
            public Boolean isLogEnabled() {
                return false;
            }

            // Computed getters mirror ConfigData: each passes this default instance to the
            // CoroutineUtils helper of the same name, so both implementations share one
            // computation.
            @Override
            public boolean isCollectEnabled() {
                return CoroutineUtils.isCollectEnabled(this);
            }

            @Override
            public boolean isReportEnabled() {
                return CoroutineUtils.isReportEnabled(this);
            }

            @Override
            public int getPriority() {
                return CoroutineUtils.getPriority(this);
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
        };
    }
}
