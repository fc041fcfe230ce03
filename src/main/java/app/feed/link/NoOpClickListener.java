/*
 * Shared stateless click listener; a single instance serves every view, and clicks do nothing.
 */
package app.feed.link;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    // 单例实例
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public void onClick(View v) {
        // 点击不做任何处理
    }
}
