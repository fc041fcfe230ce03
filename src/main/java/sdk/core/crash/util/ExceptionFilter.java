package sdk.core.crash.util;

/** Says which throwables the crash reporting leaves out. */
public final class ExceptionFilter {
    private ExceptionFilter() {
    }

    /** Only a missing throwable is left out; every real one is reported. */
    public static boolean isCrashIgnored(Throwable throwable) {
        return throwable == null;
    }
}
