/*
 * Listener for a template's lifecycle: load success or failure with info objects, start and end
 * events carrying the resource and its TemplateData, and visibility changes.
 */
package app.lynx.client;

import com.lynx.tasm.TemplateData;

import loader.FailInfo;
import loader.SuccessInfo;
import resource.ResourceBase;

import org.jetbrains.annotations.NotNull;

public interface TemplateCallback {

    void onLoaded(@NotNull SuccessInfo info);

    void onFailed(@NotNull FailInfo info);

    void onTemplateStart(@NotNull ResourceBase resourceBase, @NotNull TemplateData templateData);

    void onTemplateEnd(@NotNull ResourceBase resourceBase, @NotNull TemplateData templateData);

    void onVisibilityChanged(boolean visible);

}
