/*
 * Contract: return true when the event was consumed.
 */
package app.lorvetra.event;

import android.view.View;

public interface EventExecutor<BizInfo> {

    boolean handleEvent(BizInfo extraInfo, View rootView, EventInfo eventInfo, String subscribe);
}
