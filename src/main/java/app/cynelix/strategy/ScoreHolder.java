package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class ScoreHolder {
	@NotNull
	public final DeviceSituation versionInfo = new DeviceSituation(DeviceLevel3.Unknown);
	@NotNull
	public final MemorySituationStrategy networkInfo = new MemorySituationStrategy(ReportDetailLevel.General);
	@NotNull
	public final BusySituation memoryInfo = new BusySituation(BusyLevel.General);
	@NotNull
	public final CpuBusyDetector batteryInfo = new CpuBusyDetector(ThreadBusyLevel.General);
	@NotNull
	public final VideoScoreSituation storageInfo = new VideoScoreSituation(DeviceLevel2.Middle);
	@NotNull
	public final NetworkSituation cpuInfo = new NetworkSituation(NetworkQuality.General);
	@NotNull
	public final FeedJankSituation renderInfo = new FeedJankSituation(JankLevel.Good);
	@NotNull
	public final BatteryLevelSituation faceInfo = new BatteryLevelSituation(BatteryLevel.General);
	@NotNull
	public final DateSectionStrategy sectionInfo = new DateSectionStrategy(SectionLevel.SECTION_2);
	@NotNull
	public final InnerStorageSituation pitayaInfo = new InnerStorageSituation(ResourceLevel.General);
	@NotNull
	public final ExternalStorageSituation feedInfo = new ExternalStorageSituation(ExternalStorageSituation2.General);

	/**
	 * Field initializers run before this body, so every situation already exists when it is
	 * wrapped.
	 */
	public ScoreHolder() {
		SituationRegistry registry = SituationRegistry.instance;
		// Each situation is wrapped in its observer and registered in field order; every new
		// holder adds eleven more registrations.
		SituationRegistry.instance.addSituation(new DeviceSituationObserver(this.versionInfo));
		SituationRegistry.instance.addSituation(new MemorySituationObserver(this.networkInfo));
		SituationRegistry.instance.addSituation(new SystemBusySituationObserver(this.memoryInfo));
		SituationRegistry.instance.addSituation(new CpuBusySituationListener(this.batteryInfo));
		SituationRegistry.instance.addSituation(new VideoScoreListener(this.storageInfo));
		SituationRegistry.instance.addSituation(new NetworkSituationListener(this.cpuInfo));
		SituationRegistry.instance.addSituation(new FeedJankSituationObserver(this.renderInfo));
		SituationRegistry.instance.addSituation(new BatterySituationListener(this.faceInfo));
		SituationRegistry.instance.addSituation(new DateSectionChangeNotifier(this.sectionInfo));
		SituationRegistry.instance.addSituation(new InnerStorageSituationChangeListener(this.pitayaInfo));
		SituationRegistry.instance.addSituation(new ExternalStorageSituationObserver(this.feedInfo));
	}
}
