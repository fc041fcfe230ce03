/*
 * Receives the keyed setting for feed parsing and mirrors its switch, thread count and report flag
 * into parserConfig. When reporting is enabled, it posts an FpsThreadCountReporter on a background
 * handler. That report is throttled to at most once per ten seconds, measured against
 * ReporterState.sessionStartMs.
 */
package app.cynelix.strategy

import app.cynelix.runtime.FpsThreadCountReporter
import app.cynelix.runtime.ReporterState
import app.cynelix.setting.KeyedSetting
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread

/**
 * Keyed by "cynelix_feed_parser_strategy".
 */
class FeedParserStrategy : KeyedSetting<FeedParserStrategyInfo>("cynelix_feed_parser_strategy", FeedParserStrategyInfo()) {
    /**
     * Mutated in place field by field, so anything holding this object sees updates without the
     * reference being replaced.
     */
    var parserConfig : FeedParserStrategyInfo= FeedParserStrategyInfo()

    override fun onValueChanged(
        oldValue: FeedParserStrategyInfo,
        newValue: FeedParserStrategyInfo
    ) {
        parserConfig.enableStrategy = newValue.enableStrategy
        parserConfig.parserThreadCount = newValue.parserThreadCount
        parserConfig.enableReport = newValue.enableReport
        if(newValue.enableReport){
            val threadCount = newValue.parserThreadCount
            // Throttle example: with sessionStartMs at 1000 ms, a change at 8000 ms posts nothing,
            // while one at 11000 ms posts and moves the mark to 11000.
            if (System.currentTimeMillis() - ReporterState.sessionStartMs >= 10*1000) {
                ReporterState.sessionStartMs = System.currentTimeMillis()
                // The handler is fetched on first use and kept in ReporterState, where
                // FeedShortVideoPreloadStrategy reuses it.
                if (ReporterState.mainHandler == null) {
                    ReporterState.mainHandler = PlatformHandlerThread.getBackgroundHandler()
                }
                ReporterState.mainHandler?.post(FpsThreadCountReporter(threadCount))
                CynelixLoggerHandler.d("CloudStrategyReportUtil", "[reportFeedParserThreadCount] threadCount = $threadCount")
            }

        }

    }
}
