/*
 * Turns a page model's tree of view nodes into Android views. A registry maps each tag name to a
 * view manager, which creates the view; attribute, layout and event binders then configure it, and
 * children are inflated recursively. inflatePage first waits briefly for the page model's pending
 * build task and goes on only when its status is 4. It then merges class styles into each node's
 * attributes, builds the root and its subtree, and restores the nodes' own attributes afterwards.
 * Views are registered in the PageContext by id, by class name and, for the root, by hash key, and
 * each view carries its manager and PageContext as tags. bindChildViews and applyAttributes rebind
 * an already built tree to a node list, matching views to nodes by position.
 */
package app.lorvetra.page;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.detail.util.LorveTraUtils;
import app.lorvetra.event.EventDispatcher;
import app.lorvetra.event.EventExecutor;
import app.lorvetra.event.EventInfo;
import d.a.a.t0.key.HashKey;
import layout.style.BaseLayout;
import layout.style.ChildScroller;
import app.lorvetra.page.layout.LayoutStyleApplier;
import d.a.a.t0.event.AttachListener;
import d.a.a.t0.event.ClickListener;
import d.a.a.t0.event.DoubleClickListener;
import d.a.a.t0.event.EventTracker;
import d.a.a.t0.event.EventRegistry;
import d.a.a.t0.event.FocusListener;
import d.a.a.t0.event.ScrollListener;
import d.a.a.t0.event.TouchListener;
import d.a.a.t0.event.VisibilityListener;
import app.style.apply.StyleApplier;
import app.style.apply.StyleApplier2;
import ui.layout.LayoutBinder;
import app.video.VideoViewProvider;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.LorveTraPageModel;
import com.ss.android.lorvetra.api.log.LoggerHelper;
import com.ss.android.lorvetra.event.ViewVisibilityWatcher;
import com.ss.android.lorvetra.uimanager.BaseViewManager;
import com.ss.android.lorvetra.views.block.LorveTraBlockViewManager;
import com.ss.android.lorvetra.views.button.LorveTraButtonViewManager;
import com.ss.android.lorvetra.views.countdown.LorveTraCountDownViewManager;
import com.ss.android.lorvetra.views.download.LorveTraDownloadAreaManager;
import com.ss.android.lorvetra.views.download.LorveTraDownloadProgressViewManager;
import com.ss.android.lorvetra.views.glpanorama.LorveTra3DPanoramaViewManager;
import com.ss.android.lorvetra.views.icon.LorveTraIconViewManager;
import com.ss.android.lorvetra.views.image.LorveTraFrescoImageViewManager;
import com.ss.android.lorvetra.views.lottie.LorveTraLottieViewManager;
import com.ss.android.lorvetra.views.openurl.LorveTraOpenUrlViewManager;
import com.ss.android.lorvetra.views.panorama.LorveTra2DPanoramaViewManager;
import com.ss.android.lorvetra.views.rate.LorveTraRatingViewManager;
import com.ss.android.lorvetra.views.recyclerview.LorveTraHoriRecyclerViewManager;
import com.ss.android.lorvetra.views.recyclerview.LorveTraRecyclerViewManager;
import com.ss.android.lorvetra.views.richtext.LorveTraRichTextViewManager;
import com.ss.android.lorvetra.views.scrollview.LorveTraHoriScrollViewManager;
import com.ss.android.lorvetra.views.scrollview.LorveTraScrollViewManager;
import com.ss.android.lorvetra.views.slider.LorveTraPageControllerViewManager;
import com.ss.android.lorvetra.views.slider.LorveTraSliderViewManager;
import com.ss.android.lorvetra.views.slider.LorveTraViewPagerManager;
import com.ss.android.lorvetra.views.text.LorveTraTextViewManager;
import com.ss.android.lorvetra.views.timer.LorveTraTimerViewManager;
import com.ss.android.lorvetra.views.video.LorveTraVideoViewManager;
import com.ss.android.lorvetra.views.view.LorveTraViewManager;
import com.ss.android.lorvetra.views.view.LorveTraVirtualViewManager;
import com.ss.android.lorvetra.views.webview.LorveTraWebViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * PageInflater负责将页面数据，也就是VanGoghPageModel当中所包含的SparseArray<ViewNode>
 * 转换成实际的View树。
 */
