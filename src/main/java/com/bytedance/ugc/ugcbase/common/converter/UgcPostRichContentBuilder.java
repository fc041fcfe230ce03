/*
 * Holds four static nested subclasses of the abstract UgcPostRichContentData; each is a distinct
 * concrete type that adds no members.
 */
package com.bytedance.ugc.ugcbase.common.converter;

public class UgcPostRichContentBuilder {

    public static class PostRichContentData extends UgcPostRichContentData {
    }

    public static class V2PostContentData extends UgcPostRichContentData {
    }

    public static class V2OriginPostContentData extends UgcPostRichContentData {
    }

    public static class RetweetPostRichContentData extends UgcPostRichContentData {
    }
}
