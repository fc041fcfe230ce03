/*
 * Runs a TabHost whose pages are either plain Views added straight into the host or Fragments
 * created lazily in a container through a FragmentManager. setup must run before any tab is added;
 * it builds or finds the tab strip and the container. Each addTab stores a TabInfo in mTabs and
 * inserts the indicator into the TabWidget at the same index, so list position and widget child
 * match. Selection flows setCurrentTabByTag → setCurrentTabInner → onTabChanged → doTabChanged,
 * which hides the previous page and shows, attaches or creates the new one in one transaction
 * while attached to a window. The current tag survives save and restore through SavedState.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.apm.ApmAgent;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SSTabHost extends TabHost implements TabHost.OnTabChangeListener
{
    /**
     * Ordered tab records; index i matches the i-th indicator in the TabWidget, and mCurrentTab
     * indexes into this list.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList();
    /**
     * Set by setup; every fragment lookup and transaction goes through it, so setup must precede
     * fragment tabs and tab changes.
     */
    private FragmentManager mFragmentManager;
    /**
     * Container that fragment pages are added to; first read from the XML attribute, then replaced
     * by the three-argument setup.
     */
    private int mContainerId;
    /**
     * External listener; the base TabHost's own listener is always this object, registered at
     * construction.
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab whose page is currently shown; doTabChanged hides it when a different tab is selected.
     */
    private TabInfo mLastTab;
    /**
     * Container for fragment pages; its paddings become the margins of view-based pages.
     */
    private FrameLayout mRealTabContent;
    private Context mContext;
    /**
     * True between attach and detach; gates fragment transactions in onTabChanged and addTab, and
     * detachTabFragmentsByTags only runs while false.
     */
    private boolean mAttached;
    /**
     * Index into mTabs of the selected tab; -1 means no selection.
     */
    public int mCurrentTab = -1;
    private SSTabHost.OnLayoutChangeListener mLayoutChangeListener;
    /**
     * Bottom edge from the previous onLayout, used to compute the offset passed to
     * mLayoutChangeListener.
     */
    private int mLastLayoutBottom;
    private static final String TAG = "SSTabHost";
    public static final int INVALID_POSITION = -1;
    private OnLayoutMonitorListener mLayoutMonitorListener;

    /**
     * initTabHost runs first, so the selection starts at -1 before the container id is read.
     */
    public SSTabHost(Context context) {
        super(context, (AttributeSet)null);
        this.initTabHost();
        this.initFragmentTabHost(context, (AttributeSet)null);
    }

    public SSTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initTabHost();
        this.initFragmentTabHost(context, attrs);
    }

    /**
     * Reads one resource-id attribute (0 when absent) as the container id, recycles the array,
     * then registers this object with the base class. Because setOnTabChangedListener is
     * overridden, callers cannot replace this registration; they only set mOnTabChangeListener.
     */
    private void initFragmentTabHost(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{16842995}, 0, 0);
        this.mContainerId = array.getResourceId(0, 0);
        array.recycle();
        super.setOnTabChangedListener(this);
    }

    /**
     * Reconciles pages with the selected tag when the view joins a window. View pages other than
     * the current one become INVISIBLE. For fragment tabs, the fragment is looked up by tag, which
     * picks up fragments the manager restored; live non-current ones are detached in one lazily
     * created transaction. doTabChanged then adds the show step for the current tag to that same
     * transaction, so detaches and show commit together.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTabTag = this.getCurrentTabTag();
        FragmentTransaction transaction = null;

        for(int i = 0; i < this.mTabs.size(); ++i) {
            TabInfo info = (TabInfo)this.mTabs.get(i);
            if (info.useView) {
                if (info.tag.equals(currentTabTag)) {
                    this.mLastTab = info;
                } else {
                    info.view.setVisibility(View.INVISIBLE);
                }
            } else {
                info.fragment = this.mFragmentManager.findFragmentByTag(info.tag);
                if (info.fragment != null && !info.fragment.isDetached()) {
                    if (info.tag.equals(currentTabTag)) {
                        this.mLastTab = info;
                    } else {
                        if (transaction == null) {
                            transaction = this.mFragmentManager.beginTransaction();
                        }

                        transaction.detach(info.fragment);
                    }
                }
            }
        }

        this.mAttached = true;
        transaction = this.doTabChanged(currentTabTag, transaction);
        if (transaction != null) {
            // Commit allows state loss and runs at once; an IllegalStateException is printed and
            // ignored.
            try {
                transaction.commitAllowingStateLoss();
                this.mFragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * After this, tab changes only update the index and notify the listener; no fragment
     * transactions run.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mAttached = false;
    }

    /**
     * Only the tag is saved, not the index, so a restore selects by tag even if tab order differs.
     */
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SSTabHost.SavedState state = new SSTabHost.SavedState(superState);
        state.curTab = this.getCurrentTabTag();
        return state;
    }

    /**
     * The parcelable must be the SavedState made by onSaveInstanceState; a null or unknown tag
     * leaves the selection unchanged.
     */
    public void onRestoreInstanceState(Parcelable parcelable) {
        SSTabHost.SavedState state = (SSTabHost.SavedState)parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        this.setCurrentTabByTag(state.curTab);
    }

    @Deprecated
    public void setup() {
        throw new IllegalStateException("Must call setup() that takes a Context and FragmentManager");
    }

    /**
     * ensureHierarchy must precede super.setup, which needs the tabs and tabcontent children. A
     * generated container first gets the attribute id, since mContainerId is only replaced
     * afterwards; the id is then set to containerId. When the hierarchy already exists,
     * ensureContent looks the container up by the new containerId.
     */
    public void setup(Context context, FragmentManager fragmentManager, int containerId) {
        this.ensureHierarchy(context);
        super.setup();
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
        this.mContainerId = containerId;
        this.ensureContent();
        this.mRealTabContent.setId(containerId);
        // NO_ID means the view has no id, so a default id is assigned.
        if (this.getId() == View.NO_ID) {
            this.setId(android.R.id.tabhost);
        }

    }

    /**
     * Keeps the container id from the XML attribute; ensureContent throws if no view with that id
     * exists.
     */
    public void setup(Context context, FragmentManager fragmentManager) {
        this.ensureHierarchy(context);
        super.setup();
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
        this.ensureContent();
    }

    /**
     * Builds a default layout only when no view has the tabs id: a vertical LinearLayout holding
     * the TabWidget at wrap height, a zero-size tabcontent frame that the base TabHost needs but
     * that stays collapsed, and the container with weight 1 filling the remaining height.
     */
    private void ensureHierarchy(Context context) {
        if (this.findViewById(android.R.id.tabs) == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            this.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F));
            FrameLayout tabContent = new FrameLayout(context);
            tabContent.setId(android.R.id.tabcontent);
            layout.addView(tabContent, new LinearLayout.LayoutParams(0, 0, 0.0F));
            FrameLayout realTabContent = new FrameLayout(context);
            this.mRealTabContent = realTabContent;
            realTabContent.setId(this.mContainerId);
            layout.addView(realTabContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        }

    }

    /**
     * Throws IllegalStateException when the container was neither built nor found by id.
     */
    private void ensureContent() {
        if (this.mRealTabContent == null) {
            this.mRealTabContent = (FrameLayout)this.findViewById(this.mContainerId);
            if (this.mRealTabContent == null) {
                throw new IllegalStateException("No tab content FrameLayout found for id " + this.mContainerId);
            }
        }

    }

    /**
     * Appends a view-based tab after the existing ones.
     */
    public void addTab(SSTabSpec spec, View view, boolean withBottomMargin) {
        this.addTab(spec, view, withBottomMargin, this.mTabs.size());
    }

    /**
     * The dummy factory only satisfies the spec check; the page itself is added directly to the
     * host with default params, top margin equal to the container's top padding, and bottom margin
     * equal to its bottom padding when withBottomMargin is set.
     */
    public void addTab(SSTabSpec spec, View view, boolean withBottomMargin, int index) {
        spec.setContent(new DummyTabFactory(this.mContext));
        String tag = spec.getTag();
        SSTabHost.TabInfo info = new SSTabHost.TabInfo(tag, view);
        FrameLayout.LayoutParams  params = this.generateDefaultLayoutParams();
        View realTabContent = this.getRealTabContent();
        params.topMargin = realTabContent.getPaddingTop();
        if (withBottomMargin) {
            params.bottomMargin = realTabContent.getPaddingBottom();
        }

        // An out-of-range index appends: with 3 tabs, index 7 or -2 becomes 3.
        if (index > this.mTabs.size() || index < 0) {
            index = this.mTabs.size();
        }

        // The container's index in its parent is used as the insert position only if it is a valid
        // child index of this host; otherwise -1 appends the view last.
        int indexInParent = UIUtils.getIndexInParent(realTabContent);
        if (indexInParent < 0 || indexInParent >= this.getChildCount()) {
            indexInParent = -1;
        }

        this.addView(view, indexInParent, params);
        this.mTabs.add(index, info);
        this.ssAddTab(spec, index);
    }

    /**
     * Like the view overload above, but the caller supplies the layout params and the tab is
     * always appended.
     */
    public void addTab(SSTabSpec spec, View view, FrameLayout.LayoutParams params) {
        int index = this.mTabs.size();
        spec.setContent(new DummyTabFactory(this.mContext));
        String tag = spec.getTag();
        SSTabHost.TabInfo info = new SSTabHost.TabInfo(tag, view);
        int indexInParent = UIUtils.getIndexInParent(this.getRealTabContent());
        if (indexInParent < 0 || indexInParent >= this.getChildCount()) {
            indexInParent = -1;
        }

        this.addView(view, indexInParent, params);
        this.mTabs.add(info);
        this.ssAddTab(spec, index);
    }

    public void addTab(SSTabSpec spec, Class<?> clss, Bundle args) {
        this.addTab(spec, clss, args, this.mTabs.size());
    }

    public void addTab(SSTabSpec spec, Class<?> clss, Bundle args, int index) {
        this.addTab(spec, clss, args, index, false);
    }

    /**
     * When attached, an existing live fragment with this tag is detached in its own commit, so it
     * stays off screen until selected. With no live fragment, preCreate builds it hidden. When not
     * attached, the fragment stays null until onAttachedToWindow or a selection finds or creates
     * it.
     */
    public void addTab(SSTabSpec spec, Class<?> clss, Bundle args, int index, boolean preCreate) {
        if (index > this.mTabs.size() || index < 0) {
            index = this.mTabs.size();
        }

        spec.setContent(new DummyTabFactory(this.mContext));
        String tag = spec.getTag();
        SSTabHost.TabInfo info = new SSTabHost.TabInfo(tag, clss, args);
        if (this.mAttached) {
            info.fragment = this.mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
                transaction.detach(info.fragment);
                transaction.commitAllowingStateLoss();
            } else if (preCreate) {
                this.preCreateFragment(tag, info);
            }
        }

        this.mTabs.add(index, info);
        this.ssAddTab(spec, index);
    }

    /**
     * An unknown tag gives a null record, so nothing happens.
     */
    public void preCreateFragment(String tag) {
        this.preCreateFragment(tag, this.findTabByName(tag));
    }

    /**
     * Only acts when the record exists and has no fragment yet. The fragment is instantiated with
     * the tab's args, added to the container under its tag and hidden, all in one synchronous
     * commit. A later selection finds it non-null and only shows it. Commit errors are logged, and
     * the elapsed milliseconds are reported as pre_create_cost with the tab id; JSON errors are
     * ignored.
     */
    public void preCreateFragment(String tag, TabInfo mInfo) {
        if (mInfo != null && mInfo.fragment == null) {
            long startTime = System.currentTimeMillis();
            FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
            mInfo.fragment = Fragment.instantiate(this.mContext, mInfo.clss.getName(), mInfo.args);
            transaction.add(this.mContainerId, mInfo.fragment, mInfo.tag);
            transaction.hide(mInfo.fragment);

            try {
                transaction.commitNowAllowingStateLoss();
                TLog.i("SSTabHost","[preCreateFragment] " + tag + " tabInfo:" + mInfo);
            } catch (Exception e) {
                TLog.e("SSTabHost","[preCreateFragment] " + tag, e);
            }

            long cost = System.currentTimeMillis() - startTime;
            TLog.i("SSTabHost","[preCreateFragment] cost:" + cost + "ms");

            try {
                JSONObject metric = new JSONObject();
                metric.put("pre_create_cost", cost);
                JSONObject category = new JSONObject();
                category.put("tab_id", mInfo.tag);
                ApmAgent.monitorEvent("pre_create_tab_fragment", category, metric, (JSONObject)null);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Rejects specs without content or indicator, then inserts the indicator at the same index the
     * record took in mTabs. The first tab added while nothing is selected becomes current, which
     * fires onTabChanged.
     */
    private void ssAddTab(SSTabSpec spec, int index) {
        spec.throwExceptionIfCheckFail();
        View indicator = spec.indicator;
        TabWidget tabWidget = this.getTabWidget();
        if (tabWidget != null) {
            tabWidget.setStripEnabled(false);
            tabWidget.addView(indicator, index);
        }

        if (this.mCurrentTab == -1) {
            this.setCurrentTabInner(0);
        }

    }

    /**
     * An unknown tag maps to -1, which removeTabByIndex ignores.
     */
    public void removeTab(String tag) {
        int index = this.getTabIndexByName(tag);
        this.removeTabByIndex(index);
    }

    /**
     * Removes the record and its indicator at the same index. If the shown tab is removed and tabs
     * remain, mCurrentTab is reset to -1 so setCurrentTabInner does not skip index 0, and the
     * first tab is selected. mLastTab still points at the removed tab, so doTabChanged hides its
     * page. Example: [a,b,c] with b shown; removing b leaves [a,c] and selects a.
     */
    public void removeTabByIndex(int index) {
        if (index >= 0 && index < this.mTabs.size()) {
            TabInfo info = (TabInfo)this.mTabs.get(index);
            if (info != null) {
                boolean isCurrentTabRemoved = info == this.mLastTab;
                TLog.d("SSTabHost","[removeTab] tabName:" + info.tag + " index:" + index + " isCurrentTabRemoved:" + isCurrentTabRemoved);
                this.mTabs.remove(index);
                TabWidget tabWidget = this.getTabWidget();
                if (tabWidget != null) {
                    tabWidget.removeViewAt(index);
                }

                if (isCurrentTabRemoved && !this.mTabs.isEmpty()) {
                    this.mCurrentTab = -1;
                    this.setCurrentTabByTag(((TabInfo)this.mTabs.get(0)).tag);
                    TLog.d("SSTabHost","[removeTab] resetCurrentTab:" + ((TabInfo)this.mTabs.get(0)).tag);
                }

            }
        }
    }

    /**
     * Returns the first index whose tag equals the argument, or -1.
     */
    private int getTabIndexByName(String tag) {
        for(int i = 0; i < this.mTabs.size(); ++i) {
            if (((TabInfo)this.mTabs.get(i)).tag.equals(tag)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first record whose tag equals the argument, or null.
     */
    private TabInfo findTabByName(String tag) {
        for(int i = 0; i < this.mTabs.size(); ++i) {
            TabInfo info = (TabInfo)this.mTabs.get(i);
            if (info.tag.equals(tag)) {
                return info;
            }
        }

        return null;
    }

    /**
     * After the base class clears its state, the records are dropped and the selection is reset to
     * -1, so the next added tab becomes current again.
     */
    public void clearAllTabs() {
        super.clearAllTabs();
        this.mTabs.clear();
        this.initTabHost();
    }

    @Nullable
    public String getCurrentTabTag() {
        // Null when nothing is selected or the index is out of range.
        return this.mCurrentTab >= 0 && this.mCurrentTab < this.mTabs.size() ? ((TabInfo)this.mTabs.get(this.mCurrentTab)).tag : null;
    }

    @Nullable
    public View getCurrentTabView() {
        TabWidget tabWidget = this.getTabWidget();
        if (tabWidget == null) {
            return null;
        } else {
            // Depends on the widget children staying aligned with mTabs.
            return this.mCurrentTab >= 0 && this.mCurrentTab < this.mTabs.size() ? tabWidget.getChildTabViewAt(this.mCurrentTab) : null;
        }
    }

    /**
     * Returns this class's own index, not the base TabHost's.
     */
    public int getCurrentTab() {
        return this.mCurrentTab;
    }

    /**
     * Same lookup as getTabIndexByName, but a null tag returns -1.
     */
    public int getPositionByTag(String tag) {
        if (tag != null && this.mTabs != null) {
            int size = this.mTabs.size();

            for(int i = 0; i < size; ++i) {
                if (tag.equals(((TabInfo)this.mTabs.get(i)).tag)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Null when no tab matches, the tab is view-based, or its fragment has not been created yet.
     */
    public Fragment getFragmentByTag(String tag) {
        if (tag != null && this.mTabs != null) {
            Iterator iterator = this.mTabs.iterator();

            while(iterator.hasNext()) {
                TabInfo info = (TabInfo)iterator.next();
                if (tag.equals(info.tag)) {
                    return info.fragment;
                }
            }
        }

        return null;
    }

    @Deprecated
    public Fragment getFragment(int index) {
        // Returns the fragment at that index, or null for an out-of-range index.
        return index >= 0 && index < this.mTabs.size() ? ((TabInfo)this.mTabs.get(index)).fragment : null;
    }

    /**
     * SSTabSpec has a private constructor and is an inner class, so specs are created only through
     * a host.
     */
    public SSTabSpec newSSTabSpec(String tag) {
        return new SSTabSpec(tag);
    }

    public ViewGroup getRealTabContent() {
        return this.mRealTabContent;
    }

    public View getCurrentView() {
        // Always throws; pages are reached through the tab records instead.
        throw new IllegalArgumentException("nonsense call");
    }

    /**
     * Builds the fragment steps of a switch into the given transaction, or a new one, and returns
     * it for the caller to commit. An unknown tag throws when debug logging is on and returns null
     * otherwise. Previous pages are made GONE or hidden rather than detached, so their views
     * persist.
     */
    private FragmentTransaction doTabChanged(String tag, FragmentTransaction transaction) {
        // the last tab with a matching tag wins
        TabInfo newTab = null;
        for(int i = 0; i < this.mTabs.size(); ++i) {
            TabInfo info = (TabInfo)this.mTabs.get(i);
            if (info.tag.equals(tag)) {
                newTab = info;
            }
        }

        if (newTab == null) {
            if (Logger.debug()) {
                throw new IllegalStateException("No tab known for tag " + tag);
            } else {
                return null;
            }
        } else {
            Logger.d("MainTabHost", "doTabChanged " + tag + " " + (this.mLastTab != null ? this.mLastTab.tag : "--"));
            if (this.mLastTab != newTab) {
                if (transaction == null) {
                    transaction = this.mFragmentManager.beginTransaction();
                }

                if (this.mLastTab != null) {
                    if (this.mLastTab.useView) {
                        this.mLastTab.view.setVisibility(View.GONE);
                    } else if (this.mLastTab.fragment != null) {
                        transaction.hide(this.mLastTab.fragment);
                    }
                }
            }

            // A first selection instantiates the fragment into the container; later ones attach it
            // if detached and show it if hidden.
            if (newTab.useView) {
                newTab.view.setVisibility(View.VISIBLE);
            } else {
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(this.mContext, newTab.clss.getName(), newTab.args);
                    transaction.add(this.mContainerId, newTab.fragment, newTab.tag);
                    TLog.i("SSTabHost","[doTabChanged] createFragment tabInfo:" + newTab);
                } else {
                    if (newTab.fragment.isDetached()) {
                        transaction.attach(newTab.fragment);
                    }

                    if (newTab.fragment.isHidden()) {
                        transaction.show(newTab.fragment);
                    }
                }
            }

            // Recorded so the next switch knows which page to hide.
            this.mLastTab = newTab;
            return transaction;
        }
    }

    /**
     * Reached from the base TabHost and from setCurrentTabInner. Fragment work runs only while
     * attached and is executed at once, so the new page exists before the external listener is
     * called; that listener is called even when detached.
     */
    public void onTabChanged(String tag) {
        if (this.mAttached) {
            FragmentTransaction ft = this.doTabChanged(tag, (FragmentTransaction)null);
            if (ft != null) {
                try {
                    ft.commitAllowingStateLoss();
                    mFragmentManager.executePendingTransactions();
                    TLog.d("SSTabHost","[onTabChanged] real doTabChanged:" + tag);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.mOnTabChangeListener != null) {
            this.mOnTabChangeListener.onTabChanged(tag);
        }

    }

    /**
     * Stores the external listener only; the base class keeps calling this object.
     */
    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        this.mOnTabChangeListener = listener;
    }

    public void setOnLayoutChangeListener(SSTabHost.OnLayoutChangeListener listener) {
        this.mLayoutChangeListener = listener;
    }

    /**
     * Called from the constructors and clearAllTabs; besides focus settings it resets the
     * selection to -1.
     */
    private void initTabHost() {
        this.setFocusableInTouchMode(true);
        this.setDescendantFocusability(262144);
        this.mCurrentTab = -1;
    }

    /**
     * After the base dispatch, also forwards the focus change to the current page: the view of a
     * view tab, or the root view of a visible fragment, only when that view is VISIBLE.
     */
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
        int currentTab = this.getCurrentTab();
        if (currentTab >= 0 && currentTab < this.mTabs.size()) {
            SSTabHost.TabInfo info = (SSTabHost.TabInfo)this.mTabs.get(currentTab);
            if (info == null) {
                return;
            }

            View view = null;
            if (info.useView) {
                view = info.view;
            } else if (info.fragment != null && info.fragment.isVisible()) {
                view = info.fragment.getView();
            }

            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.dispatchWindowFocusChanged(hasFocus);
            }
        }

    }

    /**
     * Args are read only when a fragment is instantiated, so an existing fragment keeps its old
     * args.
     */
    public void updateArgsByTag(String tag, Bundle args) {
        SSTabHost.TabInfo info = this.findTabByName(tag);
        if (info != null) {
            info.setArgs(args);
        }

    }

    @Deprecated
    public void setCurrentTab(int index) {
        throw new IllegalStateException("can use setCurrentTab(int)");
    }

    /**
     * Ignores out-of-range indexes, a missing widget and the already selected index. mCurrentTab
     * is set before onTabChanged so getCurrentTabTag returns the new tag.
     */
    private void setCurrentTabInner(int index) {
        if (index >= 0 && index < this.mTabs.size()) {
            if (this.getTabWidget() == null) {
                return;
            }

            if (index == this.mCurrentTab) {
                return;
            }

            this.getTabWidget().focusCurrentTab(index);
            this.mCurrentTab = index;
            this.onTabChanged(this.getCurrentTabTag());
        }

    }

    /**
     * The first matching tab is selected; a null or unknown tag does nothing.
     */
    public void setCurrentTabByTag(String tag) {
        int i = 0;

        for(int size = this.mTabs.size(); i < size; ++i) {
            if (((TabInfo)this.mTabs.get(i)).tag.equals(tag)) {
                this.setCurrentTabInner(i);
                return;
            }
        }

    }

    /**
     * Works only while detached. The tags of every fragment tab are merged into the list, skipping
     * duplicates; a non-empty list passed in is extended in place. Each live fragment found for a
     * non-empty tag is then detached in one executed commit. onAttachedToWindow later reattaches
     * only the current page through doTabChanged.
     */
    public void detachTabFragmentsByTags(List<String> tags) {
        if (!this.mAttached) {
            if (CollectionUtils.isEmpty(tags)) {
                tags = new ArrayList(20);
            }

            if (!CollectionUtils.isEmpty(this.mTabs)) {
                Iterator tabIterator = this.mTabs.iterator();

                while(tabIterator.hasNext()) {
                    TabInfo info = (TabInfo)tabIterator.next();
                    if (info != null && !info.useView && !tags.contains(info.tag)) {
                        tags.add(info.tag);
                    }
                }
            }

            FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
            if (!CollectionUtils.isEmpty(tags)) {
                Iterator tagIterator = tags.iterator();

                while(tagIterator.hasNext()) {
                    String tag = (String)tagIterator.next();
                    if (!TextUtils.isEmpty(tag)) {
                        Fragment fragment = this.mFragmentManager.findFragmentByTag(tag);
                        if (fragment != null && !fragment.isDetached() && transaction != null) {
                            transaction.detach(fragment);
                        }
                    }
                }
            }

            if (transaction != null) {
                try {
                    transaction.commitAllowingStateLoss();
                    this.mFragmentManager.executePendingTransactions();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns true only when the record was replaced. The current index is refused, and a record
     * is replaced only if it has no fragment and no view. The indicator is not changed.
     */
    public boolean tryReplaceTab(int index, String tag, Class<?> clss, Bundle args) {
        if (index == this.getCurrentTab()) {
            return false;
        } else {
            if (index >= 0 && index < this.mTabs.size() && !StringUtils.isEmpty(tag) && clss != null) {
                SSTabHost.TabInfo info = (SSTabHost.TabInfo)this.mTabs.get(index);
                if (info != null && info.fragment == null && (!info.useView || info.view == null)) {
                    this.mTabs.set(index, new SSTabHost.TabInfo(tag, clss, args));
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * The monitor hooks wrap the base layout. On a changed layout the bottom shift is reported,
     * e.g. previous bottom 1920 and new 1800 gives -120; on the first pass the previous value is
     * 0. The stored bottom is updated on every pass.
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.mLayoutMonitorListener != null) {
            this.mLayoutMonitorListener.beforeOnLayout();
        }

        super.onLayout(changed, left, top, right, bottom);
        if (this.mLayoutMonitorListener != null) {
            this.mLayoutMonitorListener.afterOnLayout();
        }

        if (changed && this.mLayoutChangeListener != null) {
            this.mLayoutChangeListener.onLayoutChanged(bottom - this.mLastLayoutBottom);
        }

        this.mLastLayoutBottom = bottom;
    }


    public void setOnLayoutMonitorListener(SSTabHost.OnLayoutMonitorListener listener) {
        this.mLayoutMonitorListener = listener;
    }



    /**
     * Called right before and right after the base layout on every onLayout.
     */
    public interface OnLayoutMonitorListener {
        void beforeOnLayout();

        void afterOnLayout();
    }

    public interface OnLayoutChangeListener {
        /**
         * offset is the new bottom minus the previous bottom.
         */
        void onLayoutChanged(int offset);
    }

    /**
     * Either view-backed (useView true, view set, no class) or fragment-backed (class and args,
     * with the fragment filled in lazily). The outer class reads the private fields directly.
     */
    public static final class TabInfo {
        private final String tag;
        private final Class<?> clss;
        private Bundle args;
        private Fragment fragment;
        private final boolean useView;
        private final View view;

        public void setArgs(Bundle args) {
            this.args = args;
        }

        public TabInfo(String tag, Class<?> clss, Bundle args) {
            this.useView = false;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
            this.view = null;
        }

        public TabInfo(String tag, View view) {
            this.useView = true;
            this.tag = tag;
            this.clss = null;
            this.args = null;
            this.view = view;
        }
    }

    /**
     * Writes the current tag after the base state and reads it back in the same order; CREATOR
     * lets the framework rebuild it from a Parcel.
     */
    public static class SavedState extends BaseSavedState {
        public String curTab;
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public String toString() {
            return "FragmentTabHost.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " curTab=" + this.curTab + "}";
        }

        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeString(this.curTab);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            this.curTab = parcel.readString();
        }
    }

    /**
     * Gives the base TabHost an empty view with zero minimum size for each tab, since the real
     * pages live in the host or the container.
     */
    public static class DummyTabFactory implements TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            this.mContext = context;
        }

        public View createTabContent(String tag) {
            View view = new View(this.mContext);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    /**
     * The tag is fixed at creation, and addTab always sets content. The indicator must be set
     * before addTab, or ssAddTab throws.
     */
    public final class SSTabSpec {
        private String tag;
        private View indicator;
        private TabContentFactory content;

        /**
         * Content is checked before the indicator, so a spec missing both reports content.
         */
        private void throwExceptionIfCheckFail() {
            if (this.content == null) {
                throw new IllegalArgumentException("content is null");
            } else if (this.indicator == null) {
                throw new IllegalArgumentException("indicator is null");
            }
        }

        public String getTag() {
            return this.tag;
        }

        public void setContent(TabContentFactory content) {
            this.content = content;
        }

        public void setIndicator(View indicator) {
            this.indicator = indicator;
        }

        private SSTabSpec(String tag) {
            this.tag = tag;
        }

    }
}
