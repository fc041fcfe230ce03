/*
 * One shared dialog button listener whose onClick does nothing, used where a button needs no
 * action of its own.
 */
package app.bridge2;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op，无操作
    }
}
