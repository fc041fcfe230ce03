/*
 * Supplies a JSONObject through getExtJson; implementers decide how it is built.
 */
package app.album.picker;

import org.json.JSONObject;

public interface ExtJsonProvider {
    JSONObject getExtJson();
}
