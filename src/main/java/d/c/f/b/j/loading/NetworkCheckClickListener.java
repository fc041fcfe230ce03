/*
 * Wraps a retry listener so that a click either retries or, when the network service asks for it
 * and no network is found, shows a centred toast instead. It reads the owner ErrorView's service
 * and toast flag on every click, and keeps the toast on that view so the previous one can be
 * cancelled.
 */
package d.c.f.b.j.loading;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.api.IUINetworkService;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.component.silk.road.mohist.base.view.R;

public final class NetworkCheckClickListener implements View.OnClickListener{
  public final ErrorView owner;
  public final View.OnClickListener delegate;

  public NetworkCheckClickListener(ErrorView owner, View.OnClickListener delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }

  @Override
  public final void onClick(View view) {
    ErrorView errorView = owner;
    View.OnClickListener listener = delegate;
    // A value of 0 means the click goes straight to the delegate; it stays 0 when there is no
    // service or when the owner's toast flag is off.
    int value = 0;
    IUINetworkService service = errorView.networkService;
    if(service != null && errorView.needShowToast) {
      value = service.getNoNetworkToastType();
    }

    if(value == 0) {
      // The delegate is taken to be non-null, and ErrorView builds this listener only for a
      // non-null one.
      listener.onClick(view);
    } else {
      if(NetworkUtils.isNetworkAvailable(errorView.getContext())) {
        listener.onClick(view);
      } else {
        // no network: show a custom toast instead of retrying
        if(errorView.toast != null) {
          Toast oldToast = errorView.toast;
          oldToast.cancel();
        }

        errorView.toast = new Toast(errorView.getContext().getApplicationContext());
        TextView tipsView = new TextView(errorView.getContext().getApplicationContext());
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(UIUtils.dip2Px(errorView.getContext(), 8.0F));
        background.setColor(errorView.getContext().getResources().getColor(R.color.no_net_tips_color));
        tipsView.setBackgroundDrawable(background);
        tipsView.setTextColor(-1);
        tipsView.setText(R.string.no_net_tips);
        tipsView.setGravity(17);
        tipsView.setTextSize(1, 17.0F);
        // value is reused here as the padding: 16 through dip2Px, applied on all four sides.
        value = (int) UIUtils.dip2Px(errorView.getContext(), 16.0F);
        tipsView.setPadding(value, value, value, value);
        errorView.toast.setGravity(17, 0, 0);
        errorView.toast.setView(tipsView);
        errorView.toast.show();
      }

    }
  }

}
