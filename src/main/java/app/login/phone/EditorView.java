/*
 * Contract for a login input view: loading toggles, a readiness check, submission, title and hint
 * text.
 */
package app.login.phone;

import org.jetbrains.annotations.NotNull;

public interface EditorView {
    void hideLoading();

    boolean isReady();

    void onSubmit();

    void showLoading();

    @NotNull
    String getHint();

    @NotNull
    String getTitle();
}
