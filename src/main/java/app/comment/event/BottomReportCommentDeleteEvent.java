package app.comment.event;

/**
 * Bus event: a comment was deleted from the bottom report panel.
 */
public class BottomReportCommentDeleteEvent {
}
