package com.bytedance.components.comment.service;

/** Loads the optional parts the comment module depends on (the emoji and face extension). */
public interface ICommentDependLoadService {
    void preload();

    boolean isExtensionValid();
}
