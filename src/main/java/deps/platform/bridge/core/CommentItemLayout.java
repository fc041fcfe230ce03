package deps.platform.bridge.core;

/** The holder a JS bridge call is checked against: the page or view that made the call. */
public class CommentItemLayout {
}
