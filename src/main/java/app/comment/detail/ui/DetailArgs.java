package app.comment.detail.ui;

import android.content.Context;
import android.os.Bundle;

public class DetailArgs {

    public Context context;
    public Bundle paramsBundle;

    public DetailArgs(Context context) {
        this.context = context;
        // paramsBundle starts as an empty Bundle, so it is non-null right after construction.
        paramsBundle = new Bundle();
    }
}
