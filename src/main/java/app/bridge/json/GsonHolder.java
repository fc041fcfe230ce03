/*
 * Holds one shared Gson instance with default settings, created when the class loads.
 */
package app.bridge.json;

import com.google.gson.Gson;

public class GsonHolder {
    public static final Gson gson = new Gson();
}
