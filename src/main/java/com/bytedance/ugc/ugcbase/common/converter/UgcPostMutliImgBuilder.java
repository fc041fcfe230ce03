/*
 * Empty public class with no members in the converter package.
 */
package com.bytedance.ugc.ugcbase.common.converter;

public class UgcPostMutliImgBuilder {
}
