/*
 * A frame layout whose only content is the footer loading layout, inflated into it at
 * construction.
 */
package d.c.f.b.j.loading;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.component.silk.road.mohist.base.view.R;

public class FooterLoadingView extends FrameLayout{

  public FooterLoadingView(Context context) {
    super(context, null, 0);

    inflate(getContext(), R.layout.footer_loading_layout, this);
  }
}
