/*
 * Maps a transition type code (0 to 7) to a pair of animation resource IDs and applies them to an
 * Activity through overridePendingTransition. startActivityAnim picks the pair used when a page
 * opens and finishActivityAnim picks the pair used when it closes, so one type code selects both.
 * The anim IDs are copied from R.anim into static fields once, when the class is initialized, and
 * the switch statements read those fields. An ID of 0 means no animation on that side.
 */
package com.bytedance.android.gaia.util;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bytedance.android.gaia.trans.R;

public final class ActivityTransUtils {
    /**
     * Transition type codes accepted by startActivityAnim and finishActivityAnim; any other value
     * goes to the default branch of each switch.
     */
    public static final int TYPE_ACTIVITY_TRANS_NORMAL = 0;
    public static final int TYPE_ACTIVITY_TRANS_NONE = 1;
    public static final int TYPE_ACTIVITY_TRANS_VIDEO = 2;
    public static final int TYPE_ACTIVITY_TRANS_BOTTOM_UP = 3;
    public static final int TYPE_ACTIVITY_TRANS_ALPHA = 4;
    public static final int TYPE_ACTIVITY_TRANS_PICTURE = 5;
    public static final int TYPE_ACTIVITY_FADE_IN_OUT = 6;
    public static final int TYPE_ACTIVITY_FLOAT_LIST_SLIDE = 7;
    /**
     * Zero as an anim resource ID, which overridePendingTransition treats as no animation for that
     * side.
     */
    public static final int NONE = 0;
    /**
     * The anim ID fields are blank finals, and each gets its value exactly once in the static
     * block below. A new field therefore needs a matching assignment there, or the class will not
     * compile.
     */
    public static final int SLIDE_IN_LEFT_NORMAL;
    public static final int SLIDE_OUT_RIGHT_NORMAL;
    //右滑
    public static final int SLIDE_IN_RIGHT_NORAML;
    public static final int SLIDE_OUT_LEFT_NORMAL;
    public static final int SLIDE_IN_LEFT_VIDEO;

    static {
        // These assignments may sit above the declarations further down because Java allows a
        // forward reference on the left-hand side of an assignment.
        SLIDE_IN_LEFT_NORMAL = R.anim.slide_in_left;
        SLIDE_OUT_RIGHT_NORMAL = R.anim.slide_out_right;
        SLIDE_IN_RIGHT_NORAML = R.anim.slide_in_right;
        SLIDE_OUT_LEFT_NORMAL = R.anim.slide_out_left;
        SLIDE_IN_LEFT_VIDEO = R.anim.slide_in_left_top;
        SLIDE_OUT_RIGHT_VIDEO = R.anim.slide_out_right_bottom;
        SLIDE_IN_RIGHT_VIDEO = R.anim.slide_in_right_bottom;
        SLIDE_OUT_LEFT_VIDEO = R.anim.slide_out_left_top;
        SLIDE_IN_FROM_BOTTOM = R.anim.slide_in_from_bottom_quick;
        SLIDE_IN_FROM_BOTTOM_WITH_BEZIER = R.anim.slide_in_from_bottom_with_bezier;
        SLIDE_OUT_TO_BOTTOM = R.anim.slide_out_to_bottom_quick;
        SLIDE_OUT_TO_BOTTOM_WIHT_BEZIER = R.anim.slide_out_to_bottom_with_bezier;
        FADE_IN_WITH_BEZIER = R.anim.half_fade_in_with_bezier;
        FADE_IN = R.anim.half_fade_in;
        FADE_OUT = R.anim.half_fade_out;
        FADE_OUT_WITH_BEZIER = R.anim.half_fade_out_with_bezier;
        PAGE_STAY = R.anim.page_stay;
        SLIDE_IN_RIGHT_WITH_BEZIER = R.anim.slide_in_right_with_bezier;
        SLIDE_OUT_RIGHT_WITH_BEZIER = R.anim.slide_out_right_with_bezier;
        SCALE_IN_WITH_BEZIER = R.anim.scale_in_with_bezier;
        SCALE_OUT_WITH_BEZIER = R.anim.scale_out_with_bezier;
        SLIDE_IN_RIGHT_NEW = R.anim.slide_in_right_new;
        SLIDE_OUT_RIGHT_NEW = R.anim.slide_out_right_new;
        SCALE_IN_NORMAL = R.anim.scale_in_normal;
        SCALE_OUT_NORMAL = R.anim.scale_out_normal;
        SLIDE_IN_RIGHT_WITH_BEZIER_TWO = R.anim.slide_in_right_with_bezier_two;
        SLIDE_OUT_RIGHT_WITH_BEZIER_TWO = R.anim.slide_out_right_with_bezier_two;
        SCALE_IN_WITH_BEZIER_TWO = R.anim.scale_in_with_bezier_two;
        SCALE_OUT_WITH_BEZIER_TWO = R.anim.scale_out_with_bezier_two;
        SLIDE_IN_RIGHT_NEW_TWO = R.anim.slide_in_right_new_two;
        SLIDE_OUT_RIGHT_NEW_TWO = R.anim.slide_out_right_new_two;
        SCALE_IN_NORMAL_TWO = R.anim.scale_in_normal_two;
        SCALE_OUT_NORMAL_TWO = R.anim.scale_out_normal_two;
    }

