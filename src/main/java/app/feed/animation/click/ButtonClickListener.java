/*
 * Click listener that starts the owning LightEditFragment's exit animation on every click,
 * whatever view was clicked.
 */
package app.feed.animation.click;

import android.view.View;

/**
 * 点击 → playExitAnimation()。
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final LightEditFragment owner;

    public ButtonClickListener(LightEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.playExitAnimation();
    }
}
