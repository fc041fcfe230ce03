package app.mediachooser.copy;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import app.media.chooser.ChooserHost;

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

    /**
     * Any subclass other than ChooserHost.ItemClickListener throws ClassCastException on its first
     * accepted click.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Further clicks are ignored until resetRunnable runs after intervalMs.
        if (this.clickable) {
            this.clickable = false;
            // Scheduled before the callback so clickable is restored even if onItemClicked throws.
            handler.postDelayed(this.resetRunnable, this.intervalMs);
            ((ChooserHost.ItemClickListener) this).outer.onItemClicked(i);
        }
    }
}