    public static final int SLIDE_OUT_RIGHT_VIDEO;
    public static final int SLIDE_IN_RIGHT_VIDEO;
    public static final int SLIDE_OUT_LEFT_VIDEO;
    public static final int SLIDE_IN_FROM_BOTTOM;
    public static final int SLIDE_IN_FROM_BOTTOM_WITH_BEZIER;
    public static final int SLIDE_OUT_TO_BOTTOM;
    public static final int SLIDE_OUT_TO_BOTTOM_WIHT_BEZIER;
    public static final int FADE_IN_WITH_BEZIER;
    public static final int FADE_IN;
    public static final int FADE_OUT;
    public static final int FADE_OUT_WITH_BEZIER;
    public static final int PAGE_STAY;
    //右滑
    public static final int SLIDE_IN_RIGHT_WITH_BEZIER;
    public static final int SLIDE_OUT_RIGHT_WITH_BEZIER;

    public static final int SCALE_IN_WITH_BEZIER;
    public static final int SCALE_OUT_WITH_BEZIER;

    public static final int SLIDE_IN_RIGHT_NEW;
    public static final int SLIDE_OUT_RIGHT_NEW;

    public static final int SCALE_IN_NORMAL;
    public static final int SCALE_OUT_NORMAL;
    //右滑
    public static final int SLIDE_IN_RIGHT_WITH_BEZIER_TWO;
    public static final int SLIDE_OUT_RIGHT_WITH_BEZIER_TWO;

    public static final int SCALE_IN_WITH_BEZIER_TWO;
    public static final int SCALE_OUT_WITH_BEZIER_TWO;

    public static final int SLIDE_IN_RIGHT_NEW_TWO;
    public static final int SLIDE_OUT_RIGHT_NEW_TWO;

    public static final int SCALE_IN_NORMAL_TWO;
    public static final int SCALE_OUT_NORMAL_TWO;

    /**
     * Private constructor: the class only holds static constants and helpers.
     */
    private ActivityTransUtils() {

    }

