package app.belvorix.prefs;

/**
 * The debug door's settings store, one shared preferences file.
 */
public class ConfigStore extends PrefsHelper {
    private static volatile ConfigStore instance;

    private ConfigStore() {
        this.fileName = "anywhere_door_config";
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }
}
