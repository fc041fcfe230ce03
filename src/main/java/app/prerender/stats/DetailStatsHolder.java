package app.prerender.stats;

/** Timings and tags of one small-video play, filled step by step while it starts and reported at render start. */
public class DetailStatsHolder {
    public long startTime;
    public long tryPlayCost;
    public long waitDuration;
    public long sdkPlayDuration;
    public long firstFrameCost;
    public long startToManagerPlayCost;
    public long managerPlayToReqSdkPlayCost;
    public long reqSdkPlayToEndCost;
    public String entranceType;
    public String tag;
    public String subTag;
    public int detailType;
    public int preRenderType;
    public int groupSource;
    public String sourceType;
    public boolean coverHide;
    public boolean isSystemPlayer;
    public boolean preloaded;
    public boolean isAd;
}
