package richtext.span.click.defaults;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.ttrichtext.listener.IDefaultClickListener;

/**
 * Opens the link's url (the span's url when the link has none) as a view intent. A link whose
 * flag hides it has no jump.
 */
public class DefaultSpanClickListener implements IDefaultClickListener {
    @Override
    public void defaultClick(View view, Link link, String spanUrl) {
        String url = link != null && !TextUtils.isEmpty(link.link) ? link.link : spanUrl;
        if (view == null || TextUtils.isEmpty(url) || (link != null && !link.shouldShow())) {
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no activity handles this url
        }
    }
}
