/*
 * Footer for a list that inflates a loading text view and routes its clicks to the supplied
 * LoadMoreListener through LoadMoreClickListener.
 */
package app.smallvideo.musicheader;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.bytedance.smallvideo.plugin.R;

import app.music.collection.LoadMoreListener;

public class LoadingFooter implements MvpView {
    public Context context;
    public TextView loadingView;
    public LoadMoreListener callback;

    public LoadingFooter(Context context, LoadMoreListener loadMoreListener) {
        super();
        this.context = context;
        this.callback = loadMoreListener;
        // Inflated with no parent, so the caller must add loadingView to its container itself.
        loadingView = (TextView) LayoutInflater.from(context).inflate(R.layout.smallvideo_footer_loading_view, null);
        loadingView.setClickable(false);
        loadingView.setOnClickListener(new LoadMoreClickListener(this));
    }
}
