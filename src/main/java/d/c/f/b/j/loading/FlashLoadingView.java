/*
 * Holds the flash animation, centred in a transparent full-size layout, with a small slow-network
 * tip under it that starts hidden. startFlash and stopFlash drive whichever mode the flash view is
 * in, progress bar or shining layout. Attaching and detaching call them, so the effect runs only
 * while the view is in a window.
 */
package d.c.f.b.j.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.ui.loading.TTFlashViewV2;
import com.bytedance.component.silk.road.mohist.base.view.R;

public class FlashLoadingView extends RelativeLayout {
  public TTFlashViewV2 flashView;
  public TextView tipsView;

  public FlashLoadingView(Context context) {
    super(context, null, 0);

    ViewGroup.LayoutParams p =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    setLayoutParams(p);
    setBackgroundColor(Color.TRANSPARENT);

    flashView = new TTFlashViewV2(getContext());
    RelativeLayout.LayoutParams flashParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    flashParams.addRule(CENTER_IN_PARENT);
    flashView.setLayoutParams(flashParams);
    // The id lets the tip's BELOW rule place the text under the animation.
    flashView.setId(R.id.loading_flash_view);
    addView(flashView);

    tipsView = new TextView(getContext());
    LayoutParams tipParam =
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    tipParam.addRule(BELOW, R.id.loading_flash_view);
    tipParam.addRule(CENTER_HORIZONTAL);
    tipsView.setLayoutParams(tipParam);
    tipsView.setId(R.id.loading_tips_view);
    tipsView.setText(R.string.loading_net_slow_tips);
    tipsView.setTextColor(getResources().getColor(R.color.search_loading_text_color));
    tipsView.setTextSize(12.0F);
    tipsView.setVisibility(GONE);
    addView(tipsView);

    // A clickable layout consumes the touches that land on it, so views behind the loading screen
    // do not get them.
    setClickable(true);
  }

  public final void startFlash() {
    if (flashView != null) {
      flashView.setIsViewValid(true);
      if (flashView.getVisibility() == VISIBLE && flashView.viewValid) {
        // either the animation view or the shining layout drives the loading effect
        if (flashView.isProgressBarMode()) {
          flashView.progressBar.setVisibility(VISIBLE);
          flashView.progressBar.setEnabled(true);
        } else {
          flashView.loadingView.setVisibility(VISIBLE);
          ShiningLayout shiningLayout = flashView.loadingView;
          // startShining runs only when shining is allowed and animationEnabled is false, so a
          // running shine is not restarted; in ShiningLayout, only stopShining sets
          // animationEnabled to false.
          if (shiningLayout.shining && !shiningLayout.animationEnabled) {
            shiningLayout.startShining();
          }
        }
      }
    }
  }

  public final void stopFlash() {
    if (flashView != null) {
      if (flashView.isProgressBarMode()) {
        flashView.progressBar.setEnabled(false);
      } else {
        flashView.loadingView.stopShining();
      }
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startFlash();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopFlash();
  }
}
