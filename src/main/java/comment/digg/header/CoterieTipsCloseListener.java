/*
 * Throttled click handler that hides the header bar's coterieTips view and stores true under
 * "coterie_tips_click_close" in UGCSharePrefs. The view is hidden before the flag is written. The
 * throttling itself comes from ThrottledClickListener, which calls onThrottledClick.
 */
package comment.digg.header;

import android.view.View;

import com.bytedance.components.comment.headerbar.CommentDiggForwardHeaderBar;
import com.bytedance.ugc.glue.UGCSharePrefs;

import app.common.json.ThrottledClickListener;

import org.jetbrains.annotations.Nullable;

public final class CoterieTipsCloseListener extends ThrottledClickListener {

    public final CommentDiggForwardHeaderBar headerBar;

    public CoterieTipsCloseListener(CommentDiggForwardHeaderBar headerBar) {
        this.headerBar = headerBar;
    }

    @Override
    public void onThrottledClick(@Nullable View view) {
        headerBar.coterieTips.setVisibility(View.GONE);
        // 不再弹出Tips
        UGCSharePrefs.get().put("coterie_tips_click_close", Boolean.TRUE);
    }
}
