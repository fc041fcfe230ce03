/*
 * Wraps the user info row of a detail page. It looks up the nickname, real name and verification
 * icon views. When the demand option N setting is on, it scales their text and icon sizes to the
 * user's font size preference. applyVisibility then shows or hides the whole row, but it forces
 * the row hidden whenever the adjusted flag is false.
 */
package app.detail.tiktok.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.SmallVideoSettings;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.FontConstants;
import com.bytedance.services.font.api.IFontService;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.ugc.detail.R;

import org.jetbrains.annotations.Nullable;

public final class DetailUserInfoViewHolder {

    public final View rootView;
    public TextView nickNameView;
    public TextView realNameView;
    public NightModeAsyncImageView verifyView;

    public boolean adjusted = false;

    public DetailUserInfoViewHolder(@Nullable View view) {
        rootView = view;

        nickNameView = view.findViewById(R.id.nick_name_bottom);
        realNameView = view.findViewById(R.id.user_real_name);
        verifyView = view.findViewById(R.id.user_verify);

        // The base sizes are 18 for text and 16 for the icon. Each larger font level multiplies
        // both by 1.1, 1.2 or 1.3; for example, extra large gives 18 × 1.2 = 21.6 and 16 × 1.2 =
        // 19.2. Any other preference keeps the base values.
        if (SmallVideoSettings.instance.isDemandOptionN()) {
            float textSize = 18.0f;
            float iconSize = 16.0f;
            int fontSizePref = ((IFontService) ServiceManager.getService(IFontService.class)).getFontSizePref();
            FontConstants manager = FontConstants.INSTANCE;
            if (fontSizePref == manager.getFONT_SIZE_LARGE()) {
                textSize = 19.8f;
                iconSize = 17.6f;
            } else if (fontSizePref == manager.getFONT_SIZE_EXTRA_LARGE()) {
                textSize = 21.6f;
                iconSize = 19.2f;
            } else if (fontSizePref == manager.getFONT_SIZE_EXTRA_LARGE_LARGE()) {
                textSize = 23.4f;
                iconSize = 20.8f;
            }
            if (nickNameView != null) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size is set in dp and does
                // not follow the system font scale.
                nickNameView.setTextSize(1, textSize);
            }
            if (realNameView != null) {
                realNameView.setTextSize(1, textSize);
            }
            ImageView imageView = verifyView;
            // The icon stays square: the same truncated pixel count is used for width and height.
            // When there is no icon view, a null context is passed.
            int dip2Px = (int) UIUtils.dip2Px(imageView != null ? imageView.getContext() : null, iconSize);
            UIUtils.updateLayout(verifyView, dip2Px, dip2Px);
        }
        // This is set only after the sizing step, so applyVisibility can tell that construction
        // finished.
        adjusted = true;
    }

    public final void applyVisibility(int visibility) {
        // While adjusted is false, any requested visibility is replaced by GONE.
        if (!adjusted) {
            visibility = View.GONE;
        }
        UIUtils.setViewVisibility(rootView, visibility);
    }
}
