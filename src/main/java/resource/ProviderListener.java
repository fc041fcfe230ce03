/*
 * Receives the outcome of a provider load, either a success info or a failure info.
 */
package resource;

import loader.FailInfo;
import loader.SuccessInfo;

import org.jetbrains.annotations.NotNull;

public interface ProviderListener {

    void onSuccess(@NotNull SuccessInfo info);

    void onFailed(@NotNull FailInfo info);

}
