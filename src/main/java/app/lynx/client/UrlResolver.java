/*
 * Maps a URL, a channel and template parameters to a resolved URL, which may be null.
 */
package app.lynx.client;

import org.jetbrains.annotations.Nullable;

public interface UrlResolver {

    @Nullable String resolveUrl(@Nullable String url, @Nullable String channel, @Nullable ValbeRaView.TemplateParams templateParams);

}
