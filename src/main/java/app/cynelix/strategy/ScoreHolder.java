/*
 * Creates eleven situation objects, each seeded with a starting level, then registers an observer
 * wrapping each one with the shared SituationRegistry. Each field's type, not its name, tells
 * which situation it holds: versionInfo is the DeviceSituation and cpuInfo the NetworkSituation,
 * for example. Field initializers run before the constructor body, so every field is already set
 * when it is wrapped.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class ScoreHolder {
	@NotNull
	public final DeviceSituation versionInfo = new DeviceSituation(OverallDeviceLevel.Unknown);
	@NotNull
	public final MemorySituationStrategy networkInfo = new MemorySituationStrategy(ReportDetailLevel.General);
	@NotNull
	public final BusySituation memoryInfo = new BusySituation(BusyLevel.General);
	@NotNull
	public final CpuBusyDetector batteryInfo = new CpuBusyDetector(ThreadBusyLevel.General);
	@NotNull
	public final VideoScoreSituation storageInfo = new VideoScoreSituation(VideoScoreDeviceLevel.Middle);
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
	public final ExternalStorageSituation feedInfo = new ExternalStorageSituation(ExternalStorageSituationLevel.General);

	public ScoreHolder() {
		SituationRegistry registry = SituationRegistry.INSTANCE;
		// Each observer wraps the matching field built above, and they are added in field
		// declaration order, device situation first and external storage last.
		SituationRegistry.INSTANCE.addSituation(new DeviceSituationObserver(this.versionInfo));
		SituationRegistry.INSTANCE.addSituation(new MemorySituationObserver(this.networkInfo));
		SituationRegistry.INSTANCE.addSituation(new SystemBusySituationObserver(this.memoryInfo));
		SituationRegistry.INSTANCE.addSituation(new CpuBusySituationListener(this.batteryInfo));
		SituationRegistry.INSTANCE.addSituation(new VideoScoreListener(this.storageInfo));
		SituationRegistry.INSTANCE.addSituation(new NetworkSituationListener(this.cpuInfo));
		SituationRegistry.INSTANCE.addSituation(new FeedJankSituationObserver(this.renderInfo));
		SituationRegistry.INSTANCE.addSituation(new BatterySituationListener(this.faceInfo));
		SituationRegistry.INSTANCE.addSituation(new DateSectionChangeNotifier(this.sectionInfo));
		SituationRegistry.INSTANCE.addSituation(new InnerStorageSituationChangeListener(this.pitayaInfo));
		SituationRegistry.INSTANCE.addSituation(new ExternalStorageSituationObserver(this.feedInfo));
	}
}
