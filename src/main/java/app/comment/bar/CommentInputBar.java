/*
 * Abstract base for comment input bars: a RelativeLayout that holds the dialog helper, the
 * activity and the state callback read by the click handlers. Subclasses supply the ban-state and
 * night-theme updates.
 */
package app.comment.bar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bytedance.components.comment.model.CommentBanStateModel;

import app.comment.dialog.CommentDialogHelperImpl;
import comment.core.CommentState;

/**
 * 样式基类
 */
public abstract class CommentInputBar extends RelativeLayout {
    /**
     * All three fields start null. Callers assign dialog and activity directly and callback
     * through setDialogShowCallback, and the shown click listeners ignore clicks until dialog and
     * activity are set.
     */
    public CommentDialogHelperImpl dialog;
    public Activity activity;
    public CommentState callback;

    public CommentInputBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新禁言状态
     */
    public abstract void updateBanState(String adapterType, CommentBanStateModel banState);

    /**
     * 更新夜间模式
     */
    public abstract void applyNightTheme();

    public void setDialogShowCallback(CommentState callback) {
        this.callback = callback;
    }
}
