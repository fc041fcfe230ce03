/*
 * A context wrapper that carries the state shared while one page is built: the page model, the
 * inflater host, an event executor, maps of templates, views and data, a section parser and a
 * native-module bridge. The constructor wraps the given context and registers a Lottie module and
 * a page-manager module with the bridge. findTemplate answers ViewProvider lookups from pages.
 * Views queued with addPendingView go into a list that is created on demand. The pages,
 * viewsByName, dataByKey and pendingViews fields are not set here and stay null until assigned.
 */
package app.lorvetra.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.lorvetra.LorveTraPageModel;
import com.ss.android.lorvetra.module.LottieManagerModule;
import com.ss.android.lorvetra.module.PageManagerModule;

import app.lorvetra.event.EventExecutor;
import app.lorvetra.page.data.DataBase;
import app.lorvetra.page.event.NativeModuleRegistry;
import app.lorvetra.page.xml.SectionParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageContext extends ContextWrapper implements ViewProvider {

    public ViewRegistry        registry   = new ViewRegistry();
    public NativeModuleRegistry nativeBridge;

    public Map<String, StyleSheet> pages;
    public Map<String, List<View>> viewsByName;
    public LorveTraPageModel  pageModel;
    public SparseArray<View> viewsById = new SparseArray<>();
    public PageInflater host;
    public Map<String, List<DataBase<?>>>      dataByKey;
    public SectionParser                       sectionParser = new SectionParser();
    public List<View>                          pendingViews;
    public EventExecutor viewConfig;
    public Object tag;

    public PageContext(@NonNull Context contextWrapper, @NonNull PageInflater host,
            @NonNull LorveTraPageModel pageModel,
            @NonNull EventExecutor viewConfig) {
        super(contextWrapper);
        // Both modules receive this context, so they act on this page's state.
        nativeBridge = new NativeModuleRegistry();
        nativeBridge.register(new LottieManagerModule(this));
        nativeBridge.register(new PageManagerModule(this));
        this.pageModel = pageModel;
        this.host = host;
        this.viewConfig = viewConfig;
    }

    @Nullable
    @Override
    public StyleSheet findTemplate(String templateId) {
        // Returns null for a null or empty id, before pages is assigned, or for an unknown id.
        return TextUtils.isEmpty(templateId) || pages == null ? null : pages.get(templateId);
    }

    public void addPendingView(View view) {
        // The list is created on the first add, so pendingViews stays null until a view is added
        // and readers must check for null.
        if (null == pendingViews) {
            pendingViews = new ArrayList<>();
        }
        pendingViews.add(view);
    }
}
