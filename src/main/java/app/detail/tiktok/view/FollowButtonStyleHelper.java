/*
 * Restyles the short-video follow button. bindView records the text view and its size both in the
 * inherited fields and in this class's own fields. applyStyle first runs the superclass styling,
 * then forces a fixed size, a red background and white text with a faint shadow, and toggles an
 * outline view found through the button's grandparent. bindView must run before applyStyle; until
 * then followButton is null and only the superclass styling happens.
 */
package app.detail.tiktok.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ugc.ugcapi.view.follow.extension.ShortVideoFollowBtnStyleHelper;
import com.ss.android.ugc.detail.R;

public class FollowButtonStyleHelper extends ShortVideoFollowBtnStyleHelper {

    public TextView followButton;
    public float buttonHeight;
    public float buttonWidth;

    public FollowButtonStyleHelper(@Nullable Context context) {
        super(context);
    }

    @Override
    public void bindView(@Nullable TextView textView, float width, float height) {
        // The same view and size go into the inherited fields, for the superclass styling, and
        // into followButton, buttonWidth and buttonHeight, which the override below reads.
        this.textView = textView;
        originalWidth = width;
        originalHeight = height;
        textView2 = textView;
        followButton = textView;
        buttonWidth = width;
        buttonHeight = height;
    }

    @Override
    public void applyStyle(boolean showOutline) {
        super.applyStyle(showOutline);
        TextView textView = followButton;
        if (textView != null) {
            textView.setFocusable(false);
            // The button is taken out of focus traversal and hidden from accessibility services.
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // The stored sizes are truncated to int and written into the existing params. If the
            // view has no params, its size is left as it is.
            if (layoutParams != null) {
                layoutParams.width = (int) buttonWidth;
                layoutParams.height = (int) buttonHeight;
            }
            textView.setBackgroundResource(R.drawable.smallvideo_follow_button_red_style_bg_shortvideo);
            // The int -1 is 0xFFFFFFFF, which is opaque white.
            textView.setTextColor(-1);
            // The shadow radius is 1dp converted to pixels, the offset is 0.5px on each axis, and
            // #33000000 is black at 0x33 of 0xFF alpha, roughly 20%.
            textView.setShadowLayer((float) UIUtils.dip2Px(context, 1.0f), 0.5f, 0.5f, Color.parseColor("#33000000"));
            ViewParent parent = textView.getParent();
            if (parent != null) {

                // The outline is searched for from the button's grandparent, so it can sit beside
                // the button's container rather than inside it.
                View parent1 = (View) textView.getParent();
                if (parent1 != null) {
                    ViewParent parent2 = parent1.getParent();
                    if (parent2 != null) {
                        View group = (View) parent2;
                        View findViewById = group.findViewById(R.id.outline);
                        // If an outline exists, its visibility follows showOutline and the red
                        // background set above stays. If there is none, the background switches to
                        // the normal variant drawable.
                        if (findViewById != null) {
                            if (showOutline) {
                                findViewById.setVisibility(View.VISIBLE);
                            } else {
                                findViewById.setVisibility(View.GONE);
                            }
                        } else {
                            textView.setBackgroundResource(R.drawable.smallvideo_follow_button_red_style_bg_shortvideo_normal);
                        }
                    }
                }


            }
        }
    }
}
