package app.mediachooser.copy;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

public abstract class DebouncedItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Main-looper handler, so the reset runs on the UI thread where item clicks arrive.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public boolean clickable = true;

    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            DebouncedItemClickListener.this.clickable = true;
        }
    };

    public long intervalMs = 500;

    public abstract void onItemClick(AbsListView parent, View view, int position, long id);

    public abstract void onItemDoubleClick(AbsListView parent, View view, int position, long id);

    /**
     * The first click goes to onItemClick; a second one before resetRunnable runs after
     * intervalMs goes to onItemDoubleClick.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.clickable) {
            this.clickable = false;
            // Scheduled before the callback so clickable is restored even if onItemClick throws.
            handler.postDelayed(this.resetRunnable, this.intervalMs);
            onItemClick((AbsListView) adapterView, view, position, id);
        } else {
            onItemDoubleClick((AbsListView) adapterView, view, position, id);
        }
    }
}
