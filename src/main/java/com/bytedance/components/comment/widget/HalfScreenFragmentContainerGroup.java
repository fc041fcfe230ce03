/*
 * Keeps a stack of half-screen fragment containers as child views of one FrameLayout, and shows
 * the group only while some container is in a show or showing state.
 * createAndAddContainerWithFragment builds a container around a fragment, gives it a layer level,
 * pushes it and then notifies the create callback and the count listener. doRemove detaches a
 * single container, while closeAll and onDragDismiss hide every container and then clear the stack
 * in one step. While a drag is in progress, every container below the top one is hidden, and it is
 * shown again when the drag resets.
 */
package com.bytedance.components.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.comment.list.HalfScreenContainerRegistry;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class HalfScreenFragmentContainerGroup extends FrameLayout implements
        CommonDraggableLayout.OnDragListener {

    /**
     * Index 0 is the bottom and the last pushed container is the top; the field is public, so
     * outside code can also change it.
     */
    public Stack<HalfScreenFragmentContainer> stack;
    /**
     * Base level for new containers: each one gets this base plus the current stack size, so base
     * 1 with two containers already stacked gives 3.
     */
    private int mFloatingLayerLevel;
    private IContainerCountChangeListener mCountListener;
    private IContainerCreateCallback mCallback;
    private FragmentManager mFragmentManager;
    /**
     * When true, push adds a right drag shadow to containers whose level is above zero.
     */
    private boolean dragShadow;
    /**
     * True only inside the loops of closeAll and onDragDismiss, so doRemove neither edits the
     * stack being iterated (which would throw ConcurrentModificationException) nor reports counts
     * mid-loop.
     */
    private boolean pendingCloseAll;

    @Keep
    public interface IContainerCountChangeListener{
        void onChildrenCountUpdate(int count, boolean forShow);
    }

    @Keep
    public interface IContainerCreateCallback{
        void onChildContainerCreate(int pos, HalfScreenFragmentContainer container);
    }

    public HalfScreenFragmentContainerGroup(@NonNull Context context) {
        super(context);
        stack = new Stack<>();
        mFloatingLayerLevel = 0;
        dragShadow = false;
        init();
    }

    public HalfScreenFragmentContainerGroup(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        stack = new Stack<>();
        mFloatingLayerLevel = 0;
        dragShadow = false;
        init();
    }

    public HalfScreenFragmentContainerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stack = new Stack<>();
        mFloatingLayerLevel = 0;
        dragShadow = false;
        init();
    }

    private void init()
    {
        setVisibility(GONE);
        // Registered by hashCode through a WeakReference, so the registry does not keep the view
        // alive; another group with the same hashCode replaces this entry.
        HalfScreenContainerRegistry.weakContainers.put(hashCode(),new WeakReference<HalfScreenFragmentContainerGroup>(this));
    }

    @Override
    public void onDragging() {

    }

    @Override
    public void onDragReset() {
        // Stack iterates bottom to top, so iter.hasNext() is false only for the top; with three
        // containers, indices 0 and 1 become visible again.
        for (Iterator<HalfScreenFragmentContainer> iter = stack.iterator(); iter.hasNext();)
        {
            HalfScreenFragmentContainer layout = iter.next();
            if (iter.hasNext())
            {
                layout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onDragStart() {
        // Same mask as onDragReset: only the top container stays visible while it is dragged.
        for (Iterator<HalfScreenFragmentContainer> iter = stack.iterator(); iter.hasNext();)
        {
            HalfScreenFragmentContainer layout = iter.next();
            if (iter.hasNext())
            {
                layout.setVisibility(GONE);
            }
        }
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    public HalfScreenFragmentContainer getChildContainerAt(int pos){
        if (pos < 0 || pos >= stack.size()){
            return null;
        }
        return stack.get(pos);
    }

    public void setFloatingLayerLevel(int level)
    {
        mFloatingLayerLevel = level;
    }

    public int getFloatingLayerLevel()
    {
        return mFloatingLayerLevel;
    }

    public void setCountChangeListener(IContainerCountChangeListener listener){
        mCountListener = listener;
    }

    public void setCallback(IContainerCreateCallback callback){
        mCallback = callback;
    }

    public void setFragmentManager(FragmentManager fragmentManager)
    {
        mFragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager()
    {
        return mFragmentManager;
    }

    public void setDragShadow(boolean shadow){
        dragShadow = shadow;
    }

    public int getStackSize()
    {
        return stack.size();
    }

    /**
     * 关闭所有halfScreenCard
     */
    public void closeAll()
    {
        // pendingCloseAll 为 true 时，doRemove 不会从 stack 中移除 Container，遍历结束后统一清空
        pendingCloseAll = true;
        // Each container is reset to level 0 and then hidden with animation.
        for (HalfScreenFragmentContainer container : stack)
        {
            container.setFloatingLayerLevel(0);
            container.hide(true, true);
        }
        // Cleared once after the loop, so the listener is told the count is 0 with forShow false.
        stack.clear();
        pendingCloseAll = false;
        if (mCountListener != null)
        {
            mCountListener.onChildrenCountUpdate(stack.size(), false);
        }
    }

    @Override
    public void onDragDismiss(int direction) {
        pendingCloseAll = true;
        for (HalfScreenFragmentContainer container : stack)
        {
            // Same flow as closeAll, but hides without animation and keeps the levels.
            container.hide(true, false);
        }
        stack.clear();
        pendingCloseAll = false;
        if (mCountListener != null)
        {
            mCountListener.onChildrenCountUpdate(stack.size(), false);
        }
    }

    public HalfScreenFragmentContainer pop()
    {
        return pop(true);
    }

    public HalfScreenFragmentContainer pop(boolean animated)
    {
        if (stack.isEmpty())
        {
            return null;
        }
        // Taken off the stack before hide, so the stack no longer lists it whatever hide does
        // next.
        HalfScreenFragmentContainer container = stack.pop();
        container.hide(true, animated);
        return container;
    }

    public void push(@NonNull HalfScreenFragmentContainer container)
    {
        // Level 0 containers never get the shadow, e.g. the first container when the base level is
        // 0.
        if (dragShadow && container.getFloatingLayerLevel() > 0){
            container.setRightDragShadow(true);
        }
        stack.push(container);
        // Pushed before updateVisible runs, so the new state is counted; the view is added last
        // and so is drawn on top.
        addView(container);
        container.setParentGroup(this);
        updateVisible();
        if (mCountListener != null)
        {
            mCountListener.onChildrenCountUpdate(stack.size(), true);
        }
    }

    public void doRemove(HalfScreenFragmentContainer container)
    {
        if (container == null)
        {
            return;
        }
        container.setParentGroup(null);
        // During a bulk close the stack is being iterated, so it is left alone and the caller
        // clears it afterwards.
        if (!pendingCloseAll)
        {
            stack.remove(container);
        }
        removeView(container);
        // Group visibility is recomputed because the removed container may have been the only one
        // showing.
        updateVisible();
        if (!pendingCloseAll && mCountListener != null)
        {
            mCountListener.onChildrenCountUpdate(stack.size(), false);
        }
    }

    public void updateVisible()
    {
        int state;
        // Any container in STATE_SHOW or STATE_SHOWING makes the group visible; an empty stack
        // leaves it GONE.
        for (HalfScreenFragmentContainer container : stack)
        {
            state = container.getState();
            if (state == HalfScreenFragmentContainer.STATE_SHOW || state == HalfScreenFragmentContainer.STATE_SHOWING)
            {
                setVisibility(VISIBLE);
                return ;
            }
        }
        setVisibility(GONE);
    }

    public HalfScreenFragmentContainer createAndAddContainerWithFragment(Fragment fragment, boolean show)
    {
        if (fragment == null)
        {
            return null;
        }
        HalfScreenFragmentContainer container = new HalfScreenFragmentContainer(getContext());
        // Computed before push, so the size counts only existing containers: with base 0 the first
        // gets 0 and the second gets 1.
        container.setFloatingLayerLevel(getFloatingLayerLevel() + getStackSize());
        container.setParentGroup(this);
        container.setFragment(fragment);
        push(container);
        if (null != mCallback) {
            // After push the new container sits at size minus one, the top index that
            // getChildContainerAt uses.
            mCallback.onChildContainerCreate(getStackSize() - 1, container);
        }
        if (show)
        {
            container.show();
            // Called again because the call inside push ran before show changed the container's
            // state.
            updateVisible();
        }
        return container;
    }

    public HalfScreenFragmentContainer createAndAddContainerWithFragment(Fragment fragment, boolean show, boolean animated)
    {
        if (fragment == null)
        {
            return null;
        }
        HalfScreenFragmentContainer container = new HalfScreenFragmentContainer(getContext());
        container.setFloatingLayerLevel(getFloatingLayerLevel() + getStackSize());
        container.setParentGroup(this);
        container.setFragment(fragment);
        push(container);
        if (null != mCallback) {
            mCallback.onChildContainerCreate(getStackSize() - 1, container);
        }
        if (show)
        {
            // Same flow as the two-argument overload, but animated is passed for both show
            // arguments.
            container.show(animated, animated);
            updateVisible();
        }
        return container;
    }

    public void remove(HalfScreenFragmentContainer container, boolean animated)
    {
        // Only calls hide; the stack is not changed here.
        container.hide(true, animated);
    }

    public boolean hasFragment(Fragment fragment){
        for (HalfScreenFragmentContainer container : stack){
            // Compares by identity, not equals.
            if (container.getFragment() == fragment){
                return true;
            }
        }
        return false;
    }

    public boolean hasShowed(){
        for (HalfScreenFragmentContainer container : stack){
            // Only STATE_SHOW counts here, while updateVisible also accepts STATE_SHOWING.
            if (container.getState() == HalfScreenFragmentContainer.STATE_SHOW){
                return true;
            }
        }
        return false;
    }
}
