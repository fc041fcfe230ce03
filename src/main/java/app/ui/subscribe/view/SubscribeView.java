/*
 * Contract for a view that shows a source's subscribe control. It binds a source, switches between
 * subscribed, unsubscribed and hidden states, and registers handlers for the subscribe and
 * unsubscribe clicks.
 */
package app.ui.subscribe.view;

import android.view.View;

import app.model.source.SourceWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface SubscribeView {
    void showSubscribed();

    void showUnsubscribed();

    void hideSubscribe();

    void refreshState();

    void bindData(@NotNull SourceWrapper sourceWrapper);

    void setHasSubscribe(boolean hasSubscribe);

    void setOnCLickSubscribeListener(@NotNull Function1<? super View, Unit> listener);

    void setOnUnCLickSubscribeListener(@NotNull Function0<Unit> listener);
}
