/*
 * Supplies a non-null PageInfo describing the implementing page.
 */
package app.router;

import cn.lorrarex.android.toolkit.router.PageInfo;

import org.jetbrains.annotations.NotNull;

public interface PageInfoProvider {

    @NotNull
    PageInfo getPageInfo();
}
