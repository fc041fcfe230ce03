/*
 * Stateless click listener that ignores every click, so the one shared INSTANCE can serve any
 * number of views.
 */
package app.feed.click;

import android.view.View;

/**
 * 空点击监听：不做任何事。
 */
public final class EmptyClickListener implements View.OnClickListener {

    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
    }
}
