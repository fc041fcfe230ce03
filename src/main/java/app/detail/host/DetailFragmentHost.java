package app.detail.host;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * The fragment that hosts the small-video detail pages (TikTokFragment): each page, its player
 * holder, comment panel and event handling reach the host through this.
 */
public interface DetailFragmentHost {
    FragmentActivity getActivity();

    Context getContext();

    boolean getUserVisibleHint();

    boolean isActive();

    void startPlay();

    void updatePlayState(int state);

    void onDetailAction();
}
