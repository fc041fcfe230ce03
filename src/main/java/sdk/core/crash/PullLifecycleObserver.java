package sdk.core.crash;

import java.util.Map;

import sdk.core.crash.report.ExceptionReporter;
import sdk.core.crash.util.ExceptionFilter;

/** Takes the failed Ensure checks (com.bytedance.crash.Ensure) and reports each one. */
public class PullLifecycleObserver {

    /** Reports one failed check of the given kind (EnsureTrue, EnsureNotNull ...) with its message and data. */
    public void reportEnsureFailure(String message, String ensureType, Map<String, String> data) {
        Throwable failure = new Throwable(message == null ? ensureType : ensureType + ": " + message);
        ExceptionReporter.report(failure, message, true, data, ensureType);
    }

    public boolean shouldReport(Throwable throwable) {
        return !ExceptionFilter.isCrashIgnored(throwable);
    }
}