    /**
     * 退出页面时扭转动画
     */
    @SuppressWarnings("WeakerAccess")
    public static void finishActivityAnim(final Activity activity, final int type) {
        // A null activity is ignored, so callers need not check it first; nothing is overridden in
        // that case.
        if (activity == null) {
            return;
        }
        // Every case, including default, sets both values, so a full pair always reaches
        // overridePendingTransition.
        int enter = 0;
        int exit = 0;
        switch (type) {
            // The float-list type closes like the normal type even though it opens with its own
            // animation. For example, type 7 gives enter SCALE_IN_WITH_BEZIER and exit
            // SLIDE_OUT_RIGHT_WITH_BEZIER here.
            case TYPE_ACTIVITY_TRANS_NORMAL:
            case TYPE_ACTIVITY_FLOAT_LIST_SLIDE:
                enter = SCALE_IN_WITH_BEZIER;
                exit = SLIDE_OUT_RIGHT_WITH_BEZIER;
                break;
            case TYPE_ACTIVITY_TRANS_NONE:
                enter = 0;
                exit = 0;
                break;
            case TYPE_ACTIVITY_TRANS_VIDEO:
                enter = SLIDE_IN_LEFT_VIDEO;
                exit = SLIDE_OUT_RIGHT_VIDEO;
                break;
            case TYPE_ACTIVITY_TRANS_BOTTOM_UP:
                enter = FADE_IN_WITH_BEZIER;
                exit = SLIDE_OUT_TO_BOTTOM_WIHT_BEZIER;
                break;
            case TYPE_ACTIVITY_TRANS_ALPHA:
                enter = FADE_IN;
                exit = FADE_OUT;
                break;
            case TYPE_ACTIVITY_TRANS_PICTURE:
                enter = SCALE_IN_WITH_BEZIER;
                // The picture and fade types use R.anim IDs directly rather than the cached static
                // fields.
                exit = R.anim.picture_slide_out_bottom;
                break;
            case TYPE_ACTIVITY_FADE_IN_OUT:
                enter = R.anim.fade_in_100;
                exit = R.anim.fade_out_100;
                break;
            // Unknown type codes fall back to PAGE_STAY as enter and SLIDE_OUT_RIGHT_NORMAL as
            // exit.
            default:
                enter = PAGE_STAY;
                exit = SLIDE_OUT_RIGHT_NORMAL;
                break;
        }
        // Android only honours this when it comes right after finish() or startActivity(), so the
        // call must directly follow one of those.
        activity.overridePendingTransition(enter, exit);
    }

    /**
     * Loads the same animation that startActivityAnim uses as enter for the normal type, but as an
     * Animation object for a View rather than a window transition. Each call returns a new
     * instance.
     */
    public static Animation getNormalSlideInAnimation(final Context context) {
        return AnimationUtils.loadAnimation(context , SLIDE_IN_RIGHT_WITH_BEZIER);
    }

    /**
     * 开启Activity 扭转动画
     */
    @SuppressWarnings("WeakerAccess")
    public static void startActivityAnim(final Activity activity, final int type) {
        if (activity == null) {
            return;
        }
        // The NONE case sets only exit, so its enter of 0 comes from this initializer. For
        // example, type 7 yields enter float_list_slide and exit 0, and type 1 yields 0 and 0.
        int enter = 0;
        int exit = 0;
        switch (type) {
            case TYPE_ACTIVITY_TRANS_NORMAL:
                enter = SLIDE_IN_RIGHT_WITH_BEZIER;
                exit = SCALE_OUT_WITH_BEZIER;
                break;
            case TYPE_ACTIVITY_FLOAT_LIST_SLIDE:
                enter = R.anim.float_list_slide;
                // falls through: no exit animation
            case TYPE_ACTIVITY_TRANS_NONE:
                exit = 0;
                break;
            case TYPE_ACTIVITY_TRANS_VIDEO:
                enter = SLIDE_IN_RIGHT_VIDEO;
                exit = SLIDE_OUT_LEFT_VIDEO;
                break;
            case TYPE_ACTIVITY_TRANS_BOTTOM_UP:
                enter = SLIDE_IN_FROM_BOTTOM_WITH_BEZIER;
                exit = FADE_OUT_WITH_BEZIER;
                break;
            case TYPE_ACTIVITY_TRANS_ALPHA:
                enter = FADE_IN;
                exit = FADE_OUT;
                break;
            case TYPE_ACTIVITY_TRANS_PICTURE:
                enter = R.anim.picture_fade_in;
                exit = SCALE_OUT_WITH_BEZIER;
                break;
            case TYPE_ACTIVITY_FADE_IN_OUT:
                enter = R.anim.fade_in_100;
                exit = R.anim.fade_out_100;
                break;
            // Unknown type codes pair SLIDE_IN_RIGHT_NORAML as enter with PAGE_STAY as exit.
            default:
                enter = SLIDE_IN_RIGHT_NORAML;
                exit = PAGE_STAY;
                break;
        }

        activity.overridePendingTransition(enter, exit);
    }

}
