/*
 * Builds the bottom comment bar from a layout, with a write-comment text entry and an emoji
 * button. Clicks on either go to a throttled click listener, which opens the dialog helper held in
 * the inherited fields. updateBanState shows or hides the emoji button from the ban state.
 * applyNightTheme swaps the backgrounds, icons and text colour for the night resources.
 */
package app.comment.bar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.ugc.comment.R;

/**
 * 底部输入栏对应的view
 */
public class CommentBottomBar extends CommentInputBar {

    public TextView commentText;
    public ImageView emojiButton;
    public View root;
    public View writeLayout;

    /**
     * Inflates the layout into this bar itself, so root and its children can only be looked up
     * after inflation. The listeners keep a reference to this bar and read its dialog, activity
     * and callback when clicked, not when created here.
     */
    public CommentBottomBar(Context context) {
        super(context, null, 0);
        RelativeLayout.inflate(getContext(), R.layout.comment_detail_normal_bottom_bar, this);
        root = this.findViewById(R.id.root);

        writeLayout = root.findViewById(R.id.layout_write_comment);
        commentText = (TextView) root.findViewById(R.id.txt_comment);
        emojiButton = (ImageView) root.findViewById(R.id.iv_emoji);
        commentText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_comment_write), null, null, null);
        emojiButton.setOnClickListener(new EmojiClickListener(this));
        commentText.setOnClickListener(new WriteCommentClickListener(this));
    }

    /**
     * Only the banFace flag is read and adapterType is ignored. banState must not be null, since
     * its field is read directly.
     */
    @Override
    public void updateBanState(String adapterType, CommentBanStateModel banState) {
        //不允许添加表情，则隐藏表情
        UIUtils.setViewVisibility(emojiButton, banState.banFace ? GONE : VISIBLE);
    }

    @Override
    public void applyNightTheme() {
        root.setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_tool_bar_bg_night));
        writeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_detail_comment_btn_v2_night));
        commentText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_new_write_svg_night), null, null, null);
        commentText.setTextColor(getResources().getColor(R.color.night_white));
        emojiButton.setImageDrawable(getResources().getDrawable(R.drawable.comment_ic_emoji_svg_night));
    }

}
