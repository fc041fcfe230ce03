package app.block.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.view.observer.LayoutStateListener;

/**
 * The detail pager as the blocks see it: its view, current page, the page views now laid out,
 * and its adapter's data changes. The input and snap switches are the pager view's own.
 */
public interface PagerContainer {
    View getPagerView();

    int getCurrentPosition();

    List<LayoutStateListener> getCurrentPartingViews();

    void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer);

    void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer);

    boolean getUserInputEnabled();

    void setUserInputEnabled(boolean enabled);

    boolean getChildInputEnabled();

    void setChildInputEnabled(boolean enabled);

    boolean getPagerSnapEnable();

    void setPagerSnapEnable(boolean enabled);

    float getScrollLimit();

    void setScrollLimit(float limit);

    int getMinVelocityY();

    void setMinVelocityY(int velocity);

    boolean isInputLocked();

    /** Told when the pager's adapter data changes. */
    abstract class Observer extends RecyclerView.AdapterDataObserver {
    }

    abstract class OnChangedListener extends Observer {
    }

    default void registerObserver(Observer observer) {
        registerAdapterDataObserver(observer);
    }

    default void unregisterObserver(Observer observer) {
        unregisterAdapterDataObserver(observer);
    }

    default void addOnChangedListener(OnChangedListener listener) {
        registerAdapterDataObserver(listener);
    }

    default void removeOnChangedListener(OnChangedListener listener) {
        unregisterAdapterDataObserver(listener);
    }
}