public class PageInflater<BizInfo, Data> {
    /**
     * Names of the style sheets that applyStyles looks up, in order; a later sheet overwrites an
     * earlier one's value for the same attribute. Replaced by the builder's sections when they are
     * given.
     */
    public String[] defaultSections = {"default"};
    public BizInfoParser<BizInfo> bizInfoProvider;
    /**
     * Tag name to view manager, filled in the constructor through registerManager, which keys each
     * entry by the manager's view name.
     */
    public final Map<String, BaseViewManager> managers;
    public EventExecutor<BizInfo> eventRegistry;

    /**
     * Set to null in the constructor and passed as the context info when layout styles are applied
     * to the root view.
     */
    public ViewTypeInfo currentContext;

    /**
     * attrApplier binds attributes when a view is created, and styleApplier binds them when an
     * existing view is rebound in applyAttributes; both are called under a lock on this inflater.
     */
    public final ViewBinder attrApplier;
    public final ViewBinder styleApplier;
    /**
     * Always a LayoutStyleApplier; every use casts it to apply layout attributes.
     */
    public final ViewMarker extraBinder;
    public InflateCallback inflateCallback;
    public VideoViewProvider viewTemplateRegistry;
    /**
     * Holds per-view generic events and the tracker whose listeners bindEvents attaches; built
     * from the dispatcher and the builder's rect.
     */
    public EventRegistry viewEventStore;

    public interface InflateCallback {
    }

    public static class Builder<BizInfo, Data> {
        public String[] sections;
        public InflateCallback inflateCallback;
        public BizInfoParser<BizInfo> bizInfoParser;
        public EventDispatcher<BizInfo> dispatcher = new EventDispatcher<>();
        public VideoViewProvider viewProvider;
        public List<BaseViewManager> viewManagers;
        public Rect rect;
    }

    /**
     * Null managers are skipped, and a manager whose view name is already registered replaces the
     * previous one.
     */
    public final void registerManager(BaseViewManager manager) {
        if (manager != null) {
            this.managers.put(manager.getViewName(), manager);
        }
    }

    /**
     * Built-in managers are registered before the builder's custom ones, so a custom manager with
     * the same view name as a built-in one takes its place. The builder's dispatcher becomes the
     * event executor, and a null sections array keeps the default list.
     */
    public PageInflater(PageInflater.Builder<BizInfo, Data> builder, Object config) {
        this.builtinTypes = new ArrayList<>();
        builtinTypes.add("Text");
        builtinTypes.add("RichText");

        managers = new HashMap<>();
        registerManager(new LorveTraViewManager());
        registerManager(new LorveTraButtonViewManager());
        registerManager(new LorveTraVirtualViewManager());
        registerManager(new LorveTraBlockViewManager());
        registerManager(new LorveTraTextViewManager());
        registerManager(new LorveTraFrescoImageViewManager());
        registerManager(new LorveTraScrollViewManager());
        registerManager(new LorveTra2DPanoramaViewManager());
        registerManager(new LorveTra3DPanoramaViewManager());
        registerManager(new LorveTraWebViewManager());
        registerManager(new LorveTraHoriScrollViewManager());
        registerManager(new LorveTraSliderViewManager());
        registerManager(new LorveTraRecyclerViewManager());
        registerManager(new LorveTraHoriRecyclerViewManager());
        registerManager(new LorveTraTimerViewManager());
        registerManager(new LorveTraViewPagerManager());
        registerManager(new LorveTraPageControllerViewManager());
        registerManager(new LorveTraDownloadProgressViewManager());
        registerManager(new LorveTraVideoViewManager());
        registerManager(new LorveTraOpenUrlViewManager());
        registerManager(new LorveTraDownloadAreaManager());
        registerManager(new LorveTraCountDownViewManager());
        registerManager(new LorveTraIconViewManager());
        registerManager(new LorveTraRatingViewManager());
        registerManager(new LorveTraRichTextViewManager());
        registerManager(new LorveTraLottieViewManager());

        List<BaseViewManager> customManagers = builder.viewManagers;
        if (customManagers != null){
            for (BaseViewManager manager: customManagers){
                registerManager(manager);
            }
        }

        eventRegistry = builder.dispatcher;

        attrApplier = new StyleApplier2();
        styleApplier = new StyleApplier();
        extraBinder = new LayoutStyleApplier();

        currentContext = null;

        bizInfoProvider = builder.bizInfoParser;
        inflateCallback = builder.inflateCallback;
        if (builder.sections != null) {
            defaultSections = builder.sections;
        }
        viewTemplateRegistry = builder.viewProvider;
        viewEventStore = new EventRegistry(eventRegistry,
                builder.rect);
    }

