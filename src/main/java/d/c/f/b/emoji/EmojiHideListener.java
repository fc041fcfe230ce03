/*
 * Finishes hiding an emoji panel when its dynamic animation ends. It hides the layout, removes the
 * current indicator view if there is one, clears the shared EmojiState.panelVisible flag, resets
 * the layout's first-hide flag and then notifies the callback with the stored tag.
 */
package d.c.f.b.emoji;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.bytedance.article.common.emoji.MultiEmojiLayout;

public final class EmojiHideListener implements DynamicAnimation.OnAnimationEndListener {

        public final MultiEmojiLayout layout;
        public final MultiEmojiLayout.OnEmojiSelectedCallback callback;
        public final String tag;

        public EmojiHideListener(MultiEmojiLayout view, MultiEmojiLayout.OnEmojiSelectedCallback callback, String tag) {
            layout = view;
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean z, float f, float f2) {
            layout.setVisibility(View.GONE);
            if (layout.getCurEmojiIndicView() != null) {
                layout.removeView(layout.getCurEmojiIndicView());
            }
            EmojiState.panelVisible = false;
            layout.setFirstHide(false);
            // Runs last, so the callback sees the panel already gone and the shared flag cleared.
            callback.onEmojiPanelHide(tag);
        }
    }
