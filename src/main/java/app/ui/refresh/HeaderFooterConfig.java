package app.ui.refresh;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.refresh.list.HeaderFooterAdapter;
import app.ui.refresh.list.HeaderFooterRecyclerView;

import java.util.List;

/** The one shared setting of how a list with header or footer views wraps its adapter. */
public class HeaderFooterConfig {
    public interface AdapterFactory {
        RecyclerView.Adapter create(List<HeaderFooterRecyclerView.HeaderFooterItem> headers,
                List<HeaderFooterRecyclerView.HeaderFooterItem> footers, RecyclerView.Adapter adapter);
    }

    public static class ConfigHolder {
        public static final HeaderFooterConfig instance = new HeaderFooterConfig();
    }

    /** By default the list's adapter is wrapped in a HeaderFooterAdapter. */
    public AdapterFactory adapterFactory = HeaderFooterAdapter::new;
}
