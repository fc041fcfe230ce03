/*
 * Applies each animated int array to the web view's size, index 0 as width and index 1 as height.
 * It pairs with an animator producing such arrays, as BoundsEvaluator does.
 */
package app.turing.verify;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.bytedance.bdturing.VerifyWebView;

public class BoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VerifyWebView webView;

    public BoundsUpdateListener(VerifyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams rl = this.webView.getLayoutParams();
        int[] params = (int[]) animation.getAnimatedValue();
        rl.width = params[0];
        rl.height = params[1];
        // Setting the params back is what makes the view lay out again at the new size.
        this.webView.setLayoutParams(rl);
    }
}
