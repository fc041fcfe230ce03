package sdk.base.core.push.process;

import android.app.Application;
import android.content.Context;
import app.result2.ProcessType;

/** Which of the app's processes this is, from the process name. */
public final class ProcessUtils2 {
    private ProcessUtils2() {}

    /** This process's name, e.g. "com.example" or "com.example:push". */
    public static String getProcessName() {
        if (android.os.Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        try {
            return (String) Class.forName("android.app.ActivityThread").getMethod("currentProcessName").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static ProcessType getProcessType(Context context) {
        String name = getProcessName();
        String pkg = context == null ? null : context.getPackageName();
        if (name == null || pkg == null || name.equals(pkg)) return ProcessType.MAIN;
        if (name.equals(pkg + ProcessType.PUSH.processSuffix)) return ProcessType.PUSH;
        if (name.equals(pkg + ProcessType.PUSH_SERVICE.processSuffix)) return ProcessType.PUSH_SERVICE;
        return ProcessType.SUB;
    }

    /** True unless the process name carries a ":suffix". */
    public static boolean isMainProcess() {
        String name = getProcessName();
        return name == null || !name.contains(":");
    }
}
