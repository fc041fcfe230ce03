/*
 * Extends the push component contract with a token-based init and handlers for incoming data as
 * string maps, JSON or message objects.
 */
package d.a.a.push;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import sdk.common.push.message.PushMessage;

public interface PushListener extends PushComponent {

    /**
     * Empty marker type; init only receives it.
     */
    interface Token {
    }

    void init(Token token);

    void handleParams(Context context, Map<String, String> params);

    void handleJson(Context context, JSONObject json);

    void handleMessage(Context context, PushMessage message);

}
