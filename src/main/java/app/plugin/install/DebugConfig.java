/*
 * Loads the ttwebview.json asset into a cached JSONObject while debugEnabled is set, and reports
 * whether the app carries the debuggable flag. debugEnabled must be true before getDebugJson is
 * called; otherwise it logs and returns null. The parsed object sits in a public static field, so
 * later calls return the same instance without rereading the asset.
 */
package app.plugin.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import app.adblock2.AppRuntime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

/** debug 配置信息 */
public final class DebugConfig {
    public static JSONObject debugJson;
    public static boolean debugEnabled = false;

    public static JSONObject getDebugJson() {
        if(debugEnabled){
            if(debugJson==null){
                AssetManager assets = AppRuntime.getInstance().context.getAssets();
                StringBuilder builder = new StringBuilder();
                BufferedReader reader = null;

                try {
                    // Line breaks are dropped when joining; JSON treats them as whitespace, so the
                    // parsed result is unchanged.
                    reader = new BufferedReader(new InputStreamReader(assets.open("ttwebview.json")));
                    String line = reader.readLine();

                    while(line != null) {
                        builder.append(line);
                        line = reader.readLine();
                    }
                    line = builder.toString();
                    debugJson = new JSONObject(line);
                } catch (Exception e) {
                    Logger2.log("json error:" + e.toString());
                    // Any read or parse failure is rethrown unchecked, leaving debugJson null so a
                    // later call tries the load again.
                    throw new RuntimeException("ttwebview.json has error!", e);
                } finally {
                    // Close failures are only logged, so they never replace the result or the
                    // exception already thrown.
                    try {
                        if(reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        Logger2.log(e.toString());
                    }

                }
            }
            return debugJson;
        } else {
            Logger2.log("should never get here! erro get debug json object");
            return null;
        }
    }

    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // Tests the FLAG_DEBUGGABLE bit; any exception, such as one from a null context,
            // leaves the result false.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        }
        catch (Exception e) {
            /* ignore */
        }
        return debuggable;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
