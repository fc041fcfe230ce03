/*
 * Blank view that sets a fixed id when created, so code can find it by that id.
 */
package app.comment.list;

import android.content.Context;
import android.view.View;

import com.bytedance.ugc.comment.R;

public class FooterPlaceholderView extends View{
    public FooterPlaceholderView(Context context) {
        super(context);
        setId(R.id.comment_empty_placeholder_footer);
    }
}
