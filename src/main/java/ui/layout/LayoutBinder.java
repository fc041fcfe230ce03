/*
 * Declares one callback that binds a list of child view nodes into a container's view manager,
 * given the page inflater in use.
 */
package ui.layout;

import androidx.annotation.NonNull;

import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewNode;

import com.ss.android.lorvetra.uimanager.BaseViewManager;

import java.util.List;

/**
 * 布局绑定器<br>
 */
public interface LayoutBinder {

    void bindChildren(@NonNull PageInflater pageInflater,
                           @NonNull List<ViewNode> children,
                           @NonNull BaseViewManager containerViewManager);
}
