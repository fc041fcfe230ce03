package app.lorvetra.page;

import androidx.annotation.Nullable;

/**
 * Callers must handle a null template for an unknown id.
 */
public interface ViewProvider {
    /**
     * get template by id
     *
     * @param resId template id
     * @return template
     */
    @Nullable
    StyleSheet findTemplate(String resId);
}
