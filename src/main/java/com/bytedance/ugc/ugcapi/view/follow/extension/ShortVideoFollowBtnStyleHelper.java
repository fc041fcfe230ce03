/*
 * Extends FollowBtnStyleHelper so that it also colors a second reference to the bound TextView and
 * gives it a background, both based on style and templateType. bindView stores the view, the
 * sizes, and the same view again as textView2. applyStyle first runs the base styling, then picks
 * a text color for each style code and a background drawable for the blue, red-packet, topic and
 * picture styles, clearing the background for any other style. Colors and drawables come from the
 * helper getters and resolveBackgroundDrawable, which all read day-theme resources through
 * context.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.ugc.followrelation.R;
import com.bytedance.ugc.ugcapi.view.follow.FollowBtnStyleHelper;
import com.bytedance.ugc.ugcapi.view.follow.constants.FollowBtnConstants;

public class ShortVideoFollowBtnStyleHelper extends FollowBtnStyleHelper {
    public TextView textView2;
    public Drawable background2;

    public ShortVideoFollowBtnStyleHelper(@Nullable Context context) {
        super(context);
    }

    @Override
    public void bindView(@Nullable TextView text, float originalWidth, float originalHeight) {
        textView = text;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;

        // textView2 is the same view as textView, so the colors chosen in applyStyle are applied
        // to it last.
        textView2 = text;
    }

    @Override
    public void applyStyle(boolean isFollow) {
        // Base styling runs first, so the text color and background set below take effect over
        // anything it set on the same view.
        super.applyStyle(isFollow);

        // textView2 is null when bindView received null, and then nothing further is restyled.
        if (textView2 != null) {
            int color = 0;
            switch (style) {
                case 0:
                    color = getDefaultTextColor(isFollow);
                    break;

                case 1:
                case 2:
                    // Styles 1 and 2 share a case. When unfollowed, both use ssxinzi12; when
                    // followed, only style 1 switches to followed_bg.
                    if (style == 1) {
                        color = isFollow ?
                                context.getResources().getColor(R.color.followed_bg_day) :
                                context.getResources().getColor(R.color.ssxinzi12_day);
                    } else {
                        color = isFollow ?
                                context.getResources().getColor(R.color.ssxinzi12_day) :
                                context.getResources().getColor(R.color.ssxinzi12_day);
                    }
                    break;

                case 1000:
                    color = isFollow ?
                            context.getResources().getColor(R.color.followed_bg_day) :
                            context.getResources().getColor(R.color.ssxinzi1_day);
                    break;

                // Styles 100 and 102 always use ssxinzi4, whether or not the user follows.
                case 100:
                case 102:
                    color = isFollow ?
                            context.getResources().getColor(R.color.ssxinzi4_day) :
                            context.getResources().getColor(R.color.ssxinzi4_day);
                    break;

                // The red-packet color depends on templateType, not on the follow state.
                case 101:
                case 103:
                    color = isFollow ?
                            getRedPacketTextColor() :
                            getRedPacketTextColor();
                    break;

                case 2000:
                    color = getPicStyleTextColor();
                    break;

                // Unlisted codes such as 3 or 1002 fall back to the default colors, the same as
                // style 0.
                default:
                    color = getDefaultTextColor(isFollow);
                    break;

            }
            textView2.setTextColor(color);

            // Only styles 1, 2, 101, 103 and 2000 get a drawable. For example, style 0 sets null,
            // which removes any existing background.
            switch (style) {
                case 101:
                case 103:
                case 2000:
                    background2 = resolveBackgroundDrawable();
                    break;
                case 1:
                case 2:
                    background2 = resolveBackgroundDrawable();
                    break;
                default:
                    background2 = null;
            }

            textView2.setBackgroundDrawable(background2);
        }
    }

    /**
     * Chooses the background by templateType: 0 is blue, 1 is red, 2000 is the picture style, and
     * anything else is blue. The topic variant is used only when style is 2. For example,
     * templateType 1 with style 2 gives the red topic background, and templateType 0 with style
     * 101 gives the plain blue one.
     */
    private Drawable resolveBackgroundDrawable() {
        switch (templateType) {
            case 0:
                return style == 2 ?
                        context.getResources().getDrawable(R.drawable.follow_button_blue_style_bg_topic_day) :
                        context.getResources().getDrawable(R.drawable.follow_button_blue_style_bg_day);
            case 1:
                return style == 2 ?
                        context.getResources().getDrawable(R.drawable.follow_button_red_style_bg_topic_day) :
                        context.getResources().getDrawable(R.drawable.follow_button_red_style_bg_day);
            case 2000:
                return context.getResources().getDrawable(R.drawable.follow_button_pic_style_bg_day);
            default:
                return context.getResources().getDrawable(R.drawable.follow_button_blue_style_bg_day);
        }
    }

    /**
     * Example: with templateType 1, style 103 is in topicFollowTypes and yields ssxinzi12, while
     * style 101 yields red_template_red_packet. The int style is boxed for the contains check.
     */
    public final int getRedPacketTextColor() {
        switch (templateType) {
            case 0:
                return context.getResources().getColor(R.color.ssxinzi12_day);
            case 1:
                if (FollowBtnConstants.topicFollowTypes.contains(style)) {
                    return context.getResources().getColor(R.color.ssxinzi12_day);
                } else {
                    return context.getResources().getColor(R.color.red_template_red_packet_day);
                }
            default:
                return context.getResources().getColor(R.color.ssxinzi12_day);
        }
    }


    /**
     * A followed button always uses followed_bg. When unfollowed, templateType 1 uses ssxinzi4 and
     * any other template uses ssxinzi6.
     */
    public final int getDefaultTextColor(boolean isFollow) {
        return isFollow ?
                context.getResources().getColor(R.color.followed_bg_day) :
                (templateType == 1 ?
                        context.getResources().getColor(R.color.ssxinzi4_day) :
                        context.getResources().getColor(R.color.ssxinzi6_day));
    }

    /**
     * Returns the same color whatever the follow state or template.
     */
    public final int getPicStyleTextColor() {
        return context.getResources().getColor(R.color.ssxinzi12_day);
    }

}
