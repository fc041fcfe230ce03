/*
 * Contract for loading and saving configuration entries keyed by a last-sync time.
 */
package app.account.sync;

import java.util.List;
import java.util.Map;

public interface ConfigStore {

    Map<String, String> loadConfig(String lastSyncTime);

    void saveConfig(String lastSyncTime, List<HeaderEntry> values);
}
