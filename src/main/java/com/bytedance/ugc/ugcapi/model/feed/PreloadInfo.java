/*
 * An empty model class with no fields or behaviour yet.
 */
package com.bytedance.ugc.ugcapi.model.feed;

public class PreloadInfo {
}
