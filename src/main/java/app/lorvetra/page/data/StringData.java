/*
 * A key and data string pair that prints itself as a JSON object.
 */
package app.lorvetra.page.data;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class StringData extends DataBase<StringData> {

    public String key;
    public String data;

    @NonNull
    @Override
    public String toString() {
        // putOpt skips null values, so key "a" with null data prints {"key":"a"}, and both null
        // prints {}.
        JSONObject jo = new JSONObject();
        try {
            jo.putOpt("key", key);
            jo.putOpt("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
