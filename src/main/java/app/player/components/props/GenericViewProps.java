/*
 * Applies the two Lynx view props to any wrapped Android view. The anchor type is stored as an
 * Integer tag under the anchor_type id.
 */
package app.player.components.props;

import android.view.View;

import com.ss.android.lorvetra.R;

public class GenericViewProps<T extends View> implements ViewProps {
    public final T view;

    public GenericViewProps(T view) {
        this.view = view;
    }

    @Override
    public void setAnchorType(int anchorType) {
        this.view.setTag(R.id.anchor_type, Integer.valueOf(anchorType));
    }

    @Override
    public void setVisibility(int visible) {
        // Only 1 shows the view. Any other value, including 0, uses GONE, so the view is removed
        // from layout rather than just hidden.
        this.view.setVisibility(visible == 1 ? View.VISIBLE : View.GONE);
    }
}
