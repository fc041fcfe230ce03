/*
 * Holds one emoji reaction's state: its type string, a count and a flag, set by the constructor
 * and read through the getters or the public fields.
 */
package com.bytedance.article.common.model.digg;

public class EmojiDiggInfo {
    public int digNum;
    public boolean isDig;
    public String type;

    public EmojiDiggInfo(String type, int digNum, boolean isDig) {
        this.type = type;
        this.digNum = digNum;
        this.isDig = isDig;
    }

    public int getDigNum() {
        return this.digNum;
    }

    public String getType() {
        return this.type;
    }

    public boolean isDig() {
        return this.isDig;
    }
}
