package com.bytedance.components.comment.model.basemodel;

import java.io.Serializable;

/**
 * The media (images or video) a comment carries, as the server sends it under "multi_media";
 * a posted comment's placeholder takes it over from the published comment.
 */
public class MultiMedia implements Serializable {
}
