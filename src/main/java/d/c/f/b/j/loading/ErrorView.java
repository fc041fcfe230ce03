/*
 * Builds the error panel shown when loading fails. It inflates a layout, keeps handles to its tips
 * text and its retry and custom buttons, and reshapes the content area to suit the screen mode.
 * Retry clicks go through NetworkCheckClickListener, which reads this view's toast flag, network
 * service and last toast.
 */
package d.c.f.b.j.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.api.IUINetworkService;
import com.bytedance.component.silk.road.mohist.base.view.R;
import com.bytedance.news.common.service.manager.ServiceManager;

public class ErrorView extends RelativeLayout {

  /**
   * Holds the most recent no-network toast shown by the retry listener, which cancels it before
   * showing a new one.
   */
  public Toast toast;
  public Button retryButton;
  public Button customButton;
  public TextView tipsText;
  public View contentView;
  /**
   * When false, the retry listener skips the network check and always calls the caller's listener.
   */
  public boolean needShowToast = true;
  /**
   * Looked up once, at construction; if it is null, the retry listener calls the caller's listener
   * straight away.
   */
  public IUINetworkService networkService =
      ServiceManager.getService(IUINetworkService.class);

  public ErrorView(Context context, ScreenMode style) {
    super(context);

    inflate(getContext(), R.layout.loading_error_layout, this);
    setBackgroundResource(R.color.white);

    contentView = findViewById(R.id.error_view_layout);
    tipsText = (TextView) findViewById(R.id.tips);
    retryButton = (Button) findViewById(R.id.btn_retry);
    customButton = (Button) findViewById(R.id.btn_custom);
    // Any other mode, including null, leaves the inflated layout as it is.
    if (style == ScreenMode.FULL_SCREEN) {
      RelativeLayout.LayoutParams contentParam =
          (RelativeLayout.LayoutParams) contentView.getLayoutParams();
      // If the content view has no params yet, full-size params are used so the margin can still
      // be applied.
      if (contentParam == null) {
        contentParam =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      }
      contentParam.topMargin = (int) UIUtils.dip2Px(getContext(), 120.0F);
      contentView.setLayoutParams(contentParam);
      tipsText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.load_no_network, 0, 0);
      setGravity(Gravity.CENTER_HORIZONTAL);
    } else if (style == ScreenMode.HALF_SCREEN) {
      setGravity(Gravity.CENTER);
      tipsText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.load_no_network, 0, 0);
    } else if (style == ScreenMode.CIRCLE_SCREEN) {
      RelativeLayout.LayoutParams contentParam =
          (RelativeLayout.LayoutParams) contentView.getLayoutParams();
      if (contentParam == null) {
        contentParam =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      }
      // Unlike full screen, this mode fixes the content height at 120 through dip2Px instead of
      // pushing the content down, and it sets no tip drawable.
      contentParam.height = (int) UIUtils.dip2Px(getContext(), 120);
      contentView.setLayoutParams(contentParam);
      setGravity(Gravity.CENTER);
    }
  }

  public void setNeedShowToast(boolean needShowToast) {
    this.needShowToast = needShowToast;
  }

  public void setRetryListener(OnClickListener listener) {
    // A null listener clears the click handler; any other listener is wrapped so the network check
    // runs first.
    retryButton.setOnClickListener(
        listener == null ? null : new NetworkCheckClickListener(this, listener));
  }
}
