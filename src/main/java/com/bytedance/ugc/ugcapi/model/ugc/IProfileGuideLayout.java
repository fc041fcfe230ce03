/*
 * Declares an interface with no methods, so it works only as a marker type.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

public interface IProfileGuideLayout {
}
