/*
 * Adapts a Kotlin no-argument function into an Android click listener.
 */
package app.detail.page2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function0 action;

    // 构造函数
    public FunctionClickListener(Function0 action) {
        this.action = action;
    }

    // 重写点击方法
    @Override
    public void onClick(View v) {
        // Ignores both the clicked view and the function's return value; every click simply runs
        // the action.
        action.invoke();
    }
}
