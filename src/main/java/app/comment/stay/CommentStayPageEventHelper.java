package app.comment.stay;

import android.os.Bundle;

/**
 * Holds the stay_page parameters built when the comment list stops; null until then.
 */
public class CommentStayPageEventHelper {
    public Bundle bundle;
}
