package com.bytedance.article.common.model.feed;

/** A word the user can pick to say why a card is unwanted (the dislike menu of a feed card). */
public class FilterWord {
    public String id;
    public String name;
    public boolean isSelected;

    public FilterWord() {
    }

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
