package resource;

import loader.FailInfo;
import loader.SuccessInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Listener for provider results; each callback gets a non-null info object.
 */
public interface ProviderListener {

    void onLoaded(@NotNull FailInfo info);

    void onFailed(@NotNull SuccessInfo info);

}
