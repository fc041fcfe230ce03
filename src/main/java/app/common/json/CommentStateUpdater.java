/*
 * Prepares a comment's display state before binding by fixing its collapsed line count at 6 and,
 * when a font service is registered, copying the user's font size preference; the page type is not
 * used.
 */
package app.common.json;

import androidx.annotation.NonNull;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.service.uistate.ICommentStateUpdateHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.IFontService;

public class CommentStateUpdater implements ICommentStateUpdateHelper {
    @Override
    public void updateCommentState(DetailPageType pageType, @NonNull CommentState state) {
        state.defaultLines = 6;
        IFontService fontService = ServiceManager.getService(IFontService.class);
        // Without the font service the state keeps whatever fontSizeChoice it already held.
        if (fontService != null) {
            state.fontSizeChoice = fontService.getFontSizePref();
        }
    }
}
