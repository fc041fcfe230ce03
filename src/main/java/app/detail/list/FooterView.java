/*
 * Inflates the loading footer TextView for the profile list and routes its clicks through
 * FooterClickListener to the presenter's loadMore.
 */
package app.detail.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.bytedance.smallvideo.plugin.R;

import app.music.collection.LoadMoreListener;

public class FooterView implements MvpView {
    public LoadMoreListener presenter;
    public TextView footerView;
    public Context context;

    public FooterView(Context context, LoadMoreListener presenter) {
        this.context = context;
        this.presenter = presenter;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with a null parent, so the root's XML layout params are not applied until the
        // list attaches the view.
        footerView = (TextView) inflater.inflate(R.layout.small_video_profile_footer_loading_view, null);
        footerView.setClickable(false);
        footerView.setOnClickListener(new FooterClickListener(this));
    }
}
