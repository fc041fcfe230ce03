/*
 * Holds a fragment as a PlayNextAction; ScrollNextRunnable reaches the fragment through it.
 */
package app.detail.guide2;

import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

import app.detail.guide.action.PlayNextAction;

public class FragmentRef implements PlayNextAction {
    public final TikTokFragment fragment;

    public FragmentRef(TikTokFragment fragment) {
        this.fragment = fragment;
    }
}
