/*
 * A lazily created shared registry mapping string keys to pending tasks; `getInstance` creates it
 * under the class lock on first call.
 */
package app.net.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionRegistry {
    public static SessionRegistry instance;

    public Map<String , PendingTask > entries = new ConcurrentHashMap<>();

    public static synchronized SessionRegistry getInstance() {
        if (instance == null) {
            instance = new SessionRegistry();
        }
        return instance;
    }

}
