/*
 * View provider that also reports a count through getCount.
 */
package app.page.publish;

import ui.provider.ViewProvider;

public interface PublishButtonRetriever extends ViewProvider {
    int getCount();
}
