package app.crash.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The crash screen's stored values (the user's e-mail under "custom_activity_on_crash"), one
 * instance per process. preferences and sharedPreferences are the same store; editor is made on
 * first write.
 */
public class CrashPreferences {
    private static volatile CrashPreferences instance;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    private CrashPreferences(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("custom_activity_on_crash", Context.MODE_PRIVATE);
        preferences = sharedPreferences;
    }

    public static CrashPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashPreferences.class) {
                if (instance == null) instance = new CrashPreferences(context);
            }
        }
        return instance;
    }
}
