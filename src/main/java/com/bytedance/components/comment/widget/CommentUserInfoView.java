/*
 * Shows a commenter's name, optional verification text and a row of flag icons inside an inflated
 * layout. The constructor inflates comment_user_info_layout, fixes the name and verify text at
 * 14sp and 11sp, and converts the name's applied size back to dp as textSize, which renderFlags
 * uses to size each icon. bindUser applies optional style colors before setting the name and
 * verify text. setUserFlags passes the list size on to renderFlags as total.
 */
package com.bytedance.components.comment.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.ugc.comment.R;
import com.ss.android.image.Image;

import app.common.util.CommentUtils;
import comment.core.config.CommentStyleConfig;
import app.comment.list.DeferredRefreshCallback;

import java.util.List;

public class CommentUserInfoView extends LinearLayout {
    public TextView userName;
    public TextView userFlags;
    public TextView userVerify;
    public View nameWrapperContainer;
    public int textSize = 14;

    public CommentUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.comment_user_info_layout, this);
        nameWrapperContainer = findViewById(R.id.name_wrapper_container);
        userName = (TextView) findViewById(R.id.user_name);
        userFlags = (TextView) findViewById(R.id.user_flags);
        userVerify = (TextView) findViewById(R.id.user_verify);
        userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.sp2px(getContext().getApplicationContext(), 14));
        userVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.sp2px(getContext().getApplicationContext(), 11));
        // textSize is derived from the pixel size just applied: at default font scale on a 3x
        // screen, 14sp becomes 42px, which converts back to 14.
        textSize = UIUtils.px2dip(getContext(), userName.getTextSize());
    }

    public void bindUser(CommentUser user, @Nullable CommentStyleConfig styleConfig) {
        if (user == null) {
            return;
        }

        if (styleConfig != null) {
            userVerify.setTextColor(getContext().getResources().getColor(styleConfig.getVerifyInfoTextColor()));
            userName.setTextColor(getContext().getResources().getColor(styleConfig.getUserNameTextColor()));
            // Bold is only ever switched on here; a config without bold leaves whatever the paint
            // already had.
            if (styleConfig.getUserNameTextBold()) {
                userName.getPaint().setFakeBoldText(true);
            }
        }
        setUserName(user.name);
        setVerifyText(user.verifiedReason);
    }

    public void applyNightMode() {
        userVerify.setTextColor(getContext().getResources().getColor(R.color.night_warm_grey));
        userName.setTextColor(getContext().getResources().getColor(R.color.night_blue));
        userFlags.setTextColor(getContext().getResources().getColor(R.color.night_blue));
    }

    /**
     * Each icon becomes one ImageSpan over a "[flag]" placeholder, sized to textSize - 1. Icons
     * for which createIconSpan returns null are skipped. A DeferredRefreshCallback is passed only
     * when total is positive. A null or empty list clears the text.
     */
    public void renderFlags(List<Image> icons, int total) {
        if (icons == null || icons.isEmpty()) {
            userFlags.setText("");
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (Image icon : icons) {
            ImageSpan imageSpan = CommentUtils.createIconSpan(getContext(), icon, (textSize - 1), 2, 2.0F, total <= 0 ? null : new DeferredRefreshCallback(this, icons, total));
            if (imageSpan != null) {
                int length = ssb.length();
                ssb.append("[flag]");
                // EXCLUSIVE_EXCLUSIVE keeps each span to its own six placeholder characters, so
                // the next appended placeholder does not join the previous span.
                ssb.setSpan(imageSpan, length, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The trailing space is appended even when every span was null, which leaves the text as a
        // single space.
        ssb.append(" ");
        userFlags.setText(ssb);
    }

    /**
     * Only positive sizes are kept. The value affects icons from the next renderFlags call and
     * does not resize either TextView.
     */
    public void setTextSize(int textSize) {
        if (textSize > 0) {
            this.textSize = textSize;
        }
    }

    public void setUserFlags(List<Image> icons) {
        int total = (icons != null ? icons.size() : 0);
        renderFlags(icons, total);
    }

    public void setUserName(String name) {
        userName.setText(name);
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space; the previous text stays
     * set but unseen.
     */
    public void setVerifyText(String verifyInfo) {
        if (!TextUtils.isEmpty(verifyInfo)) {
            userVerify.setText(verifyInfo);
            userVerify.setVisibility(VISIBLE);
        } else {
            userVerify.setVisibility(GONE);
        }
    }

}