    /**
     * Returns null for an unknown tag. The video manager gets the current video view provider
     * assigned on every lookup, so a provider set on the field later is still picked up.
     */
    public final BaseViewManager getManager(String type) {
        BaseViewManager manager = managers.get(type);

        if (manager instanceof LorveTraVideoViewManager) {
            ((LorveTraVideoViewManager) manager).player = viewTemplateRegistry;
        }
        return manager;
    }

    /**
     * 从PageModel Inflate出View的入口
     */
    public View inflatePage(Context context, @NonNull LorveTraPageModel pageModel,
                            PageContext pageContext,
                            HashKey rootViewHashKey) throws Exception {

        // ensure pageModel
        if (pageModel.getStatus() == 4 ||
                pageModel.getStatus() == 5) {
            // 如果已生成，那就去除缓存好的futureTask
            LorveTraPageModel.futureTasks.remove(pageModel.pageName);
        } else {
            // For status 4 or 5 the cached task is removed; otherwise the pending task for this
            // page name is fetched here, before pruning.
            Future future = LorveTraPageModel.futureTasks.get(pageModel.pageName);
            // 当futureTask达到5个的时候清理一下
            if (LorveTraPageModel.futureTasks.size() >= 5) {
                // Keys are collected first and removed in a second loop, so the map is not changed
                // while its key set is iterated. Null, done or cancelled entries go: with 5 tasks
                // of which 2 are done, 3 remain.
                HashSet<String> clearKeys = new HashSet<>();
                Set<String> futureTaskKeys = LorveTraPageModel.futureTasks.keySet();
                for (String taskKey : futureTaskKeys) {
                    Future f = LorveTraPageModel.futureTasks.get(taskKey);
                    if (f == null || f.isDone() || f.isCancelled()) {
                        clearKeys.add(taskKey);
                    }
                }
                for (String key : clearKeys) {
                    LorveTraPageModel.futureTasks.remove(key);
                }
            }

            if (future != null) {
                try {
                    // Waits at most 32 ms for the build. A timeout or failure is only logged, and
                    // the status check below then decides whether inflation goes ahead.
                    future.get(32, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    LoggerHelper.getLogger().e("lorvetra-template", "ensurePageModel failed: " + e.getMessage(), e);
                }
            }

        }

        LoggerHelper.getLogger().d("lorvetra-template",
                "ensurePageModel final status: " + pageModel.getStatus());

        // Only status 4 allows inflation; any other status, including one still pending after the
        // wait, returns null.
        boolean isInflateAvailable = pageModel.getStatus() == 4;
        if (!isInflateAvailable) {
            return null;
        }
        try {
            // A missing key or context is created here; a section-parsing failure is printed and
            // does not stop inflation.
            rootViewHashKey = rootViewHashKey != null ? rootViewHashKey : new HashKey();
            pageContext = pageContext != null ? pageContext : new PageContext(context, this,
                    pageModel, eventRegistry);
            try {
                pageContext.sectionParser.parse(pageModel.pageKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The parsed page params become the context tag only when a parser was supplied.
            if (bizInfoProvider != null) {
                pageContext.tag = bizInfoProvider.parse(pageModel.pageParams);
            }

            // An existing data map is cleared and refilled in place, so holders of that map see
            // the new entries; when the model has no map, the old contents stay.
            Map listeners = pageModel.listenersByKey;
            Map stagedListeners = pageContext.dataByKey;
            if (listeners != null) {
                if (stagedListeners == null) {
                    pageContext.dataByKey = new HashMap<>(listeners);
                } else {
                    pageContext.dataByKey.clear();
                    pageContext.dataByKey.putAll(listeners);
                }
            }

            SparseArray<ViewNode> nodes = pageModel.pageViews;
            ViewNode node;
            // The root node is looked up by the key's hash; a page without views or without that
            // node yields null, not an exception.
            if (nodes == null || (node = nodes.get(rootViewHashKey.hash)) == null) {
                return null;
            }

            String type = node.tagName;
            BaseViewManager manager = this.getManager(type);

            if (manager == null) {
                throw new InflateException("未找到根节点对应的ViewManager：" + type);
            }

            View view;
            SparseArray<ViewNode> before = pageModel.pageViews;
            // Class styles are merged into the attributes of the whole root subtree before any
            // view is created. The matching restore call after the tree is built undoes this, so
            // between inflations the nodes keep only their own attributes.
            ViewNode pre = before == null ? null : before.get(rootViewHashKey.hash);
            syncNodeProps(pre, pageModel, false);
            view = createView(pageContext, manager, node.props, true);

            // A node with a section is queued as pending on the context, tagged with its section
            // and, if it has an id, registered in that section.
            if (node.section != null) {
                pageContext.addPendingView(view);
                view.setTag(R.id.section_context, node.section);
                if (!TextUtils.isEmpty(node.props.id)) {
                    node.section.putView(node.props.id, view);
                }
            }

            // A LayoutBinder view binds its own children; other views get them through
            // inflateChildren with strict tag checking off, so unknown child tags are reported and
            // skipped.
            if (view instanceof LayoutBinder) {
                ((LayoutStyleApplier) this.extraBinder).applyToView(currentContext, view, node.props.attributes);
                ((LayoutBinder) view).bindChildren(this, node.children, manager);
            } else {
                ((LayoutStyleApplier) this.extraBinder).applyToView(currentContext, view, node.props.attributes);
                this.inflateChildren(view, manager, node.children, pageContext, new InflateFlags(true, false));
            }

            SparseArray<ViewNode> after = pageModel.pageViews;
            ViewNode post = after != null ? after.get(rootViewHashKey.hash) : null;
            syncNodeProps(post, pageModel, true);

            // The root is registered under the same hash it was looked up with.
            pageContext.viewsById.put(rootViewHashKey.hash, view);
            new DebugBanner(view, false);
            return view;
        } catch (Exception e) {
            // Failures are reported and then rethrown to the caller.
            LorveTraUtils.reportThrowableWithMessage(e, "从PageModel Inflate失败！");
            throw e;
        }
    }

    /**
     * Rebinds an existing view instead of creating one. Styles go through styleApplier and layout
     * attributes through the layout binder; the id is registered again in the PageContext stored
     * on the view, and events are bound. The view must carry the context_data tag that createView
     * sets.
     */
    public final void applyAttributes(@NonNull View view, @NonNull BaseViewManager manager,
                                 ViewTypeInfo contextInfo,
                                 @NonNull NodeProps props) {
        synchronized (this) {
            this.styleApplier.bind(manager, view, props.attributes);
        }
        ((LayoutStyleApplier) this.extraBinder).applyToView(contextInfo, view, props.attributes);
        PageContext contextData = (PageContext) view.getTag(R.id.context_data);
        if (!TextUtils.isEmpty(props.id)) {
            contextData.registry.putView(props.id, view);
        }

        this.bindEvents(view, props, manager);
    }

    /**
     * The manager builds the view, which is then tagged with its manager and PageContext and
     * registered by id and by each class name. With resolveAttr false only registration happens,
     * so attributes and events must be bound later, for example through applyAttributes.
     */
    public final View createView(@NonNull PageContext context,
                            @NonNull BaseViewManager manager,
                            @NonNull NodeProps props,
                            boolean resolveAttr) {
        View v = manager.createView(context);
        v.setTag(R.id.view_manager, manager);
        if (!TextUtils.isEmpty(props.id)) {
            context.registry.putView(props.id, v);
        }
        v.setTag(R.id.context_data, context);
        // 按class名登记View
        String[] classNames = props.classNames;
        if (classNames != null) {
            if (context.viewsByName == null) {
                context.viewsByName = new HashMap<>();
            }
            // One list per class name, created on first use; a class name listed twice adds the
            // view twice.
            for (String className : classNames) {
                List<View> views = context.viewsByName.get(className);
                if (views == null) {
                    views = new ArrayList<>();
                    context.viewsByName.put(className, views);
                }
                views.add(v);
            }
        }

        if (resolveAttr) {
            synchronized (this) {
                this.attrApplier.bind(manager, v, props.attributes);
            }
            this.bindEvents(v, props, manager);
        }
        return v;
    }

    /*
     * inflate child views of root, but ignore the root.
     */
    public final void inflateChildren(@NonNull View root,
                                 @Nullable ViewTypeInfo contextInfo,
                                 @NonNull List<ViewNode> children,
                                 @NonNull PageContext extra,
                                 @NonNull InflateFlags configs) {
        // Children are handled in list order and appended to root in that order, which
        // bindChildViews relies on when it matches views to nodes by index. root must be a
        // ViewGroup whenever children is non-empty, and contextInfo supplies the view type and
        // parent type for each child's layout params.
        for (int i = 0; i < children.size(); ++i) {

            ViewNode child = children.get(i);
            final String ref = child.tagName;

            // With attach set, a View child under a BaseLayout or ChildScroller must have props; a
            // null throws NullPointerException here.
            if ("View".equals(ref) && (root instanceof BaseLayout || root instanceof ChildScroller)
                    && configs.attach) {
                Objects.requireNonNull(child.props);
            }

            BaseViewManager manager = this.getManager(ref);
            // configs.bindEvents acts as the strict check. When it is true, a missing manager
            // aborts the whole inflation; when it is false, the child and its subtree are reported
            // and skipped.
            if (manager == null) {
                LorveTraUtils.reportThrowable(new InflateException("未找到该标签对应的ViewManager：" + ref));
                //检查项，未找到对应的viewmanager
                if (configs.bindEvents) {
                    throw new InflateException("强制校验标签失败，未找到对应的ViewManager：" + ref);
                }

            } else {

                // Events are rebuilt from their raw JSON strings on every inflation, and strings
                // that don't parse to an EventInfo are dropped.
                child.props.events.clear();
                for (Map.Entry<String, String> raw : child.props.rawEvents.entrySet()) {
                    EventInfo eventInfo = EventInfo.fromJsonString(raw.getValue());
                    if (eventInfo != null) {
                        child.props.events.put(raw.getKey(), eventInfo);
                    }
                }

                View v = this.createView(extra, manager, child.props, true);
                if (child.section != null) {
                    extra.addPendingView(v);
                    v.setTag(R.id.section_context, child.section);
                    if (!TextUtils.isEmpty(child.props.id)) {
                        child.section.putView(child.props.id, v);
                    }
                }

                Map<String, String> attrs = child.props.attributes;

                ViewMarker marker = this.extraBinder;
                Context viewContext = v.getContext();
                // Layout params come from the parent's type info and are filled from the child's
                // attributes before the child is added.
                BaseLayout.ChildLayoutParams lp = new BaseLayout.ChildLayoutParams(
                        contextInfo.getViewType(), contextInfo.getParentType());
                ((LayoutStyleApplier) marker).applyStyles(viewContext, lp, attrs);

                // A LayoutBinder child binds its own children. Otherwise the child's subtree is
                // inflated recursively with this child's manager as context, so each subtree is
                // complete before it is attached to the parent.
                if (v instanceof LayoutBinder) {
                    ViewGroup viewGroup = (ViewGroup) root;
                    ((LayoutBinder) v).bindChildren(this, child.children, manager);

                    // A BaseLayout child placed in a parent that is neither a BaseLayout nor a
                    // ChildScroller first adjusts its params from its own child spec.
                    if (v instanceof BaseLayout && !(viewGroup instanceof BaseLayout || viewGroup instanceof ChildScroller)) {
                        BaseLayout bl = (BaseLayout) v;
                        BaseLayout.applyChildParams(lp, bl.childSpec, bl);
                    }
                    viewGroup.addView(v, lp);
                } else {
                    ViewGroup viewGroup = (ViewGroup) root;
                    inflateChildren(v, manager, child.children, extra, configs);

                    if (v instanceof BaseLayout && !(viewGroup instanceof BaseLayout || viewGroup instanceof ChildScroller)) {
                        BaseLayout bl = (BaseLayout) v;
                        BaseLayout.applyChildParams(lp, bl.childSpec, bl);
                    }
                    viewGroup.addView(v, lp);
                }
            }
        }
    }

    /**
     * Rebinds an existing tree: the i-th node is applied to the i-th child view, so view must be a
     * ViewGroup with its children in the order inflateChildren added them. The parent's manager
     * serves as the context info for each child.
     */
    public final void bindChildViews(@NonNull View view,
                                BaseViewManager manager,
                                @NonNull List<ViewNode> children) {

        for (int i = 0; i < children.size(); ++i) {
            ViewNode child = children.get(i);
            View childView = ((ViewGroup) view).getChildAt(i);
            BaseViewManager childManager = this.getManager(child.tagName);

            this.applyAttributes(childView, childManager, manager, child.props);

            if (childView instanceof LayoutBinder) {
                ((LayoutBinder) childView).bindChildren(this, child.children, childManager);
            } else {
                this.bindChildViews(childView, childManager, child.children);
            }
        }
    }

    /**
     * Inflates one node into a new view without adding it to view. view's Context must be a
     * PageContext, otherwise null is returned, and any failure is reported and also gives null.
     * bindEvent controls whether attributes and events are bound on creation. Children always use
     * strict tag checking, so an unknown tag anywhere in the subtree makes the whole call return
     * null.
     */
    public View inflateNode(View view, ViewTypeInfo contextInfo,
                            @NonNull ViewNode node,
                            boolean addToTree,
                            boolean bindEvent){

        try {
            Context context = view.getContext();
            if (!(context instanceof PageContext)) return null;
            PageContext extra = (PageContext) context;

            final String ref = node.tagName;

            if ("View".equals(ref) && (view instanceof BaseLayout || view instanceof ChildScroller)
                    && addToTree) {
                Objects.requireNonNull(node.props);
            }

            BaseViewManager manager = this.getManager(ref);
            if (manager == null) {
                throw new InflateException("未找到根节点对应的ViewManager：" + ref);
            } else{

                View v = this.createView(extra, manager, node.props, bindEvent);
                if (node.section != null) {
                    extra.addPendingView(v);
                    v.setTag(R.id.section_context, node.section);
                    if (!TextUtils.isEmpty(node.props.id)) {
                        node.section.putView(node.props.id, v);
                    }
                }
                if (v instanceof LayoutBinder) {
                    ((LayoutStyleApplier) this.extraBinder).applyToView(contextInfo, v, node.props.attributes);
                    ((LayoutBinder) v).bindChildren(this, node.children, manager);
                    return v;
                } else {
                    ((LayoutStyleApplier) this.extraBinder).applyToView(contextInfo, v, node.props.attributes);
                    this.inflateChildren(v, manager, node.children, extra, new InflateFlags(addToTree, true));
                    return v;
                }
            }
        } catch (Exception e) {
            LorveTraUtils.reportThrowableWithMessage(e, "从ViewNode Inflate失败！");
        }
        return null;
    }

    /**
     * Each event can be stored in two places. Generic names go into the view's entry in the event
     * registry, keyed by the view's hashCode, and names the manager lists as extra go into a map
     * in the view's bridge_event tag. Listeners are then attached according to what the registry
     * finds for the view.
     */
    public final void bindEvents(@NonNull View view, @NonNull NodeProps props, @NonNull BaseViewManager manager) {
        Iterator iter = props.events.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String k = (String) entry.getKey();
            // 通用事件按View登记到EventRegistry
            if (BaseViewManager.eventNames.contains(k)) {
                EventRegistry registry = this.viewEventStore;
                EventInfo info = (EventInfo) entry.getValue();
                int hashCode = view.hashCode();
                // The view's map is created on first use and stored again each time, and the
                // registry is also set as the view's tag.
                ArrayMap<String, EventInfo> eventMap = registry.eventsByView.get(hashCode);
                if (eventMap == null) {
                    eventMap = new ArrayMap<>();
                }
                eventMap.put(k, info);
                registry.eventsByView.put(hashCode, eventMap);
                view.setTag(R.id.view_event_manager, registry);
            }

            if (manager.getExtraEvents() != null && manager.getExtraEvents().contains(k)) {
                EventInfo ei = (EventInfo) entry.getValue();
                String eventName = (String) entry.getKey();
                if (!TextUtils.isEmpty(eventName) && ei != null) {
                    // 扩展事件存放在View的bridge_event tag中
                    Object tag = view.getTag(R.id.bridge_event);
                    Map holder;
                    // An existing tag that is not a Map is replaced by a new map.
                    if (tag instanceof Map) {
                        holder = (Map) tag;
                    } else {
                        holder = new HashMap<>();
                        view.setTag(R.id.bridge_event, holder);
                    }
                    holder.put(eventName, ei);
                }
            }
        }

        EventTracker binder = this.viewEventStore.tracker;
        EventInfo onFocus = binder.registry.findEvent(view, "onfocus");
        EventInfo onUnfocus = binder.registry.findEvent(view, "onunfocus");
        // The focus listener needs both onfocus and onunfocus; each other listener needs only one
        // of its events.
        if (onFocus != null && onUnfocus != null) {
            view.setOnFocusChangeListener(new FocusListener(binder, onFocus, onUnfocus, view));
        }
        EventInfo onVisibleRect = binder.registry.findEvent(view, "onvisiblerect");
        if (onVisibleRect != null) {
            view.getViewTreeObserver().addOnScrollChangedListener(new ScrollListener(binder, view, onVisibleRect));
        }
        EventInfo onLoad = binder.registry.findEvent(view, "onload");
        EventInfo onUnload = binder.registry.findEvent(view, "onunload");
        if (onLoad != null || onUnload != null) {
            view.addOnAttachStateChangeListener(new AttachListener(binder, onLoad, view, onUnload));
        }
        // setOnClickListener keeps only the last listener, so when both ondbclick and onclick
        // exist, the onclick listener is the one left.
        EventInfo onDoubleClick = binder.registry.findEvent(view, "ondbclick");
        if (onDoubleClick != null) {
            view.setOnClickListener(new DoubleClickListener(binder, view, onDoubleClick));
        }
        EventInfo onClick = binder.registry.findEvent(view, "onclick");
        if (onClick != null) {
            view.setOnClickListener(new ClickListener(binder, view, onClick));
        }
        EventInfo onTouchStart = binder.registry.findEvent(view, "ontouchstart");
        EventInfo onTouchEnd = binder.registry.findEvent(view, "ontouchend");
        EventInfo onTouchCancel = binder.registry.findEvent(view, "ontouchcancel");
        EventInfo onTouchMove = binder.registry.findEvent(view, "ontouchmove");
        if (onTouchStart != null || onTouchEnd != null || onTouchCancel != null || onTouchMove != null) {
            view.setOnTouchListener(new TouchListener(binder, onTouchStart, view, onTouchEnd, onTouchMove, onTouchCancel));
        }
        EventInfo onShow = binder.registry.findEvent(view, "onshow");
        EventInfo onShowOver = binder.registry.findEvent(view, "onshowover");
        if (onShowOver != null || onShow != null) {
            new ViewVisibilityWatcher(view, binder.bounds, new VisibilityListener(binder, onShow, view, onShowOver)).startWatching();
        }
    }

    /**
     * attach enables the props check for View children of layouts, and bindEvents makes a missing
     * view manager throw instead of being skipped.
     */
    public static class InflateFlags {
        public boolean attach;

        public boolean bindEvents;

        public InflateFlags(boolean attach, boolean bindEvents) {
            this.attach = attach;
            this.bindEvents = bindEvents;
        }


    }

    public List<String> builtinTypes;

    /**
     * 同步新老节点的属性.
     *
     * @param restore, 恢复到新的属性
     */
    public final synchronized void syncNodeProps(ViewNode node, ViewProvider provider, boolean restore) {
        // Called first with restore false, then with true, around inflation. The false pass saves
        // the node's own attributes in pendingProps, replaces the attributes with class styles and
        // puts the saved values back on top, so inline values win. Class btn giving color=red and
        // width=10 with inline color=blue yields color=blue and width=10. The true pass resets the
        // attributes to the saved color=blue and empties pendingProps. Both passes recurse over
        // every child under a lock on this inflater.
        if (!restore) {
            node.pendingProps.putAll(node.props.attributes);
            node.props.attributes.clear();
            this.applyStyles(provider, node.props);
            node.props.attributes.putAll(node.pendingProps);
        } else {
            node.props.attributes.clear();
            node.props.attributes.putAll(node.pendingProps);
            node.pendingProps.clear();
        }

        List<ViewNode> children = node.children;
        for (int i = 0; i < children.size(); ++i) {
            ViewNode child = children.get(i);
            syncNodeProps(child, provider, restore);
        }
    }

    /**
     * An empty section list is reset to default before the null check, and that reset stays in the
     * field. For each section in order, then each class name in order, the class's attributes are
     * copied in, so later sections and classes overwrite earlier ones. A missing sheet, section
     * map or class is skipped.
     */
    public final void applyStyles(ViewProvider provider, NodeProps props) {

        String[] classNames = props.classNames;
        if (defaultSections.length == 0) {
            defaultSections = new String[]{"default"};
        }

        if (null == classNames) {
            return;
        }

        for (String secion : defaultSections) {

            StyleSheet sheet = provider.findTemplate(secion);
            if (sheet == null) {
                continue;
            }
            Map<String, Map<String, String>> sections = sheet.sections;

            if (sections == null) {
                continue;
            }
            for (String className : classNames) {
                Map<String, String> attrs = sections.get(className);
                if (attrs == null) {
                    continue;
                }
                for (Map.Entry<String, String> e : attrs.entrySet()) {
                    props.attributes.put(e.getKey(), e.getValue());
                }
            }
        }
    }
}
