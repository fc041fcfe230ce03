package app.components.comment.core.event;

/** Posted on the bus once a comment list page has loaded and been handed to its listener. */
public class CommentLoadedEvent {
}
