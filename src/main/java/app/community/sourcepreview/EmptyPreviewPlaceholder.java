/*
 * Media block with no members, used as an empty placeholder.
 */
package app.community.sourcepreview;

import app.paging.ui.MediaBlock;

public final class EmptyPreviewPlaceholder implements MediaBlock {
}
