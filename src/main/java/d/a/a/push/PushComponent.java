/*
 * Contract for a push component that is started with a context, stopped, and fed intents.
 */
package d.a.a.push;

import android.content.Context;
import android.content.Intent;

public interface PushComponent {

    void start(Context context);

    void stop();

    void handleIntent(Intent intent);
}
